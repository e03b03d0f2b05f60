/*
 * Fires tracking requests for a list of URL templates. Each template has its placeholder tokens
 * filled in and is then sent as an enqueued GET through TrackingHttpClient.
 * requestTrackersWithPlaceKey fills the session and place tokens and sends the URL without extra
 * headers. requestTrackersWithUserAgent fills the session and position tokens and adds the current
 * User-Agent header. Within one call, a single RequestCallback is shared by all requests.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.data.RetrofitUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.TrackingHttpClient;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public class TrackingDataSourceRetrofit implements TrackingDataSource {
    public static final String TAG = "DeviceDataSourceRetrofit";
    private final TrackingHttpClient httpClient;

    public TrackingDataSourceRetrofit(TrackingHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void requestTrackersWithPlaceKey(List<String> trackers, String sessionId, String placeKey, final RequestCallback<String> callback) {
        // Each tracker gets its own request, so the callback may fire once per URL, in any order.
        // An empty list sends nothing and never invokes the callback.
        for (String tracker : trackers) {
            if (sessionId != null) {
                // The session id is URL-encoded before insertion; the place key on the following
                // step is inserted as given.
                tracker = tracker.replace("__session_id__", StringUtils.urlEncode(sessionId));
            }

            // A null placeKey leaves any __place__ token in the URL as it is.
            if (placeKey != null) {
                tracker = tracker.replace("__place__", placeKey);
            }

            httpClient.requestTrackingWithToken(tracker).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    RetrofitUtils.handleOnResponse(callback, response);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t);
                }
            });
        }
    }

    @Override
    public void requestTrackersWithUserAgent(List<String> trackingUrls, String sessionId, int keyword, final RequestCallback<String> callback) {
        for (String trackingUrl : trackingUrls) {
            // The position token is replaced only when sessionId is non-null, so a null session
            // leaves both __session_id__ and __position__ in the URL. For example, with session
            // "s1" and keyword 3, "t?s=__session_id__&p=__position__" becomes "t?s=s1&p=3".
            if (sessionId != null) {
                trackingUrl = trackingUrl.replace("__session_id__", StringUtils.urlEncode(sessionId))
                        .replace("__position__", Integer.toString(keyword));
            }

            BuzzLog.d(TAG, "requestTrackersWithUserAgent - " + trackingUrl);
            // The User-Agent is fetched once per URL, at the moment that request is built.
            httpClient.requestTrackingWithUserAgent(trackingUrl, UserAgentHelper.getUserAgent()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    RetrofitUtils.handleOnResponse(callback, response);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t);
                }
            });
        }
    }
}
