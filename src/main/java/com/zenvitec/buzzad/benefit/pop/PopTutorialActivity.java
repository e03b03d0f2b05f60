/*
 * Shows the pop tutorial page, whose URL comes from the intent, in a JavaScript-enabled WebView.
 * The "do not show again" view clears the tutorial flag through TutorialUseCase stored in app-id
 * preferences. When a unit id extra was given, closing the activity through finish() preloads and
 * shows the pop for that unit.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.domain.Injection;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;

public class PopTutorialActivity extends AppCompatActivity {
    public static final String KEY_TUTORIAL_URL = "com.zenvitec.buzzad.benefit.pop.tutorial.KEY_TUTORIAL_URL";
    public static final String KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.tutorial.KEY_UNIT_ID";

    private BuzzAdPop buzzAdPop;
    private TutorialUseCase tutorialUseCase;
    private ViewGroup webViewContainer;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bz_activity_pop_tutorial);
        // The tutorial flag lives in preferences keyed by the core app id, so it is shared with
        // other code that uses the same store.
        tutorialUseCase = createTutorialUseCase(new PreferenceStore(getApplicationContext(), BuzzAdBenefitBase.getInstance().getCore().getAppId()));

        String tutorialUrl = getIntent().getStringExtra(KEY_TUTORIAL_URL);
        webViewContainer = findViewById(R.id.webviewContainer);
        // The WebView is created in code and added to the layout container with full width and
        // content-fitting height.
        webView = new WebView(this);
        webViewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //noinspection SetJavaScriptEnabled
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the tutorial page load passive http resources, such as images, from an https page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // If the URL extra is missing, the value passed here is null.
        webView.loadUrl(tutorialUrl);

        String unitId = getIntent().getStringExtra(KEY_UNIT_ID);
        // Without a unit id, no BuzzAdPop exists and finish() shows nothing.
        if (unitId != null) {
            buzzAdPop = new BuzzAdPop(this, unitId);
        }
    }

    private TutorialUseCase createTutorialUseCase(DataStore dataStore) {
        return new TutorialUseCase(Injection.getTutorialRepository(dataStore, PopRemoteConfig.getInstance()));
    }

    @Override
    public void finish() {
        if (buzzAdPop != null) {
            buzzAdPop.preloadAndShowPop();
        }
        super.finish();
    }

    public void onClick(View view) {
        // Any clicked view closes the tutorial; only the do-not-show-again view clears the flag
        // first.
        if (view.getId() == R.id.bzPopTutorialDoNotShowAgain) {
            tutorialUseCase.setShouldShowTutorial(false);
        }
        finish();
    }
}
