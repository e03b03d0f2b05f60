/*
 * Serves bookmark ids from a ConfigCache and invokes each callback synchronously, before the
 * method returns. Channel configuration is not handled here and always reports failure.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import android.support.annotation.NonNull;
import androidx.core.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ConfigCache;

import java.util.List;

public class ConfigDataSourceLocal implements ConfigDataSource {

    private final ConfigCache cache;

    public ConfigDataSourceLocal(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void getBookmarkIds(@NonNull RequestCallback<List<String>> callback) {
        callback.onSuccess(cache.getBookmarkIds());
    }

    @Override
    public void setBookmarkIds(List<String> bookmarkIds, @NonNull RequestCallback<List<String>> callback) {
        cache.setBookmarkIds(bookmarkIds);
        // Echoes the list it was given rather than re-reading the cache.
        callback.onSuccess(bookmarkIds);
    }

    @Override
    public void addBookmarkId(String id, RequestCallback<List<String>> callback) {
        // Passes on whatever list the cache returns after the addition. FeedConfigRepository
        // forwards that list to the remote source.
        callback.onSuccess(cache.addBookmarkId(id));
    }

    @Override
    public void removeBookmarkId(String id, RequestCallback<List<String>> callback) {
        callback.onSuccess(cache.removeBookmarkId(id));
    }

    @Override
    public void setChannelConfig(List<String> channelIds, List<String> subChannelIds, RequestCallback<Pair<List<String>, List<String>>> callback) {
        // Failure goes through the callback rather than a thrown exception, so callers handle it
        // like any other error.
        callback.onFailure(new UnsupportedOperationException());
    }
}
