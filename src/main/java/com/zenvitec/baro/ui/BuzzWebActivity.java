/*
 * Shows a URL from the launching intent either in a WebView or in another app, based on the
 * boolean extra "KEY_IN_APP". onCreate may swap the layout's WebView for a class named in an
 * extra, then applies settings and clients, and passes the URL to processUrl. processUrl also
 * handles every link the page follows. If no app can open a link, processUrl switches to in-app
 * mode, so later links stay inside the WebView. The menu offers refresh, plus "open with" when not
 * in in-app mode.
 */
package com.zenvitec.baro.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitec.baro.R;
import com.zenvitec.core.util.StringUtils2;

import java.lang.reflect.Constructor;
import java.util.List;

public class BuzzWebActivity extends AppCompatActivity {
    /**
     * The WebView from the layout, or the custom one that replaced it in onCreate.
     */
    WebView webView;
    /**
     * Read from the intent in onCreate before the first load. It is turned on for good once no
     * external app can open a URL.
     */
    boolean inAppEnabled;
    /**
     * Holds the launch URL, or the URL last loaded by the fallback branch. Normal in-app
     * navigation does not change it.
     */
    String currentUrl;

    /**
     * Returns true every time, so shouldOverrideUrlLoading stops the WebView from loading on its
     * own. Any load happens only through loadUrl here.
     */
    private boolean processUrl(String url) {
        try {
            // A null URL, a non-http scheme such as "mailto:", or in-app mode being off all send
            // the URL out, and the activity then closes.
            if (url == null || !inAppEnabled || !url.startsWith("http")) {
                openExternally(url);
                finish();
            } else {
                webView.loadUrl(url);
                Log.d("BuzzWebActivity", "processUrl - " + url);
            }
        } catch (ActivityNotFoundException e) {
            // 내부 웹뷰로 연다
            webView.loadUrl(url);
            // Reached when startActivity finds no handler. The page is shown here, and later links
            // are kept in the WebView.
            currentUrl = url;
            inAppEnabled = true;
            Log.d("BuzzWebActivity", "processUrl - " + url);
            Log.w("BuzzWebActivity", e.getMessage());
        }
        return true;
    }

    /**
     * Returns false only for a null URL, in which case nothing is started. Otherwise it starts a
     * VIEW intent and closes this activity.
     */
    boolean openExternally(String url) {
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Steps back through WebView history first, and leaves the activity only when there is no
     * history left. Any error closes it.
     */
    @Override
    public void onBackPressed() {
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable e) {
            Log.w("BuzzWebActivity", e);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the open transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features have to be requested before
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.activity_browser);
        webView = findViewById(R.id.webView);

        Intent intent = getIntent();
        String customWebViewClassName = intent.getStringExtra("KEY_CUSTOM_WEBVIEW");

        // The class must extend WebView and have a public (Context) constructor. If loading or
        // construction fails, the layout's WebView is kept.
        if (customWebViewClassName != null) {
            try {
                Log.d("BuzzWebActivity", "afterViews() - Custom class name: " + customWebViewClassName);
                ViewGroup.LayoutParams mCurrentWebViewLayoutParmas =
                        webView.getLayoutParams();
                ViewGroup mCurrentWebViewParent = (ViewGroup) webView.getParent();

                Class<?> customWebViewClass = Class.forName(customWebViewClassName);
                Class<?>[] paramTypes = new Class[1];
                paramTypes[0] = Context.class;

                Constructor<?> c = customWebViewClass.getConstructor(paramTypes);
                WebView customWebView = (WebView) c.newInstance(this);

                mCurrentWebViewParent.removeView(webView);

                webView = customWebView;

                // The swap happens before any settings or clients are applied, so they all go to
                // the view that is finally shown.
                mCurrentWebViewParent.addView(webView, mCurrentWebViewLayoutParmas);
            } catch (Throwable e) {
                Log.w("BuzzWebActivity", e);
            }
        }

        final String title = intent.getStringExtra("KEY_TITLE");
        if (!StringUtils2.isEmpty((CharSequence) title)) {
            setTitle(title);
        }

        Uri data = intent.getData();
        final String userAgent = intent.getStringExtra("KEY_USER_AGENT");
        // Without intent data there is nothing to show, so the activity closes.
        if (data != null) {
            final String url = data.toString();
            final WebSettings settings = webView.getSettings();
            if (!StringUtils2.isEmpty((CharSequence) userAgent)) {
                settings.setUserAgentString(userAgent);
            }
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            currentUrl = url;

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            // 프로그레스 진행 상태 갱신 추가
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    Log.d("BuzzWebActivity", "onProgressChanged - " + progress);
                    super.onProgressChanged(view, progress);
                    // WebView progress runs from 0 to 100, while window progress runs to 10000.
                    // For example, 42 becomes 4200.
                    setSupportProgress(progress * 100);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    setTitle(title);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return processUrl(url);
                }

            });

            // Must be read before processUrl below decides between the WebView and an external
            // app.
            inAppEnabled = getIntent().getBooleanExtra("KEY_IN_APP", false);

            processUrl(url);
        } else {
            finish();
        }
    }

    /**
     * The menu reflects inAppEnabled at the time it is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browser, menu);

        try {
            MenuItem openWith = menu.findItem(R.id.menuOpenWith);
            if (inAppEnabled) {
                // 내부 웹뷰를 직접 여는 경우
                openWith.setVisible(false);
            } else {
                // 외부 앱을 부르는 경우
                SpannableString s = new SpannableString(openWith.getTitle());
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#252932")), 0, s.length(), 0);
                openWith.setTitle(s);

                if (getPackageManager() != null) {
                    // Asks which activities could handle the launching intent. If none can, "open
                    // with" is hidden.
                    List<ResolveInfo> intentActivities =
                            getPackageManager().queryIntentActivities(getIntent(), PackageManager.GET_RESOLVED_FILTER);
                    if (intentActivities == null || intentActivities.isEmpty()) {
                        if (openWith != null) {
                            openWith.setVisible(false);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("BuzzWebActivity", e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.menuRefresh) {
            if (webView != null) {
                webView.reload();
            }
            return true;
        } else if (id == R.id.menuOpenWith) {
            // Uses currentUrl, so it opens the launch or fallback URL rather than the page
            // currently shown.
            return openExternally(currentUrl);
        }

        return super.onOptionsItemSelected(item);
    }
}
