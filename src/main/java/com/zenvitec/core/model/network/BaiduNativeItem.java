/*
 * Loads a native ad from the DU ad SDK for one placement drawn at random from a comma-separated
 * list, and copies its text, image and icon into the inherited AdBaseModel fields. The constructor
 * adds the placements to a static set shared by all instances and initialises DuAdNetwork again,
 * with a JSON config listing every known placement, whenever that set grows. requestAd creates the
 * DuNativeAd with its listeners and starts the load; onLoaded copies the assets. bindView
 * registers the layout's view group for interaction, detach unregisters it, and destroy releases
 * the ad.
 */
package com.zenvitec.core.model.network;

import android.content.Context;
import android.net.Uri;
import android.text.Html;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdLayout;
import com.zenvitec.core.util.StringUtils2;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.DuAdNetwork;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduNativeItem extends AdBaseModel<AdLayout> {

    /**
     * Shared by all instances to pick one placement per item.
     */
    public static Random random = new Random(System.currentTimeMillis());
    /**
     * Every placement id seen by any instance; it only grows, and the SDK config is rebuilt from
     * all of it.
     */
    private static Set<String> pids = new HashSet<>();

    /**
     * Null until requestAd, which replaces it with a new ad on every call.
     */
    private DuNativeAd duNativeAd;
    private int placementId;

    public BaiduNativeItem(Context context, Creative.Sdk sdk) throws MessageException {
        super(context, 3500);

        String appId = sdk.getPublisherId();
        // Split on commas, so "101,102" gives two entries and the set below removes duplicates
        // such as "101,101".
        List<String> placementIdList = Arrays.asList(sdk.getPlacementId().split(","));
        Set<String> newPlacementIdSet = new HashSet<>(placementIdList);
        // addAll returns true only when at least one id is new: {101} and then {101,102} each
        // trigger init, while {101} a second time does not.
        boolean isPlacementIdChanged = BaiduNativeItem.pids.addAll(newPlacementIdSet);
        if (isPlacementIdChanged) {
            String jsonConfigString = buildConfigJson(BaiduNativeItem.pids);
            if (jsonConfigString == null) {
                throw new MessageException("jsonConfigString should not empty : BAIDU");
            }
            Logger.debug("[SDK:BAIDU]", "DuAdNetwork.init is called");
            // The application context is passed, not the caller's context.
            DuAdNetwork.init(context.getApplicationContext(), appId, jsonConfigString);
        }

        try {
            // Draws an index uniformly from the list, e.g. two entries give nextInt(2), so index 0
            // or 1; an entry that does not parse as an int ends up as a MessageException.
            this.placementId = Integer.parseInt(placementIdList.get(BaiduNativeItem.random.nextInt(placementIdList.size())));
        } catch (Exception e) {
            throw new MessageException("cannot find proper placementId : BAIDU");
        }

        // Zero and negative ids are rejected after parsing.
        if (this.placementId <= 0) {
            throw new MessageException("placementId should be positive : BAIDU," + placementId);
        }
    }

    /**
     * Produces {"native":[{"pid":"101"},...]} with each pid as a string, in the set's iteration
     * order, and returns null if building fails, which the constructor turns into a
     * MessageException.
     */
    private String buildConfigJson(Set<String> pids) {

        JSONObject jsonConfigObject = new JSONObject();
        try {
            JSONArray jsonNativePidArray = new JSONArray();

            for (String pid : pids) {
                JSONObject nativePidObject = new JSONObject().put("pid", pid);
                jsonNativePidArray.put(nativePidObject);
            }
            jsonConfigObject.put("native", jsonNativePidArray);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonConfigObject.toString();
    }

    @Override
    public void detach() {
        super.detach();
        if (duNativeAd != null) {
            // duNativeAd is kept, so the same ad can be registered again on the next bind.
            duNativeAd.unregisterView();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (duNativeAd != null) {
            duNativeAd.destory();
            duNativeAd = null;
        }
    }

    @Override
    protected void onLoaded() {
        // title and callToAction are copied as given, while the description has its HTML removed
        // by Html.fromHtml, e.g. "<b>Hi</b>" becomes "Hi".
        title = duNativeAd.getTitle();
        description = StringUtils2.isEmpty(duNativeAd.getShortDesc()) ? "" : Html.fromHtml(duNativeAd.getShortDesc()).toString();

        if (!StringUtils2.isEmpty(duNativeAd.getImageUrl())) {
            setImageUri(Uri.parse(duNativeAd.getImageUrl()));
        }

        if (!StringUtils2.isEmpty(duNativeAd.getIconUrl())) {
            iconUri = Uri.parse(duNativeAd.getIconUrl());
        }

        callToAction = duNativeAd.getCallToAction();

        super.onLoaded();
    }

    @Override
    protected void requestAd() {
        Logger.debug("[SDK:BAIDU]", "startRtb BAIDU - " + placementId);

        // Each request creates a new ad object for this item's single chosen placement.
        duNativeAd = new DuNativeAd(context, placementId);
        duNativeAd.setMobulaAdListener(new DuAdListener() {

            @Override
            public void onAdLoaded() {
                BaiduNativeItem.this.onLoaded();
            }

            @Override
            public void onAdClicked() {
                Logger.info("[SDK:BAIDU]", "onAdClicked from BAIDU");

                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdError(String s) {
                onFailed("onAdError - " + s);
            }
        });
        duNativeAd.setProcessClickCallback(new DuClickCallback() {
            @Override
            public boolean onProcessClick(final String s) {
                Logger.debug("[SDK:BAIDU]", "onProcessClick from BAIDU");
                // The result depends only on whether the SDK passes a click url: a non-null url
                // gives false, null gives true.
                if (s != null) {
                    Logger.debug("[SDK:BAIDU]", "clickUrl from BAIDU is not null");
                    return false;
                }
                return true;
            }
        });

        duNativeAd.load();
    }

    @Override
    public void bindView(AdLayout layout) throws BindViewException {
        super.bindView(layout);
        // Needs requestAd to have run first, because duNativeAd is created there.
        duNativeAd.registerViewForInteraction(layout.getViewGroup());
    }

    @Override
    public Adchoice getAdchoice(String adChoiceClickUrl) {
        // Unlike the other items, this Adchoice carries the caller's click url; it is cached after
        // the first call, so urls passed later are ignored.
        if(adchoice == null)
            adchoice = new Adchoice.Builder()
                    .clickUrl(adChoiceClickUrl)
                    .build();

        return adchoice;
    }

    @Override
    public void performClick(Context context) {

    }

    @Override
    public String getNetworkName() {
        return "BAIDU";
    }
}
