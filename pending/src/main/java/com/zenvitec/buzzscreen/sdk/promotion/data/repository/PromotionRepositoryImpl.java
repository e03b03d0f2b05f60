/*
 * Fetches one app's promotion list over HTTP and reports it asynchronously through a
 * RequestCallback. getPromotion builds a Retrofit call with the stored appId and enqueues it. The
 * callback either maps the body's promotions into domain Promotion objects or reports a failure,
 * and every failure is both passed to the callback and logged.
 */
package com.zenvitec.buzzscreen.sdk.promotion.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.promotion.data.model.PromotionRaw;
import com.zenvitec.buzzscreen.sdk.promotion.data.model.mapper.PromotionEntityMapper;
import com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource.PromotionHttpClient;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;
import com.zenvitec.buzzscreen.sdk.promotion.domain.repository.PromotionRepository;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionRepositoryImpl implements PromotionRepository {
    private final PromotionHttpClient httpClient;
    private final String appId;
    private final PromotionEntityMapper entityMapper;

    public PromotionRepositoryImpl(PromotionHttpClient httpClient, PromotionEntityMapper entityMapper, String appId) {
        this.httpClient = httpClient;
        this.entityMapper = entityMapper;
        this.appId = appId;
    }

    @Override
    public void getPromotion(final RequestCallback<List<Promotion>> callback) {
        // The appId from the constructor is the only request parameter, so one repository instance
        // always asks for the same app's promotions.
        Call<PromotionRaw> call = httpClient.requestPromotions(this.appId);
        call.enqueue(new Callback<PromotionRaw>() {
            @Override
            public void onResponse(Call<PromotionRaw> call, Response<PromotionRaw> response) {
                // Four cases count as an empty response: a null response, a status outside
                // 200–299, a missing body, or a body whose promotions list is null. An empty but
                // non-null list still goes to the mapper as a success.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getPromotions() == null) {
                    EmptyResponseException e = new EmptyResponseException();
                    callback.onFailure(e);
                    BuzzLog.e("PromotionRepositoryImpl", e);
                } else {
                    callback.onSuccess(entityMapper.transform(response.body().getPromotions()));
                }
            }
            @Override
            public void onFailure(Call<PromotionRaw> call, Throwable t) {
                callback.onFailure(t);
                BuzzLog.e("PromotionRepositoryImpl", t);
            }
        });
    }
}
