package com.zenvitec.core.presenter;

import android.content.Context;

import com.zenvitec.baro.BuzzPreferences;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdEventListener;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.BuzzWebView2;
import com.zenvitec.core.view.ClickHelper;

import java.util.Collections;
import java.util.List;

/**
 * An HTML or script campaign: its markup is loaded into a web view, and the campaign fills
 * when the page comes up. Links the page opens go to the browser as clicks.
 */
public class WebCampaignPresenter extends BasePresenter<Creative.Web> {
    private static final String TAG = "[Presenter:Web]";

    private BuzzWebView2 webView;

    public WebCampaignPresenter(Context context, Campaign campaign, UserRepository userRepository) {
        super(context, campaign, Creative.Web.class, userRepository);
    }

    @Override
    public void openAdchoicePage(Context context) {
        if (!StringUtils2.isEmpty(creative.getAdchoiceUrl())) {
            ClickHelper.openUrl(context, creative.getAdchoiceUrl());
        }
    }

    public BuzzWebView2 getWebView() {
        return webView;
    }

    @Override
    protected void checkRenderable(final AdEventListener eventListener) {
        Logger.debug(TAG, "checkRenderable");
        eventListener.onStart();
        webView = new BuzzWebView2(context);
        webView.setBuzzWebViewListener(new BuzzWebView2.WebViewListener() {
            @Override
            public void onAdAvailable() {
                eventListener.onSuccess();
            }

            @Override
            public void onAdNotAvailable() {
                eventListener.onFail();
            }

            @Override
            public String getUserAgent() {
                return BuzzPreferences.getUserAgent();
            }

            @Override
            public void onBodyReceived(String body) {
            }

            @Override
            public boolean shouldOpenUrl(String url) {
                onPostClick(context);
                return ClickHelper.openUrl(context, url);
            }
        });
        webView.preload(creative.getHtmlTag(), creative.getType() == Creative.CreativeType.JS);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        if (webView != null && webView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    @Override
    protected String getPresenterName() {
        return "Web";
    }

    @Override
    protected void fillTrackingParams() {
    }

    @Override
    protected List<String> getKeywords() {
        return Collections.emptyList();
    }
}
