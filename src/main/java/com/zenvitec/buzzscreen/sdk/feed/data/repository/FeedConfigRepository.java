/*
 * Routes feed configuration through two config data sources. Channel settings go straight to the
 * remote source. Bookmark changes are applied to the local source first, and the list it returns
 * is then pushed to the remote source. For add and remove, the caller's callback fires once the
 * local change succeeds, so a later remote failure is only logged and never reaches the caller.
 * Reading bookmark ids consults only the local source.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ConfigDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;

import java.util.List;

public class FeedConfigRepository implements ConfigRepository {

    public static final String TAG = "FeedConfigRepository";

    /**
     * The remote source takes channel settings and mirrors bookmarks. The local source holds the
     * bookmark list that is read back.
     */
    private final ConfigDataSource remoteDataSource;
    private final ConfigDataSource localDataSource;

    public FeedConfigRepository(ConfigDataSource remoteDataSource, ConfigDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    @Override
    public void setChannelConfig(final List<String> channelIds, final List<String> subChannelIds, final RequestCallback callback) {
        // The remote response is passed to the caller unchanged. A failure is logged under this
        // class's tag before it is forwarded.
        remoteDataSource.setChannelConfig(channelIds, subChannelIds, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogHelper.e(TAG, "setChannelConfig", throwable);
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void addBookmark(final long bookmarkId, @NonNull final RequestCallback<Long> callback) {
        // The id is turned into a String for the local source. Its success response is expected to
        // be a List<String> of bookmark ids, and the unchecked cast below relies on that.
        localDataSource.addBookmarkId(String.valueOf(bookmarkId), new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                List<String> bookmarkIds = (List<String>) response;
                handleBookmarkIds(bookmarkIds);
            }

            private void handleBookmarkIds(final List<String> bookmarkIds) {
                // Success is reported with the original long id, not the list, before the remote
                // sync starts. The sync's outcome therefore can't change what the caller was told.
                callback.onSuccess(bookmarkId);
                // The whole list the local source returned is sent, not just the changed id, so
                // each sync replaces the remote set. After a failed sync, the next successful add
                // or remove brings the remote side back in line.
                remoteDataSource.setBookmarkIds(bookmarkIds, new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        // Nothing left to do once the remote copy is updated.
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A remote failure is only logged, so local and remote bookmarks may
                        // differ until a later sync succeeds.
                        LogHelper.e(TAG, "setBookmarkIds", throwable);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void removeBookmark(final long bookmarkId, @NonNull final RequestCallback<Long> callback) {
        // Follows the same local-first, then full-list remote sync path as addBookmark, with the
        // id removed instead of added.
        localDataSource.removeBookmarkId(String.valueOf(bookmarkId), new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                List<String> bookmarkIds = (List<String>) response;
                handleBookmarkIds(bookmarkIds);
            }

            private void handleBookmarkIds(final List<String> bookmarkIds) {
                callback.onSuccess(bookmarkId);
                remoteDataSource.setBookmarkIds(bookmarkIds, new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        // Nothing left to do once the remote copy is updated.
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        LogHelper.e(TAG, "setBookmarkIds", throwable);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getBookmarkIds(RequestCallback<List<String>> callback) {
        // Only the local source is asked, because the remote source's getBookmarkIds always fails.
        localDataSource.getBookmarkIds(callback);
    }
}
