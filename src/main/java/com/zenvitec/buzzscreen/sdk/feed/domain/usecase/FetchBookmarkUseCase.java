/*
 * Fetches the bookmarked campaign ids from the config repository and hands them to the caller as a
 * list of strings, relaying any failure unchanged.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;

import java.util.List;

public class FetchBookmarkUseCase {
    private final ConfigRepository configRepository;

    public FetchBookmarkUseCase(@NonNull ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    public void execute(RequestCallback<List<String>> callback) {
        // The repository callback is raw, so the success value arrives as Object and is cast
        // unchecked to List<String> before it reaches the caller's typed callback.
        configRepository.getBookmarkIds(new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverBookmarkIds((List<String>) response);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }

            void deliverBookmarkIds(List<String> campaignIds) {
                callback.onSuccess(campaignIds);
            }
        });
    }
}
