/*
 * Shows a web page in a full-window WebView inside an activity page. Pages whose address passes
 * isWhitelistedUrl get a JavaScript bridge for account login, cookies, payment results, history
 * clearing and ending the process. onCreate builds the views, configures the WebView, reads the
 * exit type and restart flag from params, and loads the start page; only a whitelisted start page
 * is loaded and given the bridge. targetUrl is shared state: loadPage, onPageStarted and
 * shouldOverrideUrlLoading write it, and the bridge methods read it to decide whether to act. On
 * destroy, handleExitAction reports an unfinished login or payment, chosen by exitType, before the
 * WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginUpdateManager;
import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseActivityPage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.MainThreadUtil;
import app.util.ThreadPools;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPageDialog extends BaseActivityPage {
   private WebView webView;
   private TextView errorView;
   private ProgressBar progressBar;
   private String pageUrl;
   /**
    * Address the WebView is currently loading. Bridge methods check this address rather than
    * pageUrl, so leaving the whitelist disables them. It is volatile because JavaScript bridge
    * calls arrive on a thread other than the UI thread that writes it.
    */
   private volatile String targetUrl;
   /**
    * Set by the bridge clearHistory with a nonzero delay, and cleared in doUpdateVisitedHistory
    * once the history has been wiped.
    */
   private boolean clearHistoryPending;
   /**
    * Becomes true only in onVivoAccountLogin. If it is still false at destroy while exitType is 0,
    * a failed login is reported.
    */
   private boolean accountLoggedIn;
   /**
    * -1 means handleExitAction does nothing, 0 selects the login follow-up and 1 selects the
    * payment follow-up.
    */
   private int exitType = -1;
   /**
    * When true, a back press that leaves the page ends the whole process.
    */
   private boolean killProcessOnExit = false;

   public WebPageDialog(Activity activity, Map<String, String> params) {
      super(activity, params);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Must come before setContentView, which buildLayout calls on the next line.
      this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.buildLayout();
      // Runs after buildLayout because buildLayout is what creates webView.
      this.configureWebView();
      this.setExitType(this.params.get(LogBinding.decode(new byte[]{}, 179)));
      this.loadPage(this.params.get(LogBinding.decode(new byte[]{}, 29)));
      // The restart flag is parsed only when this parameter is present. Boolean.parseBoolean gives
      // false for anything but "true" in any case, so a missing or odd value keeps the process
      // alive.
      String restartParam = this.params.get(SecretDecoder.decryptBase64(new byte[]{}, 213));
      if (!TextUtils.isEmpty(restartParam)) {
         this.killProcessOnExit = Boolean.parseBoolean(this.params.get(SecretDecoder.decryptBase64(new byte[]{}, 165)));
      }
   }

   /**
    * Sets up the WebView's settings and its page, progress and download callbacks. It removes some
    * named JavaScript interfaces before any page loads, so only the bridge that loadPage adds can
    * be exposed.
    */
   private void configureWebView() {
      WebSettings webSettings = this.webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setCacheMode(-1);
      webSettings.setLoadsImagesAutomatically(true);
      webSettings.setDefaultTextEncodingName(LogBinding.decode(new byte[]{}, 242));
      webSettings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
      webSettings.setDomStorageEnabled(true);
      webSettings.setSavePassword(false);
      webSettings.setAppCacheEnabled(true);
      webSettings.setCacheMode(2);
      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.setVerticalScrollBarEnabled(false);
      this.webView.removeJavascriptInterface(SecretDecoder.decryptBase64(new byte[]{}, 23));
      this.webView.removeJavascriptInterface(SecretDecoder.decryptBase64(new byte[]{}, 125));
      this.webView.removeJavascriptInterface(LogBinding.decode(new byte[]{}, 120));
      this.webView.setWebViewClient(new WebViewClient() {
         @Override
         public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // A deferred history clear requested from the page is done once the next entry is recorded
            if (WebPageDialog.this.clearHistoryPending && WebPageDialog.this.webView != null) {
               clearHistoryPending = false;
               WebPageDialog.this.webView.clearHistory();
            }
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 145), SecretDecoder.decryptBase64(new byte[]{}, 198) + url);
            WebPageDialog.this.progressBar.setVisibility(View.GONE);
         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also records loads that never pass through shouldOverrideUrlLoading, such as
            // redirects and the first load, so bridge checks always see the page actually loading.
            WebPageDialog.this.targetUrl = url;
            WebPageDialog.this.progressBar.setVisibility(View.VISIBLE);
         }

         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Replaces the failed page and shows the error overlay. The touch listener built in
            // buildLayout hides the overlay and reloads when the user taps.
            view.loadUrl(SecretDecoder.decryptBase64(new byte[]{}, 97));
            WebPageDialog.this.errorView.setVisibility(View.VISIBLE);
         }

         @Override
         public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (url == null) {
               // Returning false lets the WebView handle a null address itself.
               return false;
            } else {
               LogUtils.d(LogBinding.decode(new byte[]{}, 117), LogBinding.decode(new byte[]{}, 205) + url);
               if (URLUtil.isNetworkUrl(url)) {
                  if (!UrlHostChecker.isAllowedUrl(url)) {
                     LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 29), LogBinding.decode(new byte[]{}, 213));
                     // Returning true without loading anything blocks network addresses that
                     // UrlHostChecker rejects.
                     return true;
                  } else {
                     targetUrl = url;
                     String originalUrl = view.getUrl();
                     LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 228), LogBinding.decode(new byte[]{}, 251) + originalUrl);
                     // With no current page, for example on the first navigation, the address
                     // loads without extra headers.
                     if (TextUtils.isEmpty(originalUrl)) {
                        view.loadUrl(url);
                     } else {
                        HashMap<String, String> headers = new HashMap<String, String>();

                        try {
                           // Otherwise one header carries the current page address as processed by
                           // getPureUrl. If that throws, the plain load below is used, so
                           // navigation still happens.
                           String contURL = UrlHelpers.getPureUrl(view.getUrl());
                           headers.put(LogBinding.decode(new byte[]{}, 210), contURL);
                           view.loadUrl(url, headers);
                        } catch (Exception e) {
                           LogUtils.logDebugThrowable(LogBinding.decode(new byte[]{}, 199), SecretDecoder.decryptBase64(new byte[]{}, 76), e);
                           view.loadUrl(url);
                        }
                     }

                     // True tells the WebView not to load the address again, since loadUrl was
                     // already called above.
                     return true;
                  }
               } else {
                  // Non-network schemes are handed to other apps
                  String action = SecretDecoder.decryptBase64(new byte[]{}, 162);

                  try {
                     Uri uri = Uri.parse(url);
                     Intent intent = new Intent(action, uri);
                     WebPageDialog.this.activity.startActivity(intent);
                  } catch (Exception e) {
                     String msg = e.getMessage();
                     LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 50), msg);
                  }

                  return true;
               }
            }
         }
      });
      this.webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            WebPageDialog.this.progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
         }
      });
      this.webView.setDownloadListener(new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads go to the external browser. If the download address is the page now shown,
            // going back keeps the WebView from staying on that address.
            Helpers.openByBrowser(WebPageDialog.this.activity, url);
            if (TextUtils.equals(url, WebPageDialog.this.webView.getUrl())) {
               WebPageDialog.this.webView.goBack();
            }
         }
      });
   }

   /**
    * Called from onDestroy. For exitType 0 with no bridge login, it reports login result 1 with no
    * account info. For exitType 1, it tells PayManager the payment is finished, but only if a
    * payment is still running.
    */
   private void handleExitAction() {
      if (this.exitType == 0) {
         if (!this.accountLoggedIn) {
            AccountManager.getInstance().onLoginResult(1, null, -1);
         }
      } else if (this.exitType == 1) {
         boolean ispaying = PayManager.getInstance().isPaying();
         if (ispaying) {
            PayManager.getInstance().onPayFinished((Context) this.activity);
         }
      }
   }

   /**
    * An empty address is ignored. A non-whitelisted address only has an interface removed and is
    * never loaded. A whitelisted one gets the JsBridge, has a fixed query parameter appended, is
    * reported for web stats, is recorded as pageUrl and targetUrl, and is then loaded.
    */
   public void loadPage(String url) {
      if (!TextUtils.isEmpty(url)) {
         if (!this.isWhitelistedUrl(url)) {
            if (this.webView != null) {
               this.webView.removeJavascriptInterface(SecretDecoder.decryptBase64(new byte[]{}, 115));
            }
         } else {
            if (this.webView != null) {
               this.webView.addJavascriptInterface(new WebPageDialog.JsBridge(), LogBinding.decode(new byte[]{}, 32));
               HashMap<String, String> params = new HashMap<String, String>();
               params.put(LogBinding.decode(new byte[]{}, 194), LogBinding.decode(new byte[]{}, 229));
               this.pageUrl = UrlHelpers.appendParams(url, params);
               CookieHelper.reportWebStats(this.activity, this.pageUrl);
               this.targetUrl = this.pageUrl;
               this.webView.loadUrl(this.pageUrl);
            }
         }
      }
   }

   /**
    * Example: "1" sets exitType to 1. Something like "x" throws NumberFormatException, which is
    * logged, and exitType stays at its default of -1. An empty value is skipped.
    */
   private void setExitType(String exitType) {
      try {
         if (!TextUtils.isEmpty(exitType)) {
            this.exitType = Integer.valueOf(exitType);
         }
      } catch (NumberFormatException e) {
         LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 125), e.toString());
      }
   }

   /**
    * Only network addresses pass. Anything with user info before the host is refused, as is any
    * host containing one marked substring. A host passes only if it ends with one of the whiteHost
    * entries.
    */
   private boolean isWhitelistedUrl(String url) {
      if (TextUtils.isEmpty(url)) {
         return false;
      } else if (!URLUtil.isNetworkUrl(url)) {
         return false;
      } else {
         String[] whiteHost = new String[]{};
         Uri uri = Uri.parse(url);
         if (uri.getUserInfo() != null) {
            return false;
         } else {
            String host = uri.getHost();
            LogUtils.d(LogBinding.decode(new byte[]{}, 15), SecretDecoder.decryptBase64(new byte[]{}, 187) + host);
            if (host.contains(SecretDecoder.decryptBase64(new byte[]{}, 201))) {
               return false;
            } else {
               boolean result = false;

               // The loop stops at the first suffix that matches, and result stays false if none
               // do.
               for (int i = 0; i < 2; i++) {
                  if (host.endsWith(whiteHost[i])) {
                     result = true;
                     break;
                  }
               }

               return result;
            }
         }
      }
   }

   @Override
   public boolean onBackPressed() {
      // Back first walks the WebView history. The page closes only when there is nothing left to
      // go back to.
      if (this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         if (this.killProcessOnExit) {
            // This runs before super.onBackPressed, so the process may end before the normal close
            // happens.
            Helpers.killCurrentProcess();
         }

         return super.onBackPressed();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      switch (requestCode) {
         case 9527:
            if (grantResults.length > 0) {
               int grantResult = grantResults[0];
               break;
            }
         default:
            break;
      }
   }

   @Override
   public void onDestroy() {
      // Runs first, so the login or payment result is reported before the page state is dropped.
      this.handleExitAction();
      if (this.webView != null) {
         this.webView.clearHistory();
         this.webView.removeAllViews();
         ((ViewGroup)this.webView.getParent()).removeView(this.webView);
         this.webView.destroy();
         this.webView = null;
      }

      super.onDestroy();
   }

   private void buildLayout() {
      // Lays out a RelativeLayout holding the WebView, a full-size error TextView stacked over it
      // (hidden until a load fails), and a progress bar 2 dp high across the top.
      this.getWindow().setSoftInputMode(16);
      RelativeLayout rl = new RelativeLayout(this.activity);
      this.webView = new WebView(this.activity);
      rl.addView(this.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      this.errorView = new TextView(this.activity);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      rl.addView(this.errorView, params);
      this.errorView.setText(LogBinding.decode(new byte[]{}, 235));
      this.errorView.setBackgroundColor(-1);
      this.errorView.setGravity(Gravity.CENTER);
      this.errorView.setVisibility(View.GONE);
      // Tapping the error view hides it and reloads the page
      this.webView
              .setOnTouchListener(
                      new View.OnTouchListener() {
                         @Override
                         public boolean onTouch(View v, MotionEvent event) {
                            // While the error overlay is hidden, touches pass to the page as
                            // normal. While it is shown, every touch is consumed, and only
                            // ACTION_UP hides the overlay and reloads.
                            if (WebPageDialog.this.errorView.getVisibility() != View.VISIBLE) {
                               return false;
                            } else {
                               if (event.getAction() == MotionEvent.ACTION_UP) {
                                  WebPageDialog.this.errorView.setVisibility(View.GONE);
                                  if (WebPageDialog.this.webView != null) {
                                     WebPageDialog.this.webView.reload();
                                  }
                               }

                               return true;
                            }
                         }
                      }
              );
      // Created with an explicit style attribute, given as an int, so that setProgress in
      // onProgressChanged draws on a bar style.
      this.progressBar = new ProgressBar(this.activity, null, 16842872);
      RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.activity, 2.0F));
      rl.addView(this.progressBar, progressLp);
      this.activity.setContentView(rl);
   }

   @Override
   public void forcePortrait() {
      try {
         // Requests orientation 1 only when it is not already requested, and just logs a failure.
         if (this.activity.getRequestedOrientation() != 1) {
            this.activity.setRequestedOrientation(1);
         }
      } catch (Exception e) {
         LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 64), SecretDecoder.decryptBase64(new byte[]{}, 135) + e.getMessage());
      }
   }

   /**
    * Object exposed to whitelisted pages. Every method except close first checks the current
    * targetUrl and does nothing if it fails. Each also catches every Throwable and reports it
    * instead of letting it reach the JavaScript caller.
    */
   public class JsBridge {

      @JavascriptInterface
      public void addAccountSecretParam(String secretParam) {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // CookieHelper receives the page-supplied value as given, to refresh the stored
            // cookies.
            CookieHelper.refreshCookies(WebPageDialog.this.activity, secretParam);
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void clearHistory(int delay) {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // A delay of 0 clears the history now, posted to the WebView's thread. Any other value
            // clears it after the next history entry is recorded. The delay is used only as zero
            // or nonzero.
            if (delay == 0) {
               if (WebPageDialog.this.webView != null) {
                  WebPageDialog.this.webView.post(new Runnable() {
                     @Override
                     public void run() {
                        WebPageDialog.this.webView.clearHistory();
                     }
                  });
               }
            } else {
               WebPageDialog.this.clearHistoryPending = true;
            }
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void clearAllCookie() {
         try {
            // Logs before the whitelist check, so rejected calls are logged too.
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 220), LogBinding.decode(new byte[]{}, 103));
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            CookieHelper.clearCookies();
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void doAntiAddiction(final String sessionId, final boolean sdkVersionHighV40) {
         LogUtils.i(LogBinding.decode(new byte[]{}, 164), LogBinding.decode(new byte[]{}, 40));

         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // PluginUpdateManager is started with the application context, so it does not hold on
            // to this activity.
            PluginUpdateManager.getInstance()
                    .init(WebPageDialog.this.activity.getApplicationContext(), sessionId, sdkVersionHighV40);
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void onVivoAccountLogin(final String token) {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // Set before finish is posted. When finish leads to onDestroy, handleExitAction
            // therefore sees a completed login and does not report a failure.
            WebPageDialog.this.accountLoggedIn = true;
            // The cookie and account info are derived from the token here, on the bridge thread,
            // before any UI work.
            final String cookie = CookieHelper.getCookie2(token);
            final PluginInfo pluginInfo = CookieHelper.parsePluginInfo(token);
            AccountManager.getInstance().setAccountInfo(pluginInfo);
            PluginRegistry.getInstance().register(WebPageDialog.this.callerPackage, pluginInfo, null);
            // The login result, order info and finish run on the main thread. Saving the cookie
            // runs at the same time on a pool thread, so closing the page does not wait for the
            // save.
            MainThreadUtil.runOnMainThread(new SafeRunnable() {
               @Override
               public void safelyRun() {
                  AccountManager.getInstance().onLoginResult(0, pluginInfo, -1);
                  PayManager.getInstance().setOrderInfo(token);
                  WebPageDialog.this.finish();
               }
            });
            ThreadPools.cachedPool.execute(new SafeRunnable() {
               @Override
               public void safelyRun() {
                  AccountCookieManager.getInstance(WebPageDialog.this.activity).saveAccountCookie(pluginInfo, cookie);
               }
            });
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void forceKillGame() {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // Ends the process at once, without going through finish or onDestroy.
            Helpers.killCurrentProcess();
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void onPayResult(int result, String wxResult, String context) {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // All three values pass through to PayManager unchanged.
            PayManager.getInstance().setPayResult(result, wxResult, context);
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public void onVivoAccountLogout(int result) {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // Only result 1 counts as a logout. Cookies are cleared through clearAllCookie, which
            // repeats the whitelist check, and the start page is reported for web stats again.
            if (result == 1) {
               this.clearAllCookie();
               if (WebPageDialog.this.webView != null) {
                  CookieHelper.reportWebStats(WebPageDialog.this.activity, WebPageDialog.this.pageUrl);
               }
            }
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }

      @JavascriptInterface
      public String getFingerCode() {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               // An empty string is returned both when the address is rejected and when an error
               // occurs, so callers cannot tell the two apart.
               return "";
            }

            return UnionSdkManager.getInstance().getOpenId();
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
            return "";
         }
      }

      @JavascriptInterface
      public void close() {
         // Unlike the other bridge methods, this one has no whitelist check.
         WebPageDialog.this.finish();
      }

      @JavascriptInterface
      public void restartPay(final String param1, final String param2) {
         try {
            if (!WebPageDialog.this.isWhitelistedUrl(WebPageDialog.this.targetUrl)) {
               return;
            }

            // Both arguments are only logged. The action itself just marks the current payment as
            // finished.
            final String tag = SecretDecoder.decryptBase64(new byte[]{}, 55);
            LogUtils.d(tag, LogBinding.decode(new byte[]{}, 222) + param1 + LogBinding.decode(new byte[]{}, 218) + param2);
            PayManager.getInstance().onPayFinished(WebPageDialog.this.activity);
         } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, true);
         }
      }
   }
}
