/*
 * Declares the Retrofit HTTP calls: three form-encoded bodies sent by POST or PUT to fixed paths
 * under the base URL, and one GET to a URL given per call. Each method returns a Call that does
 * nothing until the caller executes or enqueues it, and the raw ResponseBody is left for the
 * caller to read and close.
 */
package com.zenvitec.baro.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface ApiService {
    @POST("/api/publisher/client")
    @FormUrlEncoded
    Call<ResponseBody> postPublisherClient(
            @Field("publisherUserId")
            String publisherUserId,
            @Field("unitId")
            String unitId,
            @Field("viewerId")
            String viewerId,
            @Field("noFillCount")
            int noFillCount,
            @Field("liveCount")
            int liveCount,
            @Field("adAllocationRequest")
            long adAllocationRequest,
            @Field("adAllocationResponse")
            long adAllocationResponse,
            @Field("adAssetFetchStart")
            long adAssetFetchStart,
            @Field("adAssetFetchEnd")
            long adAssetFetchEnd,
            @Field("readyToRender")
            long readyToRender
    );

    /**
     * Replaces device packages
     *
     * @param ifa      IFA
     * @param packages packages
     * @return API response
     */
    @PUT("/api/device/packages/replace")
    @FormUrlEncoded
    Call<ResponseBody> replacePackages(
            @Field("ifa")
            String ifa,
            @Field("packages")
            String packages);

    /**
     * The wire names come from the annotations, not the parameters; for example, lineItemId is
     * sent as lineitemId. Renaming a parameter changes nothing sent, while editing an annotation
     * does.
     */
    @POST("/api/sdk_request")
    @FormUrlEncoded
    Call<ResponseBody> postSdkRequest(
            @Field("lineitemId")
            String lineItemId,
            @Field("publisherId")
            String publisherId,
            @Field("placementId")
            String placementId,
            @Field("filled")
            int filled,
            @Field("viewed")
            int viewed,
            @Field("adid")
            String adid
    );

    @GET
    Call<ResponseBody> fetch(
            @Url String url,
            @Header("X-Campaign-Token")
            String campaignToken
    );
}
