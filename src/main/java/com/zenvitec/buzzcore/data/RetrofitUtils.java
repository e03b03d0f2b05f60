/*
 * Routes a Retrofit response to a RequestCallback. A successful response passes its body, possibly
 * null, to onSuccess, and the text of an error body becomes the failure Throwable. A null
 * response, or one without an error body, yields EmptyResponseException.
 */
package com.zenvitec.buzzcore.data;

import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitUtils {
    public static <T> void handleOnResponse(RequestCallback<T> callback, Response<T> response) {
        if (response != null && response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            if (response != null && response.errorBody() != null) {
                try {
                    String errorMessage = response.errorBody().string();
                    callback.onFailure(new Throwable(errorMessage));
                } catch (IOException e) {
                    callback.onFailure(new Throwable(e));
                }
            } else {
                callback.onFailure(new EmptyResponseException());
            }
        }
    }
}
