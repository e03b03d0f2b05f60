/*
 * Loads the content category list over Retrofit and reports it through a RequestCallback.
 * getCategories enqueues the request, so the callback runs later, after the method has returned,
 * and never as a return value.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryDataSourceRetrofit implements CategoryDataSource {
    public static final String TAG = "CategoryDataSourceRetrofit";

    private final CategoryHttpClient categoryHttpClient;

    @Inject
    public CategoryDataSourceRetrofit(CategoryHttpClient categoryHttpClient) {
        this.categoryHttpClient = categoryHttpClient;
    }

    @Override
    public void getCategories(final RequestCallback<List<ContentCategoryResponse>> callback) {
        categoryHttpClient.requestCategories().enqueue(new Callback<List<ContentCategoryResponse>>() {
            @Override
            public void onResponse(Call<List<ContentCategoryResponse>> call, Response<List<ContentCategoryResponse>> response) {
                // A successful HTTP status with a non-null body counts as success even when the
                // list is empty; a non-2xx status or a null body becomes an
                // EmptyResponseException.
                if (response != null && response.isSuccessful() && (response.body() != null)) {
                    callback.onSuccess(response.body());

                } else {
                    final EmptyResponseException throwable = new EmptyResponseException();
                    callback.onFailure(throwable);
                    BuzzLog.e(TAG, throwable);
                }
            }

            @Override
            public void onFailure(Call<List<ContentCategoryResponse>> call, Throwable t) {
                // Transport errors, such as a network failure, are passed to the caller unchanged
                // and then logged.
                callback.onFailure(t);
                BuzzLog.e(TAG, t);
            }
        });
    }
}
