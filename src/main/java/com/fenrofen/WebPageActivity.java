/*
 * Shows one web page in a WebView: either HTML text read from an asset, for the agreement and
 * privacy page kinds, or a URL passed in the launching intent. onCreate sets up the WebView, reads
 * the three extras that intent() writes, and prefers inline HTML over the URL. Only when no inline
 * HTML was loaded does it attach PageClient, ChromeClient, DownloadHandler and JsBridge.
 * PageClient and the retry button share loadState, loadingView and errorLayout to switch between
 * the spinner, the page and the error panel. A file chooser request parks a callback in
 * filePathCallback, which onActivityResult must answer and clear, while JsBridge and
 * onFreegetButtonClick report back to the caller through result codes 2 and 3.
 */
package com.fenrofen;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.util3.TextCodec;
import app.util3.LogUtils;
import app.util3.AssetLoader;

import app.events.SdkCore;

import app.resids.ResIdsPrimary;
import app.resids.ResIdsLarge;

import app.download.DownloadConfig;
import app.download2.DownloadScheduler;
import app.util3.TranslationTable;

public class WebPageActivity extends Activity {
    public WebView webView;
    public RelativeLayout errorLayout;
    public TextView retryView;
    /**
     * Last value passed to ChromeClient.onProgressChanged, in the WebView's 0 to 100 range.
     */
    public int progress;

    /**
     * May be null if the layout lacks the view, so every use checks for null first.
     */
    public View loadingView = null;
    /**
     * Set by ChromeClient.onShowFileChooser and answered once in onActivityResult, which then
     * clears it so a later result cannot reuse it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Becomes OPEN_FROM_ERROR in onReceivedError so that onPageFinished keeps the error panel
     * visible. Only the retry button sets it back to OPEN_FROM_NORMAL.
     */
    public int loadState = OPEN_FROM_NORMAL;

    private static final int OPEN_FROM_NORMAL = 0;
    private static final int OPEN_FROM_ERROR = 1;

    /**
     * Marks the picker launch so onActivityResult can tell its result apart. With RESULT_OK, any
     * other request code is ignored.
     */
    private static final int REQUEST_FILE_PICKER = 0x9001;

    /**
     * An empty value means no inline page. It decides both how the page loads and whether the
     * clients and bridge are attached.
     */
    public String htmlContent = "";

    // The page kinds that onCreate reads from its asset: the user agreement and the privacy policy.
    public static final String PAGE_AGREEMENT = StringDecoder.decode(new byte[]{}, 102);
    public static final String PAGE_PRIVACY = StringDecoder.decode(new byte[]{}, 89);

    /**
     * Builds the launching intent. The three keys must match the ones onCreate reads, and the page
     * value is used both to choose the asset and to test for the portrait lock.
     */
    public static Intent intent(Context context, String url, String page, String title) {
        return new Intent(context, WebPageActivity.class)
                .putExtra(SecretDecoder.decode(new byte[]{}, 38), page)
                .putExtra(SecretDecoder.decode(new byte[]{}, 168), title)
                .putExtra(StringDecoder.decode(new byte[]{}, 67), url);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();

        setContentView(ResIdsPrimary.activityWebPage);
        loadingView = findViewById(ResIdsLarge.loadingView);
        errorLayout = findViewById(ResIdsLarge.errorLayout);
        retryView = findViewById(ResIdsLarge.retryView);
        // The error panel starts hidden and is shown only by PageClient.
        errorLayout.setVisibility(View.GONE);
        TextView returnView = findViewById(ResIdsLarge.returnText);

        // Replaces the return label's text when the locale language differs from the decoded code.
        // The null check covers layouts without this view.
        if (returnView != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(SecretDecoder.decode(new byte[]{}, 151))) {
            returnView.setText(StringDecoder.decode(new byte[]{}, 95));
        }

        webView = (WebView) findViewById(ResIdsLarge.webView);
        webView.setBackgroundColor(Color.WHITE);

        // 设置 WebView 设置
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for page script to reach JsBridge. DOM storage lets pages use
        // localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Enable file and content access for WebView content.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The WebView may load file and content URLs, but script in file pages cannot read other
        // files or other origins.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // Wide viewport together with overview mode makes the page fit the screen width on first
        // display.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // setMixedContentMode exists only from API 21, hence the version check.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // android 8.0安全浏览
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        // These keys match the ones intent() writes. orien must be present, because the equals
        // call below would throw NullPointerException if the extra were missing.
        String javaUrl = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 67));
        String orien = intent.getStringExtra(SecretDecoder.decode(new byte[]{}, 38));
        String title = intent.getStringExtra(SecretDecoder.decode(new byte[]{}, 168));
        // Locks the screen to portrait for one page value. Any exception is swallowed and leaves
        // the current orientation as it is.
        if (orien.equals(SecretDecoder.decode(new byte[]{}, 183))) {
            try {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }

        // Built-in zoom is on only for two title values. A null, empty or other title turns it
        // off.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(SecretDecoder.decode(new byte[]{}, 182)) || title.equals(SecretDecoder.decode(new byte[]{}, 179))) {
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setBuiltInZoomControls(false);
            }
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        // The landscape branch does nothing. Only portrait with one title value changes the text
        // size.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            if (!TextUtils.isEmpty(title)) {
                if (title.equals(StringDecoder.decode(new byte[]{}, 138))) {
                    // 调整字体大小
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // Scales text by screen width relative to 860 px, rounded half up to two
                    // decimals and capped at 1. For example, 720 px gives 0.8372, then 0.84, so
                    // text zoom is 193. A width of 1080 px gives 1.26, capped to 1.0, so text zoom
                    // is 230.
                    float surface = metrics.widthPixels;
                    BigDecimal result = new BigDecimal(surface / 860f);
                    // 保留两位小数，四舍五入
                    double fscale = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // 最大不超过1
                    fscale = Math.min(fscale, 1.0);
                    webSettings.setTextZoom(((int) (230.0 * fscale)));
                }
            }
        }

        htmlContent = "";
        try {
            String datastring = "";
            // Uses the same decoded values as PAGE_AGREEMENT and PAGE_PRIVACY to pick the asset
            // name. Any other page value leaves datastring empty, so no asset is read.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 102), orien)) {
                datastring = StringDecoder.decode(new byte[]{}, 170);
            } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 89), orien)) {
                datastring = SecretDecoder.decode(new byte[]{}, 57);
            }
            String tag = StringDecoder.decode(new byte[]{}, 62);
            LogUtils.logDebugMessage(tag, StringDecoder.decode(new byte[]{}, 198) + datastring);
            if (!TextUtils.isEmpty(datastring)) {
                // The asset name goes through TranslationTable before loading, so the translated
                // name is the one looked up.
                TranslationTable mTranslator = TranslationTable.getInstance(this);
                datastring = mTranslator.translate(datastring);
                LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 228) + datastring);
                // Loads with the SdkCore context and keeps only the first entry of the returned
                // list. A null or empty list leaves htmlContent empty.
                List<String> files=AssetLoader.loadFromSource(SdkCore.getInstance().getContext(), "",datastring);
                if(files!=null&&files.size()>0) {
                    htmlContent = files.get(0);
                    // Unless the load mode is 3, the text goes through TextCodec.decodeText twice.
                    // In mode 3 the raw first entry is used.
                    if (AssetLoader.getLoadMode() != 3) {
                        htmlContent=TextCodec.decodeText(TextCodec.decodeText(files.get(0)));
                    }
                }
            }
        } catch (Throwable tmp) {
            tmp.printStackTrace();
        }

        LogUtils.logDebugMessage(SecretDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 126) + htmlContent.length());
        // Hides the spinner at once on the inline path, because no PageClient is attached to hide
        // it later.
        if (!TextUtils.isEmpty(htmlContent)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // Loads the HTML with an empty base URL and no history URL. The MIME type and encoding
            // come from the decoded arguments.
            webView.loadDataWithBaseURL("", htmlContent, StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 194), null);
        } else {
            // Falls back to the URL extra. With no URL, a toast in the locale's language is shown
            // and finish() is called, but the rest of onCreate still runs.
            if (javaUrl != null) {
                // 加载本地或远程 HTML 文件
                webView.loadUrl(javaUrl);
            } else {
                Toast.makeText(this, this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(SecretDecoder.decode(new byte[]{}, 255)) ? StringDecoder.decode(new byte[]{}, 218) : SecretDecoder.decode(new byte[]{}, 12), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        LogUtils.logDebug(SecretDecoder.decode(new byte[]{}, 130), SecretDecoder.decode(new byte[]{}, 94) +javaUrl);
        // A final copy so the retry listener can capture the URL.
        final String url = javaUrl;
        // 重试
        retryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fades the retry view in over 300 ms on each tap.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    // Retry only reloads a non-empty URL. On the inline HTML path, tapping it just
                    // hides the panel.
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Resetting the state here keeps the next onPageFinished from showing the
                        // error panel again.
                        loadState = OPEN_FROM_NORMAL;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // Clients, the download listener and the bridge are attached only on the URL path. Inline
        // HTML runs with the WebView's default handling and no JsBridge.
        if (TextUtils.isEmpty(htmlContent)) {
            // 设置 WebViewClient
            webView.setWebViewClient(new PageClient());

            // 设置 WebChromeClient
            webView.setWebChromeClient(new ChromeClient());

            webView.setDownloadListener(new DownloadHandler());

            // Bridge has JS interface annotation applied.
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 213));
        }

        // Sets the title bar from the extra. ChromeClient.onReceivedTitle may replace it later.
        if (title != null) {
            TextView textview = (TextView) findViewById(ResIdsLarge.titleText);
            textview.setText(title);
        }

        // When the layout has this button, it is removed and the WebView is laid out below topBar,
        // filling the rest of the screen with no margins.
        ImageButton btn = (ImageButton) findViewById(ResIdsLarge.imageButton);
        if (btn != null) {
            ViewGroup parent = (ViewGroup) btn.getParent();
            if (parent != null) {
                parent.removeView(btn);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // 重新设置 WebView 的布局参数为 MATCH_PARENT
            params.addRule(RelativeLayout.BELOW, ResIdsLarge.topBar);
            params.setMargins(0, 0, 0, 0); // 去掉顶部边距，使全屏
            webView.setLayoutParams(params); // 应用新的布局参数
        }
    }

    /**
     * Handle activity return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String format = StringDecoder.decode(new byte[]{}, 99);
        String msg = format + requestCode + SecretDecoder.decode(new byte[]{}, 169);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 140), msg);

        // On RESULT_OK, only a picker result with a pending callback is delivered. Missing data
        // becomes an array holding one null Uri.
        if (resultCode == RESULT_OK) {
            if (requestCode != REQUEST_FILE_PICKER || filePathCallback == null) {
                return;
            }
            Uri resultUri = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(new Uri[]{resultUri});
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, passing null tells the WebView that no file was chosen.
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            // Other result codes return before the clear below, so the callback stays pending.
            return;
        }
        filePathCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always closes the activity rather than going back in the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Returns result code 2 with no data, the same code JsBridge.giveReward uses with a payload.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }



    /**
     * Tracks page loading and shows the error layout on failure.
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // Only the primary SSL error code is logged here.
            String msg = SecretDecoder.decode(new byte[]{}, 166) + error.getPrimaryError();
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 192), msg);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 44), SecretDecoder.decode(new byte[]{}, 47));
            // Prevent page errors from multiple loads.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String msg = SecretDecoder.decode(new byte[]{}, 172) + description;
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 231), msg);

            msg = SecretDecoder.decode(new byte[]{}, 181) + failingUrl;
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 10), msg);

            // Marks the error state before loading the two decoded URLs, so their onPageFinished
            // calls keep the panel shown. view is the WebView this client is attached to.
            loadState = OPEN_FROM_ERROR;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(SecretDecoder.decode(new byte[]{}, 140));
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 74) + SecretDecoder.decode(new byte[]{}, 183));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 1));

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // While the error state lasts, every finished load shows the panel again, until retry
            // resets loadState.
            if (loadState == OPEN_FROM_ERROR) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only logs the error code, description, URL, method and each request header. It does
            // not change the UI.
            if (null != error) {
                final int errorCode = error.getErrorCode();
                String errorMsg = SecretDecoder.decode(new byte[]{}, 141) + errorCode + StringDecoder.decode(new byte[]{}, 19) + error.getDescription();
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 87), errorMsg);
            }
            if (null != request) {
                String requestUrl = SecretDecoder.decode(new byte[]{}, 150) + request.getUrl();
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 136), requestUrl);

                String method = SecretDecoder.decode(new byte[]{}, 78) + request.getMethod();
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 141), method);

                final Map<String, String> requestHeaders = request.getRequestHeaders();
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String header = SecretDecoder.decode(new byte[]{}, 65) + key + StringDecoder.decode(new byte[]{}, 155) + value;
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 17), header);
                }

            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 194));
            if (null != errorResponse) {
                int statusCode = errorResponse.getStatusCode();
                String statusMessage = StringDecoder.decode(new byte[]{}, 224) + statusCode;
                LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 128), statusMessage);

                String reasonPhrase = SecretDecoder.decode(new byte[]{}, 56) + errorResponse.getReasonPhrase();
                LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 207), reasonPhrase);
            }

            if (null != request) {
                String uri = SecretDecoder.decode(new byte[]{}, 162) + request.getUrl();
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 166), uri);
            }
            // Passes the HTTP error on to the default handling after logging.
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String logMsg = SecretDecoder.decode(new byte[]{}, 20) + url;
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 239), logMsg);
            // Hides the error panel before any navigation.
            errorLayout.setVisibility(View.GONE);
            // URLs starting with either decoded prefix return false, so the WebView loads them
            // itself. Any other URL is handed to an external activity.
            if (url.startsWith(SecretDecoder.decode(new byte[]{}, 80))
                    || url.startsWith(StringDecoder.decode(new byte[]{}, 182))) {
                return false;
            } else {
                // Handle scheme redirects gracefully.
                try {
                    // If parsing fails or no activity handles the intent, the exception is caught
                    // and false lets the WebView try to load the URL itself.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(SecretDecoder.decode(new byte[]{}, 23), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    /**
     * In-process webpage handler (JS event handler).
     */
    public final class JsBridge {

        // JavaScript bridges the API.

        @JavascriptInterface
        public void goback() {
            // Closes the activity rather than stepping back in the page history. It is called from
            // the bridge thread.
            WebPageActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void openWeb(String url) {
            // Opens the URL in an external activity with the decoded action. Any failure, such as
            // no matching activity, is silently ignored.
            String action = StringDecoder.decode(new byte[]{}, 79);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                WebPageActivity.this.startActivity(intent);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void giveReward(String params) {
            Intent intent = new Intent();
            intent.putExtra(SecretDecoder.decode(new byte[]{}, 171), params);
            // Sets result code 2 with the script's payload but does not close the activity. A
            // later setResult, such as from jumpTo or onFreegetButtonClick, overwrites it.
            WebPageActivity.this.setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String url)
        {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 220), url);
            // Sets result code 3 carrying the URL. It takes effect when the activity finishes,
            // unless a later setResult replaces it.
            WebPageActivity.this.setResult(3, intent);
        }
    }

    /**
     * Reports progress, titles, alerts and file chooser requests.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String logMsg = StringDecoder.decode(new byte[]{}, 130) + newProgress;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 118), logMsg);
            // Keeps the latest progress in the outer field.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 110), SecretDecoder.decode(new byte[]{}, 73) + title);
            Intent intent = getIntent();
            // The page title replaces the title bar only when the extra under this key is null or
            // empty.
            String javaUrl = intent.getStringExtra(SecretDecoder.decode(new byte[]{}, 94));
            TextView textview = (TextView) findViewById(ResIdsLarge.titleText);

            if (javaUrl == null || javaUrl.length() == 0) {
                textview.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 204), SecretDecoder.decode(new byte[]{}, 227) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decode(new byte[]{}, 140);
            String submit = StringDecoder.decode(new byte[]{}, 114);
            // Swaps the title and button text when the locale language differs from the decoded
            // code.
            if (!WebPageActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(SecretDecoder.decode(new byte[]{}, 104))) {
                title = SecretDecoder.decode(new byte[]{}, 228);
                submit = StringDecoder.decode(new byte[]{}, 148);
            }

            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(submit, null);
            // Consuming every key stops the back key and others from closing the dialog. With
            // setCancelable(false), only the positive button, which dismisses by default, closes
            // it.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String keyMsg = StringDecoder.decode(new byte[]{}, 188) + keyCode + StringDecoder.decode(new byte[]{}, 179) + event;
                    LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, 7), keyMsg);
                    // prevent the dialog from being closed prematurely.
                    return true;
                }
            });

            // prevent the dialog from being cancelled by the back key.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // Confirms the alert straight away, so page script goes on without waiting for the
            // user to tap the button.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 201), SecretDecoder.decode(new byte[]{}, 64));
            // Stores the callback for onActivityResult. Returning true tells the WebView the
            // activity will answer it.
            WebPageActivity.this.filePathCallback = filePathCallback;
            WebPageActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Launch the system file picker.
     */
    public final void openFileChooser() {
        // Wraps the decoded action, category and MIME type in a system chooser. The result comes
        // back to onActivityResult under REQUEST_FILE_PICKER.
        final Intent contentIntent = new Intent(SecretDecoder.decode(new byte[]{}, 165));
        contentIntent.addCategory(SecretDecoder.decode(new byte[]{}, 60));
        contentIntent.setType(SecretDecoder.decode(new byte[]{}, 142));
        final Intent chooserIntent = Intent.createChooser(contentIntent, SecretDecoder.decode(new byte[]{}, 73));
        startActivityForResult(chooserIntent, REQUEST_FILE_PICKER);
    }

    /**
     * Listener for file download.
     */
    public class DownloadHandler implements DownloadListener {

        // Pending URL for confirmation.
        public String pendingUrl;
        /**
         * Non-null while a confirmation dialog exists. Only the two buttons set it back to null.
         */
        public Dialog confirmDialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Every download asks for confirmation first. The user agent, disposition, MIME type
            // and length are not used.
            showConfirmDialog(url);
        }

        /**
         * Show confirmation dialog.
         */
        public final void showConfirmDialog(String url) {
            // pendingUrl is replaced even while a dialog is showing. A second download then opens
            // no new dialog, and the positive button downloads the newest URL.
            pendingUrl = url;
            if (confirmDialog == null) {
                String title = SecretDecoder.decode(new byte[]{}, 155);
                String message = SecretDecoder.decode(new byte[]{}, 75);
                String positiveButton = SecretDecoder.decode(new byte[]{}, 114);
                String negativeButton = StringDecoder.decode(new byte[]{}, 10);

                if (!WebPageActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 62))) {
                    title = StringDecoder.decode(new byte[]{}, 184);
                    message = SecretDecoder.decode(new byte[]{}, 14);
                    positiveButton = SecretDecoder.decode(new byte[]{}, 219);
                    negativeButton = SecretDecoder.decode(new byte[]{}, 255);
                }

                confirmDialog = new AlertDialog.Builder(WebPageActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm file download.
                                downloadFile(pendingUrl);
                                confirmDialog = null;
                            }
                        }).setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reset dialog reference.
                                confirmDialog = null;
                            }
                        }).show();
                // Touches outside the dialog do not dismiss it.
                confirmDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Start file download.
         */
        public final void downloadFile(String url) {
            DownloadConfig setting = new DownloadConfig();
            setting.mode = 0;
            setting.resumeMode = 0;
            setting.networkMode = 1;
            String title = SecretDecoder.decode(new byte[]{}, 223);
            // Uses the other title when the locale language matches the decoded code.
            if (WebPageActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 78))) {
                title = StringDecoder.decode(new byte[]{}, 201);
            }
            setting.title = title;
            setting.url = url;
            setting.startMode = 0;
            DownloadScheduler dm = DownloadScheduler.getInstance(WebPageActivity.this);
            // The task gets the URL, the title as its key, and a tag made of a decoded prefix plus
            // the current time in milliseconds. Downloads started in different milliseconds
            // therefore get different tags.
            DownloadScheduler.TaskInfo config=new DownloadScheduler.TaskInfo(setting.url);
            config.setKey(setting.title)
                    .setTag(StringDecoder.decode(new byte[]{}, 149)+System.currentTimeMillis());
            // Hands the task to the shared DownloadScheduler instance.
            dm.submit(config);
        }
    }


}
