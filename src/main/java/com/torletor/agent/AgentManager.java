/*
 * Keeps one registry of social-login agents and routes each request to an agent by numeric type.
 * On the first init, agent class names are read from XML strings loaded through AssetLoader. Each
 * name is loaded by reflection, checked to extend SocialLoginBase and initialised, and an agent
 * joins the agents list only when its init completion runnable runs. A second XML asset then sets
 * defaultType. Activity lifecycle calls go to every registered agent, while login, share, invite
 * and user-info requests are posted to the main thread and forwarded to the single agent that
 * getAgent finds; two listener lists relay the configured app id and launch results.
 */
package com.torletor.agent;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.events.SdkCore;
import app.util3.AssetLoader;
import app.util3.LogUtils;
import app.util.MainThreadUtil;

import app.util.PreferenceStore2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.SOLTEFEN.o.social.SocialLoginBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import callback.LoginResult;
import callback.LogAdapter;
import callback.OnResultListener;
import callback.WxConfigCallback;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {
	/**
	 * Listeners waiting for the app id. A listener is queued here only while wxAppid is empty, and
	 * notifyWxConfigCallbacks drains it.
	 */
	private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
	/**
	 * Created lazily by getInstance.
	 */
	private static AgentManager instance = null;
	/**
	 * Agents whose init completion has run, in the order they finished. getAgent scans this list
	 * from the front, so the first agent with a matching type wins.
	 */
	private List<SocialLoginBase> agents = new ArrayList<>();
	/**
	 * Null until the first registerMiniProgramCallbacks call creates it.
	 */
	private List<LogAdapter> miniProgramCallbacks;
	private volatile String wxAppid;
	/**
	 * Set by init so that agent loading runs once per instance.
	 */
	private boolean inited = false;
	/**
	 * Static, so it is shared by all instances; loadAgentClassNames clears and refills it.
	 */
	private static final List<String> agentClassNames = new ArrayList<String>() {};
	/**
	 * Type used by getDefaultAgent. It stays 0 until init runs, then becomes 1 unless the XML
	 * asset selects 2, 3 or 4.
	 */
	private int defaultType = 0;

	/**
	 * Calls each waiting listener with the current wxAppid and then removes it, so a later
	 * setWxAppid does not reach it again. The CopyOnWriteArrayList iterator walks a snapshot, so
	 * removing entries inside the loop does not throw ConcurrentModificationException. When
	 * nothing is queued, the method only logs.
	 */
	private void notifyWxConfigCallbacks() {
		// The class-level lock makes concurrent notifications run one after another.
		synchronized (AgentManager.class) {
			if (wxConfigCallbacks != null && wxConfigCallbacks.size() != 0) {
				Iterator<WxConfigCallback> iterator = wxConfigCallbacks.iterator();

				while (iterator.hasNext()) {
					WxConfigCallback callback = (WxConfigCallback) iterator.next();
					callback.onResult(wxAppid);
					wxConfigCallbacks.remove(callback);
				}
			} else {
				LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 79), SecretDecoder.decryptBase64(new byte[]{}, 233));
			}
		}
	}

	/**
	 * Reads a file name from PreferenceStore2, loads a list of XML strings for it through
	 * AssetLoader, and adds the text of one tag from each string to agentClassNames. A null
	 * context returns before the list is cleared, so earlier names stay. A null or empty string
	 * list returns after clearing, so init then loads no agents.
	 */
	private void loadAgentClassNames(Context ctx) {
		LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 10));
		if (ctx == null) {
			return;
		} else {
			agentClassNames.clear();

			// Any unexpected failure is logged before it is rethrown.
			try {
				// An IO, parser-configuration or SAX error in any string ends the whole loop and
				// only prints the stack trace. Names collected before the error stay in the list.
				try {
					String strTemp = PreferenceStore2.getInstance().getString(SecretDecoder.decryptBase64(new byte[]{}, 129));
					String strDebugTag = StringDecoder.decode(new byte[]{}, 1);
					LogUtils.logDebugMessage(strDebugTag, SecretDecoder.decryptBase64(new byte[]{}, 57) + strTemp);
					List<String> strConfigList = AssetLoader.loadStrings(ctx, strTemp);
					String strTempRet = SecretDecoder.decryptBase64(new byte[]{}, 194);
					LogUtils.logDebugMessage(strTempRet, StringDecoder.decode(new byte[]{}, 48) + strConfigList);
					if (strConfigList == null || strConfigList.size() == 0) {
						LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 87), SecretDecoder.decryptBase64(new byte[]{}, 100));
						return;
					}

					Iterator iterator = strConfigList.iterator();

					while (iterator.hasNext()) {
						String config = (String) iterator.next();
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						// getBytes uses the platform default charset to turn the XML text into
						// bytes.
						Document document = builder.parse(new ByteArrayInputStream(config.getBytes()));
						Element rootElement = document.getDocumentElement();
						if (rootElement != null) {
							LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 29), SecretDecoder.decryptBase64(new byte[]{}, 244));
							// Only the first matching element is used. item(0) yields null when
							// the tag is absent, so that string adds no name.
							Element elementX = (Element) rootElement.getElementsByTagName(SecretDecoder.decryptBase64(new byte[]{}, 154)).item(0);
							if (elementX != null) {
								agentClassNames.add(elementX.getTextContent());
								LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 175) + elementX.getTextContent());
							}
						}
					}
				} catch (IOException | ParserConfigurationException | SAXException e) {
					e.printStackTrace();
				}
			} catch (Throwable t) {
				LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 81), SecretDecoder.decryptBase64(new byte[]{}, 75));
				throw t;
			}

			LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 145), SecretDecoder.decryptBase64(new byte[]{}, 245));
		}
	}

	/**
	 * Loads the named class with this class's loader and skips it if it does not extend
	 * SocialLoginBase. Otherwise it builds the class through its no-argument constructor and calls
	 * init with the SdkCore context. Any exception, such as a missing class or no accessible
	 * constructor, is swallowed, so a bad name simply yields no agent.
	 */
	private void loadAgent(String agentClassName) {
		LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 246) + agentClassName);
		if (agentClassName == null) {
			return;
		} else {
			Class socialLoginBaseClass = SocialLoginBase.class;
			ClassLoader cl = this.getClass().getClassLoader();

			try {
				Class<?> lifeCycle = cl.loadClass(agentClassName);
				if (!socialLoginBaseClass.isAssignableFrom(lifeCycle)) {
					return;
				}

				final SocialLoginBase agent = (SocialLoginBase) lifeCycle.newInstance();
				LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 25));
				// The agent is registered only when its init runs this runnable. An agent that
				// never runs it stays out of agents, and getAgent never returns it.
				agent.init(SdkCore.getInstance().getContext(), new Runnable() {
					@Override
					public void run() {
						LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 108) + agentClassName);
						agents.add(agent);
					}
				});
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Creates the shared instance on the first call and returns the same object afterwards.
	 */
	public static AgentManager getInstance() {
		if (AgentManager.instance == null) {
			instance = new AgentManager();
		}

		return instance;
	}

	/**
	 * Every agent gets the result in registration order, whichever agent started the request.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onActivityResult(activity, requestCode, resultCode, data);
		}

	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onConfigurationChanged(activity, newConfig);
		}

	}

	/**
	 * Calls init first so agents are loaded before onCreate is forwarded. Only agents whose init
	 * completion has already run by this point receive this onCreate.
	 */
	public void activityOnCreate(Activity activity) {
		this.init();
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onCreate(activity);
		}

	}

	public void activityOnDestroy(Activity activity) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onDestroy(activity);
		}

	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onNewIntent(activity, intent);
		}

	}

	public void activityOnPause(Activity activity) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onPause(activity);
		}

	}

	public void activityOnRestart(Activity activity) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onRestart(activity);
		}

	}

	public void activityOnResume(Activity activity) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onResume(activity);
		}

	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onSaveInstanceState(activity, outState);
		}

	}

	public void activityOnStop(Activity activity) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onStop(activity);
		}

	}

	public void activityonStart(Activity activity) {
		Iterator iterator = agents.iterator();

		while (iterator.hasNext()) {
			SocialLoginBase agent = (SocialLoginBase) iterator.next();
			agent.onStart(activity);
		}

	}

	/**
	 * Does nothing when no agent has the given type.
	 */
	public void askPeopleForSomething(int sex, String[] keys, String regStart, String regEnd, int type) {
		SocialLoginBase agent = getInstance().getAgent(type);
		if (agent != null) {
			agent.askPeopleForSomething(sex, keys, regStart, regEnd, new OnResultListener() {
				@Override
				public void onResult(LoginResult result) {
					HashMap<String, String> jsonMap = new HashMap<>();
				}
			});
		}
	}

	/**
	 * Relays the result to every non-null registered listener. Nothing happens until
	 * registerMiniProgramCallbacks has created the list.
	 */
	public void dispatchLaunchAppResult(String s, int errCode, String msg, String extra) {
		if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
			Iterator iterator = miniProgramCallbacks.iterator();

			while (iterator.hasNext()) {
				LogAdapter callback = (LogAdapter) iterator.next();
				if (callback != null) {
					callback.onLaunchAppResult(s, errCode, msg, extra);
				}
			}

		}
	}

	public void dispatchLaunchMiniProgramResult(int errCode, String errStr, String extra) {
		if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
			Iterator iterator = miniProgramCallbacks.iterator();

			while (iterator.hasNext()) {
				LogAdapter callback = (LogAdapter) iterator.next();
				if (callback != null) {
					callback.onLaunchMiniProgramResult(errCode, errStr, extra);
				}
			}

		}
	}

	/**
	 * Scans agents in order and returns the first whose getType equals type, or null when none
	 * matches or the list is empty. Example: with agents of types 2 and 1, getAgent(1) checks the
	 * type-2 agent and then returns the second one.
	 */
	public SocialLoginBase getAgent(int type) {
		Iterator iterator = agents.iterator();

		SocialLoginBase agent;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			agent = (SocialLoginBase) iterator.next();
		} while (agent.getType() != type);

		return agent;
	}

	/**
	 * Before init, defaultType is 0, so this finds an agent only if one reports type 0.
	 */
	public SocialLoginBase getDefaultAgent() {
		return getAgent(this.defaultType);
	}

	/**
	 * Returns the data map of the agent's login result. It returns null when no agent has the type
	 * or the agent has no login result yet.
	 */
	public HashMap<String, String> getLoginResult(int type) {
		SocialLoginBase agent = getInstance().getAgent(type);
		if (agent != null) {
			return agent.getLoginResult() != null ? agent.getLoginResult().getData() : null;
		}

		return null;
	}

	public HashMap<String, String> getUserInfo(int type) {
		SocialLoginBase agent = getInstance().getAgent(type);
		if (agent != null) {
			return agent.getUserInfo() != null ? agent.getUserInfo().getData() : null;
		}

		return null;
	}

	/**
	 * Runs once per instance under the instance lock. inited is set before any loading starts, so
	 * a failure partway through is not retried. The method loads the class names, loads each
	 * agent, and then reads defaultType from an XML asset.
	 */
	public void init() {
    	synchronized (this) {
			if (!inited) {
			inited = true;
			this.loadAgentClassNames(SdkCore.getInstance().getContext());
			Iterator iterator = agentClassNames.iterator();

			while (iterator.hasNext()) {
				String agentClassName = (String) iterator.next();
				this.loadAgent(agentClassName);
			}
			// Set before the asset is parsed, so a missing asset, a parse error, a missing tag or
			// unmatched text all leave the default at 1.
			this.defaultType = 1;
			try {
				InputStream in = SdkCore.getInstance().getContext().getAssets().open(SecretDecoder.decryptBase64(new byte[]{}, 25));
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				Document document = documentBuilder.parse(in);
				Element element = document.getDocumentElement();
				if (element != null) {
					Element defaultSocialNode = (Element) element.getElementsByTagName(SecretDecoder.decryptBase64(new byte[]{}, 121)).item(0);
					if (defaultSocialNode != null) {
						String type = defaultSocialNode.getTextContent();
						// The tag text is compared without regard to case against four values,
						// mapping to types 1 to 4 in order. Any other text keeps type 1.
						if (type.equalsIgnoreCase(SecretDecoder.decryptBase64(new byte[]{}, 105))) {
							this.defaultType = 1;
						} else if (type.equalsIgnoreCase(SecretDecoder.decryptBase64(new byte[]{}, 110))) {
							this.defaultType = 2;
						} else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 176))) {
							this.defaultType = 3;
						} else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 155))) {
							this.defaultType = 4;
						}
					}
				}
			} catch (Exception e) {
			}

		}
    	}
	}

	/**
	 * Runs on the main thread. The presence check and the type read use separately decoded keys.
	 * The type value must parse as a decimal int; otherwise NumberFormatException is thrown inside
	 * the posted runnable. Results from the agent are ignored.
	 */
	public void invite(final HashMap<String, String> params) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				if (params != null && params.get(SecretDecoder.decryptBase64(new byte[]{}, 87)) != null) {
					String type = params.get(StringDecoder.decode(new byte[]{}, 126));
					SocialLoginBase agent = getInstance().getAgent(Integer.parseInt(type));
					if (agent != null) {
						agent.invite(params, new OnResultListener() {
							@Override
							public void onResult(LoginResult result) {
							}
						});
					}

				}
			}
		});
	}

	/**
	 * Runs on the caller's thread. It returns false when params is null, the checked key is
	 * missing or no agent matches. A type that does not parse throws NumberFormatException to the
	 * caller.
	 */
	public Boolean inviteEnable(HashMap<String, String> params) {
		if (params != null && params.get(SecretDecoder.decryptBase64(new byte[]{}, 76)) != null) {
			String type = params.get(SecretDecoder.decryptBase64(new byte[]{}, 246));
			SocialLoginBase agent = getInstance().getAgent(Integer.parseInt(type));
			if (agent != null) {
				return agent.inviteEnable();
			}
		}

		return false;
	}

	/**
	 * False when no agent has the type.
	 */
	public boolean isInited(int type) {
		SocialLoginBase agent = getInstance().getAgent(type);
		return agent != null ? agent.isInited() : false;
	}

	/**
	 * False when no agent has the type.
	 */
	public boolean isLogined(int type) {
		SocialLoginBase agent = getInstance().getAgent(type);
		return agent != null ? agent.isLogined() : false;
	}

	/**
	 * False when no agent has the type, so an unloaded type counts as unsupported.
	 */
	public boolean isSupportSocialAgent(int type) {
		SocialLoginBase agent = getInstance().getAgent(type);
		return agent != null ? agent.isSupport() : false;
	}

	/**
	 * When the path contains one decoded substring, every occurrence of another decoded token is
	 * removed from it before the path is forwarded. A null or empty path is forwarded unchanged.
	 */
	public void launchMiniProgram(int type, String userName, String path) {
		SocialLoginBase agent = getInstance().getAgent(type);
		if (agent != null) {
			if (!TextUtils.isEmpty(path) && path.contains(SecretDecoder.decryptBase64(new byte[]{}, 24))) {
				path = path.replace(SecretDecoder.decryptBase64(new byte[]{}, 246), "");
			}

			agent.launchMiniProgram(userName, path);
		}

	}

	/**
	 * Acts only for type 3. getPackageInfo throws when the package is not installed, and that
	 * exception, or one from the first startActivity, makes flag false. The code then falls back
	 * to a second intent built from url. Exceptions from the fallback startActivity reach the
	 * caller.
	 */
	public void launchPage(int type, String path, String url) {
		if (type == 3) {
			boolean flag = true;

			try {
				SdkCore.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 183), 0);
				Intent intent = new Intent(SecretDecoder.decryptBase64(new byte[]{}, 6), Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 11) + path));
				SdkCore.getInstance().getContext().startActivity(intent);
			} catch (Exception e) {
				flag = false;
			}

			if (!flag) {
				Intent intent = new Intent(SecretDecoder.decryptBase64(new byte[]{}, 0), Uri.parse(StringDecoder.decode(new byte[]{}, 68) + url));
				SdkCore.getInstance().getContext().startActivity(intent);
			}
		}

	}

	/**
	 * Posts a LoginTask to the main thread; no login happens when no agent has the type.
	 */
	public void login(final int type) {
		MainThreadUtil.post(new LoginTask(this, type));
	}

	/**
	 * Like login(type), but the task passes wxType to the agent's two-argument login.
	 */
	public void login(int type, final int wxType) {
		MainThreadUtil.post(new LoginWithTypeTask(this, type, wxType));
	}

	/**
	 * When no agent has the type, the listener receives null instead of a result, so the listener
	 * must not be null.
	 */
	public void login(final int type, final OnResultListener listener) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				SocialLoginBase agent = getInstance().getAgent(type);
				if (agent != null) {
					agent.login(listener);
				} else {
					listener.onResult(null);
				}

			}
		});
	}

	public void logout(final int type) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				SocialLoginBase agent = getInstance().getAgent(type);
				if (agent != null) {
					agent.logout();
				}

			}
		});
	}

	/**
	 * Does nothing when no agent has the type.
	 */
	public void openApplication(final int type) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				SocialLoginBase agent = getInstance().getAgent(type);
				if (agent != null) {
					agent.openApplication();
				}

			}
		});
	}

	/**
	 * Always uses the type-1 agent. The listener receives null when that agent is not registered.
	 */
	public void openWxCustomer(String path, String url, final OnResultListener listener) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				SocialLoginBase agent = getInstance().getAgent(1);
				if (agent != null) {
					agent.openWxCustomer(path, url, listener);
				} else {
					listener.onResult(null);
				}

			}
		});
	}

	/**
	 * A null callback is ignored. Duplicates are kept, so a listener registered twice is called
	 * twice per result.
	 */
	public void registerMiniProgramCallbacks(LogAdapter callback) {
		if (miniProgramCallbacks == null) {
			miniProgramCallbacks = new ArrayList<>();
		}

		if (callback != null) {
			miniProgramCallbacks.add(callback);
		}

	}

	/**
	 * If an app id is already set, the callback runs at once on the caller's thread and is not
	 * stored. Otherwise it waits in the queue until setWxAppid.
	 */
	public void registerWxConfigCallback(WxConfigCallback callback) {
		if (wxConfigCallbacks == null) {
			wxConfigCallbacks = new CopyOnWriteArrayList<>();
		}

		if (callback != null) {
			if (!TextUtils.isEmpty(wxAppid)) {
				callback.onResult(wxAppid);
			} else {
				wxConfigCallbacks.add(callback);
			}
		}
	}

	public void setUserInfo(int type, HashMap<String, String> params) {
		SocialLoginBase agent = getInstance().getAgent(type);
		if (agent != null) {
			agent.setUserInfo(params);

		}
	}

	/**
	 * Stores the id and then notifies queued listeners. Setting an empty or null id still delivers
	 * that value to them and empties the queue.
	 */
	public void setWxAppid(String appid) {
		wxAppid = appid;
		notifyWxConfigCallbacks();
	}

	/**
	 * Same lookup and parsing rules as invite; the share result is ignored.
	 */
	public void share(final HashMap<String, String> params) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				if (params != null && params.get(SecretDecoder.decryptBase64(new byte[]{}, 183)) != null) {
					String type = params.get(SecretDecoder.decryptBase64(new byte[]{}, 190));
					SocialLoginBase agent = getInstance().getAgent(Integer.parseInt(type));
					if (agent != null) {
						agent.share(params, new OnResultListener() {
							@Override
							public void onResult(LoginResult result) {
							}
						});
					}

				}
			}
		});
	}

	/**
	 * Same lookup and parsing rules as invite. The listener is not called when no agent matches.
	 */
	public void share(final HashMap<String, String> params, final OnResultListener listener) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				if (params != null && params.get(SecretDecoder.decryptBase64(new byte[]{}, 29)) != null) {
					String type = params.get(StringDecoder.decode(new byte[]{}, 117));
					SocialLoginBase agent = getInstance().getAgent(Integer.parseInt(type));
					if (agent != null) {
						agent.share(params, listener);
					}

				}
			}
		});
	}

	/**
	 * Same lookup and parsing rules as invite; the dialog share result is ignored.
	 */
	public void shareWithDialog(final HashMap<String, String> params) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				if (params != null && params.get(StringDecoder.decode(new byte[]{}, 181)) != null) {
					String type = params.get(StringDecoder.decode(new byte[]{}, 11));
					SocialLoginBase agent = getInstance().getAgent(Integer.parseInt(type));
					if (agent != null) {
						agent.shareWithDialog(params, new OnResultListener() {
							@Override
							public void onResult(LoginResult result) {
							}
						});
					}

				}
			}
		});
	}

	/**
	 * The listener is not called when params fails the check or no agent matches.
	 */
	public void shareWithDialog(final HashMap<String, String> params, final OnResultListener listener) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				if (params != null && params.get(StringDecoder.decode(new byte[]{}, 166)) != null) {
					String type = params.get(StringDecoder.decode(new byte[]{}, 6));
					SocialLoginBase agent = getInstance().getAgent(Integer.parseInt(type));
					if (agent != null) {
						agent.shareWithDialog(params, listener);
					}

				}
			}
		});
	}

	/**
	 * A wxType of 0 selects the agent's plain update; any other value is passed on to the agent.
	 */
	public void updateUserInfo(final int type, final int wxType) {
		MainThreadUtil.post(new UpdateUserInfoTask(this, type, wxType));
	}

	/**
	 * When no agent has the type, the listener receives null, so the listener must not be null.
	 */
	public void updateUserInfo(final int type, final OnResultListener listener) {
		MainThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				SocialLoginBase agent = getInstance().getAgent(type);
				if (agent != null) {
					agent.updateUserInfo(listener);
				} else {
					listener.onResult(null);
				}

			}
		});
	}
}
