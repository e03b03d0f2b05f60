/*
 * Shows the URL from the "url" extra in a full-screen WebView over the lock screen, with a close
 * button at the top left. Pages load inside the WebView until one page has finished. After that,
 * http or https navigation to any other URL is sent to external landing through BuzzLocker.
 * Non-http schemes always go there. A load error hides the WebView and shows a message asking the
 * user to close and retry.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.lib.BuzzLog;

public class LandingOverlayActivity extends Activity {
    public static final String KEY_URL = "url";
    static final String LOG_TAG = LandingOverlayActivity.class.getName();
    WebView webView;
    String url;
    /**
     * The last URL passed to onPageFinished; empty until the first page finishes, which lets
     * redirects before that point stay in the WebView.
     */
    String pageUrl;
    RelativeLayout contentLayout;

    private void configureWebView() {
        // Starts from the common settings from BuzzUtils, then turns off file-URL access on API
        // levels above ICE_CREAM_SANDWICH_MR1, the first ones that have these setters.
        WebSettings settings = BuzzUtils.getCommonWebSettings(webView.getSettings());

        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        settings.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: before any page finishes, a redirect to an https URL returns false and
                // loads in place. After onPageFinished stores an https page URL, tapping a link to
                // a different https URL opens it externally and returns true, while the same URL
                // loads in place. A non-http scheme such as market always goes external.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    if (!TextUtils.isEmpty(pageUrl)) {
                        if (!url.equals(pageUrl)) {
                            // 이미 페이지를 로딩한적이 있는데 다른 url 이면 url open 처리
                            return openExternalUrl(url);
                        }
                    }

                    return false;
                }
                return openExternalUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BuzzLog.d(LOG_TAG, "onPageFinished:" + url);
                pageUrl = url;

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BuzzLog.d(LOG_TAG, "onReceivedError:" + description + Integer.toString(errorCode));

                // Any error reported here replaces the page with the network error message.
                showNetworkError();
            }
        });
    }

    /**
     * Returning true tells the WebView the URL was handled, so it does not load it itself.
     */
    private boolean openExternalUrl(String url) {
        BuzzLocker.getInstance().landingToExternal(url);
        return true;
    }

    private View createContentView() {
        // Kept in a field because showNetworkError later adds its message to this layout.
        contentLayout = new RelativeLayout(this);
        contentLayout.setBackgroundColor(Color.BLACK);

        webView = new WebView(this);
        webView.setBackgroundColor(Color.BLACK);
        contentLayout.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // 닫기 버튼
        TextView closeButtonView = new TextView(this);
        // The close button only finishes this activity.
        closeButtonView.setText("×");
        closeButtonView.setTextColor(Color.parseColor("#999999"));
        closeButtonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        int padding = DrawingUtils.dipToPixel(this, 16);
        closeButtonView.setPadding(padding, padding, padding, padding);
        closeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LandingOverlayActivity.this.finish();
            }
        });
        RelativeLayout.LayoutParams closeButtonViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        closeButtonViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeButtonViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        contentLayout.addView(closeButtonView, closeButtonViewParams);

        return contentLayout;
    }

    private void loadPage(String url) {
        // The content view must be built first because it creates the WebView that
        // configureWebView and loadUrl use.
        setContentView(createContentView());
        configureWebView();
        webView.loadUrl(url);
    }

    private void showNetworkError() {
        // INVISIBLE hides the WebView but keeps its place in the layout; the error text is
        // centered on top of it.
        webView.setVisibility(View.INVISIBLE);
        TextView textView = new TextView(this);
        textView.setText(LocalString.get("network_error_close_and_retry"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = DrawingUtils.dipToPixel(this, 16);
        textView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(textView, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags let the activity show above the keyguard and dismiss a non-secure one. The
        // title feature is requested before any content is set, because requestWindowFeature must
        // precede setContentView.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        BuzzLog.d(LOG_TAG, "onCreate");

        url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty URL finishes the activity before the WebView is created, which is why
        // onPause and onResume check webView for null.
        if (TextUtils.isEmpty(url)) {
            BuzzLog.e(LOG_TAG, "empty url");
            finish();
            return;
        }

        loadPage(url);
    }

    @Override
    protected void onDestroy() {
        BuzzLog.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BuzzLog.d(LOG_TAG, "onPause");
        // Forwards the activity's pause and resume to the WebView.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        BuzzLog.d(LOG_TAG, "onResume");
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }
}
