/*
 * Turns a bookmark toggle for one campaign id into either an add or a remove call on the config
 * repository. The caller's callback goes straight through, so its result or failure comes from the
 * repository.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;

public class BookmarkCampaignUseCase {
    private final ConfigRepository configRepository;

    public BookmarkCampaignUseCase(@NonNull ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    /**
     * No state is kept here, and each call makes exactly one repository request.
     */
    public void execute(long id, boolean isBookmark, @NonNull RequestCallback<Long> callback) {
        if (isBookmark) {
            configRepository.addBookmark(id, callback);
        } else {
            configRepository.removeBookmark(id, callback);
        }
    }
}
