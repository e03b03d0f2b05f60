package com.zenvitec.baro.api;

import o.z.e;
import o.z.f;
import o.z.i_2;
import o.z.n_2;
import o.z.o_2;
import o.z.w;

import okhttp3.ResponseBody;

public interface ApiService {
    /**
     * Form-encoded; the four timing fields are sent as longs and the counts as ints.
     */
    @n_2("/api/publisher/client")
    @e
    o.b<ResponseBody> postPublisherClient(
            @o.z.c("publisherUserId")
            String publisherUserId,
            @o.z.c("unitId")
            String unitId,
            @o.z.c("viewerId")
            String viewerId,
            @o.z.c("noFillCount")
            int noFillCount,
            @o.z.c("liveCount")
            int liveCount,
            @o.z.c("adAllocationRequest")
            long adAllocationRequest,
            @o.z.c("adAllocationResponse")
            long adAllocationResponse,
            @o.z.c("adAssetFetchStart")
            long adAssetFetchStart,
            @o.z.c("adAssetFetchEnd")
            long adAssetFetchEnd,
            @o.z.c("readyToRender")
            long readyToRender
    );

    /**
     * Replaces device packages
     *
     * @param ifa      IFA
     * @param packages packages
     * @return API response
     */
    @o_2("/api/device/packages/replace")
    @e
    o.b<ResponseBody> replacePackages(
            @o.z.c("ifa")
            String ifa,
            @o.z.c("packages")
            String packages);

    /**
     * filled and viewed are sent as ints, not booleans.
     */
    @n_2("/api/sdk_request")
    @e
    o.b<ResponseBody> postSdkRequest(
            @o.z.c("lineitemId")
            String lineItemId,
            @o.z.c("publisherId")
            String publisherId,
            @o.z.c("placementId")
            String placementId,
            @o.z.c("filled")
            int filled,
            @o.z.c("viewed")
            int viewed,
            @o.z.c("adid")
            String adid
    );

    /**
     * No fixed path: the full URL is given per call, with the campaign token sent as a header.
     */
    @f
    o.b<ResponseBody> fetch(
            @w String url,
            @i_2("X-Campaign-Token")
            String campaignToken
    );
}
