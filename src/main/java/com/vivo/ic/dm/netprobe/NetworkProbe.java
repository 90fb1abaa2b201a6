/*
 * Probes whether the current network can fetch a configured URL over HTTP, with one lazily built
 * instance that probes only a connected Wi-Fi network (mode 1) and one that probes any active
 * network (mode 2). startProbe marks the instance running, then runs checkConnectivity on a
 * dispatcher thread when called from the main looper, or inline otherwise. The result and an
 * identifier of the network it ran on are stored under lock, and waiters are woken.
 * awaitConnectivity reuses a stored success only while that identifier still matches; otherwise it
 * starts a probe and waits for its result. runProbe repeats openConnection and readResponse,
 * following redirects by exception and retrying timeouts.
 */
package com.vivo.ic.dm.netprobe;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.HttpConnectionFactory;
import com.vivo.ic.dm.thread.HandlerDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
	/**
	 * Values held in state: idle before the first probe, running while one is in flight, then
	 * failed or succeeded. STATE_NONE shares the idle value, so a new instance counts as idle for
	 * startIfIdle.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_FAILED = 2;
	private static final int STATE_SUCCEEDED = 3;

	/**
	 * Carries the URL being fetched across redirect hops. originalUrl stays fixed and is the base
	 * that each Location header is resolved against, while redirectCount limits how many hops are
	 * taken.
	 */
	public static class RedirectState {
		String originalUrl;
		String currentUrl;
		int redirectCount;
	}

	/**
	 * Thrown by handleRedirect after currentUrl has been updated, so that readResponse unwinds and
	 * runProbe opens a new connection to the next hop.
	 */
	public static class RedirectException extends Throwable {
	}

	/**
	 * handleRedirect stops following redirects once redirectCount reaches this value, which it
	 * checks with the literal 7.
	 */
	public static final int MAX_REDIRECTS = 7;
	/**
	 * Used for both the connect and the read timeout in openConnection; a read that runs past it
	 * raises SocketTimeoutException, which runProbe retries.
	 */
	private static final int TIMEOUT_MS = 6000;
	private static final int MAX_RETRIES = 3;
	private static final int MAX_PROBE_COUNT = 6;
	/**
	 * Built on first use, one per mode: getWifiInstance creates mode 1 and getInstance creates
	 * mode 2, each inside the class lock, so concurrent first calls create only one instance.
	 */
	private static NetworkProbe wifiInstance;
	private static NetworkProbe anyNetworkInstance;
	private static final String[] PORTAL_PATTERNS = {};
	public static final String DEFAULT_TAG = StringDecoder.decryptString(new byte[]{}, 228);
	private static final String PROBE_STATUS_KEY = StringDecoder.decryptString(new byte[]{}, 211);
	private static final String LOG_TAG = StringDecoder.decryptString(new byte[]{}, 25);

	/**
	 * Mode 1 makes checkConnectivity require a connected Wi-Fi network; mode 2 probes the active
	 * network without checking it.
	 */
	private int mode;
	/**
	 * Null means not yet resolved, in which case checkConnectivity builds it from configuration;
	 * an empty value makes every probe fail.
	 */
	public String probeUrl;
	/**
	 * Identifier of the network on which the last probe finished, either a Wi-Fi SSID or SIM
	 * operator digits; awaitConnectivity compares it with the current identifier.
	 */
	private String ssid;
	public static final int STATE_NONE = 0;
	/**
	 * Volatile so that readers outside lock, such as startProbe and awaitConnectivity, see the
	 * value written by the probe thread.
	 */
	private volatile int state;
	private final Object lock;

	private NetworkProbe(int probeMode) {
		this.lock = new Object();
		this.probeUrl = null;
		this.state = STATE_NONE;
		this.ssid = null;
		this.mode = probeMode;

		// A built-in probe URL is set only when the looked-up property differs from the given
		// value; otherwise probeUrl stays null and is filled from configuration later.
		String status = reflectStringOrDefault(
				SecretDecoder.decryptBase64(new byte[]{}, 31),
				SecretDecoder.decryptBase64(new byte[]{}, 112));
		if (!status.equals(SecretDecoder.decryptBase64(new byte[]{}, 252))) {
			probeUrl = StringDecoder.decryptString(new byte[]{}, 121);
		}
	}

	public static NetworkProbe getInstance() {
		if (anyNetworkInstance == null) {
			synchronized (NetworkProbe.class) {
				if (anyNetworkInstance == null) {
					anyNetworkInstance = new NetworkProbe(2);
				}
			}
		}
		return anyNetworkInstance;
	}

	public static NetworkProbe getWifiInstance() {
		if (wifiInstance == null) {
			synchronized (NetworkProbe.class) {
				if (wifiInstance == null) {
					wifiInstance = new NetworkProbe(1);
				}
			}
		}
		return wifiInstance;
	}

	/**
	 * Looks up a static method that takes one String on a class named at runtime and calls it with
	 * the given key. Any failure, and any null or empty result, yields fallback.
	 */
	private static String reflectStringOrDefault(String getMethodName, String fallback) {
		String result;
		try {
			Class<?> systemPropertiesClass = Class.forName(
					SecretDecoder.decryptBase64(new byte[]{}, 0));
			String methodName = SecretDecoder.decryptBase64(new byte[]{}, 26);
			Method method = systemPropertiesClass.getMethod(methodName, String.class);
			result = (String) method.invoke(null, getMethodName);
		} catch (Throwable t) {
			t.printStackTrace();
			result = fallback;
		}
		return (result == null || result.length() == 0) ? fallback : result;
	}

	/**
	 * Returns an SSID only when the active network is Wi-Fi. Any other network type, a missing
	 * service or an exception gives null, and resolveNetworkId then falls back to the SIM
	 * operator.
	 */
	private String getWifiSsid(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
					StringDecoder.decryptString(new byte[]{}, 155));
			if (cm == null) {
				return null;
			}
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
				WifiManager wifiManager = (WifiManager) context.getApplicationContext()
						.getSystemService(StringDecoder.decryptString(new byte[]{}, 93));
				if (wifiManager == null) {
					return null;
				}
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					return wifiInfo.getSSID();
				}
				return null;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String getSimOperatorCode(Context context) {
		if (context == null) {
			return null;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(
					StringDecoder.decryptString(new byte[]{}, 47));
			if (tm == null) {
				return String.valueOf(0);
			}
			String simOperator = tm.getSimOperator();
			// An operator string shorter than five characters counts as absent and gives "0". For
			// "x460011", six characters are scanned, the leading x is skipped while sb is still
			// empty, and the result is "46001".
			if (simOperator != null && simOperator.length() >= 5) {
				StringBuilder sb = new StringBuilder();
				try {
					int len = simOperator.length();
					int maxLen = 6;
					if (len <= 6) {
						maxLen = len;
					}
					// collects the leading run of digits, at most six
					for (int i = 0; i < maxLen; i++) {
						char ch = simOperator.charAt(i);
						if (Character.isDigit(ch)) {
							sb.append(simOperator.charAt(i));
						} else if (sb.length() > 0) {
							break;
						}
					}
					return sb.toString();
				} catch (Exception e) {
					e.printStackTrace();
					return String.valueOf(0);
				}
			}
			return String.valueOf(0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean checkConnectivity(final Context context, int type) {
		// probeUrl is resolved only once. If the config key is missing it becomes empty, so this
		// and every later call return false without looking it up again.
		if (probeUrl == null) {
			String bak = ConfigManager.getInstance().getString(
					SecretDecoder.decryptBase64(new byte[]{}, 207), null);
			probeUrl = bak == null
					? ""
					: StringDecoder.decryptString(new byte[]{}, 144) + bak
							+ StringDecoder.decryptString(new byte[]{}, 120);
		}
		if (TextUtils.isEmpty(probeUrl)) {
			return false;
		}
		// Mode 2 skips all checks on the active network.
		if (type == 2) {
			return runProbe(type);
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				StringDecoder.decryptString(new byte[]{}, 151));
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A mobile network is rejected first. The next test also rejects no network, a network
		// that is not connected and any type other than Wi-Fi.
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		if (networkInfo == null
				|| networkInfo.getState() != NetworkInfo.State.CONNECTED
				|| networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
			return false;
		}
		return runProbe(type);
	}

	/**
	 * The loop ends when a response has been read, after a third counted pass that times out, on
	 * any other exception, or after ten passes. Redirects and timeouts share the iteration
	 * counter, so two redirects followed by one timeout bring it to 3 and end the probe.
	 */
	private boolean runProbe(int type) {
		HttpURLConnection urlConnection = null;
		boolean success = false;
		boolean retriesExhausted = false;
		int iterations = 0;
		RedirectState redirectState = new RedirectState();
		redirectState.originalUrl = probeUrl;
		redirectState.currentUrl = probeUrl;
		while (!retriesExhausted && iterations < 10) {
			try {
				try {
					urlConnection = openConnection(redirectState.currentUrl, type);
					// A null connection from the factory ends the probe as a failure.
					if (urlConnection == null) {
						if (urlConnection != null) {
							urlConnection.disconnect();
						}
						return false;
					}
					boolean response = readResponse(redirectState, urlConnection);
					// Once a response has been read, the loop ends whatever the result; only a
					// redirect or a timeout leads to another pass.
					retriesExhausted = true;
					success = response;
				} catch (RedirectException e) {
					VLog.i(SecretDecoder.decryptBase64(new byte[]{}, 106),
							SecretDecoder.decryptBase64(new byte[]{}, 193) + iterations);
					iterations++;
				} catch (SocketTimeoutException e2) {
					VLog.i(StringDecoder.decryptString(new byte[]{}, 37),
							StringDecoder.decryptString(new byte[]{}, 131) + iterations);
					iterations++;
					if (iterations >= 3) {
						retriesExhausted = true;
					}
				} finally {
					// Each pass disconnects its own connection, including redirect and timeout
					// passes, before the next connection is opened.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
			} catch (Exception e3) {
				VLog.i(StringDecoder.decryptString(new byte[]{}, 164),
						StringDecoder.decryptString(new byte[]{}, 231) + e3);
				e3.printStackTrace();
				break;
			}
		}
		VLog.i(SecretDecoder.decryptBase64(new byte[]{}, 207),
				SecretDecoder.decryptBase64(new byte[]{}, 32) + success
						+ SecretDecoder.decryptBase64(new byte[]{}, 151) + mode);
		return success;
	}

	/**
	 * The shared factory creates the connection and receives the probe mode as its type. Both
	 * timeouts and two request headers are set before getResponseCode sends the request.
	 */
	private HttpURLConnection openConnection(String targetUrl, int type) throws IOException {
		URL url = new URL(targetUrl);
		HttpURLConnection conn = (HttpURLConnection) HttpConnectionFactory.getInstance()
				.createConnection(url, null, type);
		if (conn == null) {
			return null;
		}
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setRequestProperty(StringDecoder.decryptString(new byte[]{}, 67),
				SecretDecoder.decryptBase64(new byte[]{}, 18));
		conn.setRequestProperty(SecretDecoder.decryptBase64(new byte[]{}, 128),
				StringDecoder.decryptString(new byte[]{}, 157));
		conn.setDoOutput(true);
		conn.setDoInput(true);
		return conn;
	}

	/**
	 * Returns true only for a 200 or 204 whose body is non-empty and matches a pattern, so a 204
	 * with an empty body fails. Timeouts are rethrown for runProbe to retry, and other I/O errors
	 * count as failure.
	 */
	private boolean readResponse(RedirectState redirectState, HttpURLConnection conn)
			throws RedirectException, SocketTimeoutException {
		boolean success = true;
		int responseCode = -1;
		InputStream in = null;
		BufferedReader br = null;
		try {
			responseCode = conn.getResponseCode();
			VLog.d(SecretDecoder.decryptBase64(new byte[]{}, 89),
					SecretDecoder.decryptBase64(new byte[]{}, 230) + responseCode);
			switch (responseCode) {
				case 204:
				case 200: {
					in = conn.getInputStream();
					br = new BufferedReader(new InputStreamReader(in,
							StringDecoder.decryptString(new byte[]{}, 68)));
					StringBuilder sb = new StringBuilder();
					while (true) {
						String line = br.readLine();
						if (line == null) {
							break;
						}
						sb.append(line);
					}
					String body = sb.toString();
					VLog.d(SecretDecoder.decryptBase64(new byte[]{}, 142),
							SecretDecoder.decryptBase64(new byte[]{}, 112) + body);
					if (TextUtils.isEmpty(body)) {
						success = false;
						break;
					}
					// the probe succeeds only when the body matches one of the patterns
					boolean matched = false;
					for (String pattern : PORTAL_PATTERNS) {
						// Flag 2 is Pattern.CASE_INSENSITIVE.
						Matcher matcher = Pattern.compile(pattern, 2).matcher(body);
						if (matcher.find()) {
							VLog.d(StringDecoder.decryptString(new byte[]{}, 18),
									StringDecoder.decryptString(new byte[]{}, 212)
											+ matcher.group());
							matched = true;
							break;
						}
					}
					if (!matched) {
						success = false;
					}
					break;
				}
				case 301:
				case 302:
				case 303:
				case 307: {
					// If handleRedirect returns without throwing (limit reached, no Location
					// header, or one that cannot be parsed), the redirect counts as a failed
					// probe.
					handleRedirect(redirectState, conn, responseCode);
					success = false;
					break;
				}
				default: {
					success = false;
					break;
				}
			}
		} catch (SSLPeerUnverifiedException e) {
			// an unverified peer counts as a failed probe
			VLog.i(SecretDecoder.decryptBase64(new byte[]{}, 183),
					StringDecoder.decryptString(new byte[]{}, 81) + e);
			success = false;
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e2) {
			VLog.i(StringDecoder.decryptString(new byte[]{}, 7),
					StringDecoder.decryptString(new byte[]{}, 56) + e2);
			e2.printStackTrace();
			success = false;
		} finally {
			// The stream and the reader are closed separately, and each close is guarded so that a
			// failure is only logged.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return success;
	}

	/**
	 * Resolves Location against originalUrl, not currentUrl, so a relative Location on a later hop
	 * is taken relative to the first URL. An eighth redirect returns without throwing, because
	 * redirectCount is already 7.
	 */
	private void handleRedirect(RedirectState redirectState, HttpURLConnection conn,
			int responseCode) throws RedirectException {
		VLog.i(SecretDecoder.decryptBase64(new byte[]{}, 190),
				StringDecoder.decryptString(new byte[]{}, 167) + responseCode);
		if (redirectState.redirectCount >= 7) {
			return;
		}
		String redirectUrl = conn.getHeaderField(StringDecoder.decryptString(new byte[]{}, 8));
		if (TextUtils.isEmpty(redirectUrl)) {
			return;
		}
		String msg = StringDecoder.decryptString(new byte[]{}, 88) + redirectUrl;
		VLog.d(SecretDecoder.decryptBase64(new byte[]{}, 81), msg);
		try {
			URI u = new URI(redirectState.originalUrl);
			String resolved = u.resolve(new URI(redirectUrl)).toString();
			redirectState.redirectCount++;
			redirectState.currentUrl = resolved;
			throw new RedirectException();
		} catch (URISyntaxException e) {
			String errMsg = StringDecoder.decryptString(new byte[]{}, 19) + redirectUrl
					+ StringDecoder.decryptString(new byte[]{}, 84) + redirectState.originalUrl;
			VLog.d(StringDecoder.decryptString(new byte[]{}, 197), errMsg);
		}
	}

	/**
	 * Prefers the Wi-Fi SSID and falls back to the SIM operator digits, which can also be "0" or
	 * null.
	 */
	private String resolveNetworkId(Context context) {
		String ssid = getWifiSsid(context);
		if (TextUtils.isEmpty(ssid)) {
			return getSimOperatorCode(context);
		}
		return ssid;
	}

	public void startProbe(final Context context) {
		if (!DownloadManager.getInstance().isInit()) {
			return;
		}
		if (state == STATE_RUNNING) {
			VLog.i(SecretDecoder.decryptBase64(new byte[]{}, 92),
					SecretDecoder.decryptBase64(new byte[]{}, 235) + mode);
			return;
		}
		// State is set to running before the work is dispatched, so a second call made while this
		// probe is in flight returns early.
		state = STATE_RUNNING;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				boolean connected = checkConnectivity(context, mode);
				synchronized (lock) {
					state = connected ? STATE_SUCCEEDED : STATE_FAILED;
					// The network identifier is read after the probe ends and inside lock, so it
					// is stored together with the state it belongs to.
					ssid = resolveNetworkId(context);
					VLog.i(SecretDecoder.decryptBase64(new byte[]{}, 190),
							SecretDecoder.decryptBase64(new byte[]{}, 41) + ssid
									+ StringDecoder.decryptString(new byte[]{}, 223) + state);
					lock.notifyAll();
				}
			}
		};
		// On the main looper the blocking network work is posted to a dispatcher; on any other
		// thread it runs inline and blocks the caller until the probe is done.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			HandlerDispatcher.getInstance().post(r,
					SecretDecoder.decryptBase64(new byte[]{}, 134));
		} else {
			r.run();
		}
	}

	/**
	 * Starts only if no probe has ever run; a failed or succeeded state is left as it is.
	 */
	public void startIfIdle(Context context) {
		if (state == STATE_IDLE) {
			startProbe(context);
		}
	}

	public boolean awaitConnectivity(Context context) {
		if (!DownloadManager.getInstance().isInit()) {
			return false;
		}
		String currentSsid = resolveNetworkId(context);
		// When the network identifier changed or the last probe did not succeed, a new probe is
		// started. From a non-main thread it has already finished inline, so the wait is skipped.
		// Otherwise the wait lasts up to 5000 ms, and a timeout or interrupt leaves state running,
		// so the method returns false.
		if (ssid == null || !ssid.equals(currentSsid) || state != STATE_SUCCEEDED) {
			startProbe(context);
			synchronized (lock) {
				if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
					try {
						lock.wait(5000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return state == STATE_SUCCEEDED;
	}
}
