/*
 * Holds a single process-wide instance that owns the Retrofit stack for tracker requests, plus
 * static helpers that fill click-URL placeholders. init must run before getInstance. The
 * constructor chains Retrofit, the HTTP client, the data source and one shared repository into two
 * use cases. The static parseClickUrl overloads all pass through the five-argument version, which
 * swaps named tokens for the slot, rewards, user id, a hash check, the payload and the session id.
 * The instance requestTrackers methods send tracker requests and only log the outcome.
 */
package com.zenvitec.buzzscreen.sdk.feed.utils;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzcore.data.header.builder.HTTPHeaderBuilder;
import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.TrackingRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.TrackingDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.TrackingRepository;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.RequestTrackersWithPlaceKeyUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.RequestTrackersWithRollingPositionUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.TrackingHttpClient;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

public class CampaignUtil {

    private static CampaignUtil instance = null;

    /**
     * Throws NullPointerException if init has not run, instead of creating an instance lazily.
     */
    public static CampaignUtil getInstance() {
        if (instance == null) {
            throw new NullPointerException("Must call init first!");
        }

        return instance;
    }

    /**
     * Checks twice around the class lock so only one instance is built. Later calls are ignored
     * even if they pass a different context or store.
     */
    public static void init(final Context context, PrivacyPreferenceStore privacyPreferenceStore) {
        if (instance == null) {
            synchronized (CampaignUtil.class) {
                if (instance == null) {
                    instance = new CampaignUtil(context, privacyPreferenceStore);
                }
            }
        }
    }

    private CampaignUtil(final Context context, PrivacyPreferenceStore privacyPreferenceStore) {
        // Every request gets the header interceptor, then the memory-check interceptor, then the
        // logging interceptor, in list order.
        final Retrofit retrofit = RetrofitFactory.create(
                context,
                false,
                new ArrayList<Interceptor>() {{
                    add(RetrofitFactory.getBuzzscreenHeaderInterceptor(
                            context,
                            new HTTPHeaderBuilder(context, "BuzzScreenAndroidSDK")
                                    .buzzUserAgent()
                                    .buzzAppId()
                                    .language()
                                    .timezone()
                    ));
                    add(RetrofitFactory.getRemainMemoryCheckInterceptor());
                    add(RetrofitFactory.getHttpLoggingInterceptor());
                }}, privacyPreferenceStore);

        TrackingHttpClient trackingHttpClient
                = retrofit.create(TrackingHttpClient.class);

        TrackingDataSourceRetrofit trackingDataSourceRetrofit
                = new TrackingDataSourceRetrofit(trackingHttpClient);

        // Both use cases below share this one repository.
        trackingRepository = new TrackingRepositoryImpl(trackingDataSourceRetrofit);

        requestTrackersWithPlaceKeyUseCase = new RequestTrackersWithPlaceKeyUseCase(trackingRepository);
        requestTrackersWithRollingPositionUseCase = new RequestTrackersWithRollingPositionUseCase(trackingRepository);
    }

    private TrackingRepository trackingRepository;
    private RequestTrackersWithPlaceKeyUseCase requestTrackersWithPlaceKeyUseCase;
    private RequestTrackersWithRollingPositionUseCase requestTrackersWithRollingPositionUseCase;

    public static String parseClickUrl(Campaign campaign, String sessionId) {
        // Passes 0 for both reward and baseReward, so __reward__ and __base_reward__ become "0".
        return parseClickUrl(campaign.getCreative().getClickUrl(), campaign.getPayload(), sessionId, 0, 0);
    }

    public static String parseClickUrl(Campaign campaign, String sessionId, String channelId, boolean cleanMode) {
        // The base tokens are filled first, then the place token, then the clean-mode token.
        // channelId is inserted as given, without URL encoding, and cleanMode true becomes "1".
        return parseClickUrl(campaign, sessionId).replace("__place__", channelId).replace("__use_clean_mode__", Integer.toString(cleanMode ? 1 : 0));
    }

    public static String parseClickUrl(Campaign campaign, String sessionId, String channelId) {
        // Leaves any __use_clean_mode__ token in the URL untouched.
        return parseClickUrl(campaign, sessionId).replace("__place__", channelId);
    }

    public static String parseClickUrl(String clickUrl, String payload, String sessionId, int reward, int baseReward) {
        try {
            // Throws if BuzzScreen is not ready, and the catch below then returns the URL
            // unmodified.
            String userId = BuzzScreen.getInstance().getUserProfile().getUserId();
            // The same slot value feeds both the hash input and the __slot__ token, so the two
            // always match.
            int slot = BuzzUtils.getSlotTime(0);
            Uri parsed = Uri.parse(clickUrl);
            // A missing query parameter comes back as null, which String.format prints as "null"
            // in the check string.
            String did = parsed.getQueryParameter("device_id");
            String adid = parsed.getQueryParameter("ifa");
            String unitId = parsed.getQueryParameter("unit_id");
            String campaignId = parsed.getQueryParameter("campaign_id");
            String campaignType = parsed.getQueryParameter("campaign_type");
            String campaignName = parsed.getQueryParameter("campaign_name");
            String campaignOwnerId = parsed.getQueryParameter("campaign_owner_id");
            String campaignIsMedia = parsed.getQueryParameter("campaign_is_media");
            // Locale.US keeps the %d fields as ASCII digits whatever the device locale.
            String check = String.format(Locale.US,
                    "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                    did,
                    adid,
                    userId,
                    unitId,
                    campaignId,
                    campaignType,
                    campaignName,
                    campaignOwnerId,
                    campaignIsMedia,
                    slot,
                    reward,
                    baseReward);

            // The check string is hashed, and the digest fills the __check__ token.
            String md5 = Hasher.md5(check);

            // The user id, payload and session id are URL-encoded, while the numeric fields are
            // inserted as plain digits. With reward 5 and baseReward 3, __reward__ becomes "5" and
            // __base_reward__ becomes "3".
            return clickUrl
                    .replace("__slot__", Integer.toString(slot))
                    .replace("__reward__", Integer.toString(reward))
                    .replace("__base_reward__", Integer.toString(baseReward))
                    .replace("__unit_device_token__", StringUtils.urlEncode(userId))
                    .replace("__check__", md5)
                    .replace("__campaign_payload__", StringUtils.urlEncode(payload))
                    .replace("__session_id__", StringUtils.urlEncode(sessionId));
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception returns the input unchanged, with no tokens replaced. A null clickUrl
            // therefore comes back as null.
            return clickUrl;
        }
    }

    public void requestTrackers(List<String> trackers, String placeKey, String sessionId) {

        // Sends the trackers with the place key and session id.
        final RequestTrackersWithPlaceKeyUseCase.Params params =
                new RequestTrackersWithPlaceKeyUseCase.Params(trackers, placeKey, sessionId);

        // The caller gets no result back; success and failure are only written to the log.
        requestTrackersWithPlaceKeyUseCase.execute(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BuzzLog.d("CampaignUtil", "requestTrackersWithPlaceKeyUseCase requestTrackers - onSuccess : " + response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.e("CampaignUtil", "requestTrackersWithPlaceKeyUseCase", throwable);
            }
        });
    }

    public void requestTrackers(List<String> trackers, String placeKey, int rollingPosition) {

        // Sends the rolling position in place of a session id.
        final RequestTrackersWithRollingPositionUseCase.Params params =
                new RequestTrackersWithRollingPositionUseCase.Params(trackers, placeKey, rollingPosition);

        // As with the session-id overload, the result is only logged.
        requestTrackersWithRollingPositionUseCase.execute(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BuzzLog.d("CampaignUtil retrofit", "requestTrackersWithRollingPositionUseCase requestTrackers - onSuccess : " + response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.e("CampaignUtil retrofit", "requestTrackersWithRollingPositionUseCase requestTrackers - onFailure : ", throwable);

            }
        });
    }
}
