/*
 * Keeps lock-screen campaigns from a ContentsDataSource in a CampaignPool and hands them out one
 * at a time or as the whole list. pullContents always refetches, using the params of the last
 * non-empty remote reply or freshly built defaults. getContent and getContentAll answer from the
 * pool with no request whenever it holds something, and fetch only when it is empty. Those fetches
 * go through requestContentsFromRemote, which forces placement type and types onto the caller's
 * params, turns an empty reply into EmptyResponseException and records the params in lastParams
 * for later pulls.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ContentsDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.ContentRepository;

import java.util.List;

public class ContentRepositoryImpl implements ContentRepository {
    /**
     * Page size, used only when createDefaultParams builds new params whose size is still null.
     */
    private static final Integer DEFAULT_SIZE = 20;
    private final CampaignPool campaignPool;
    private final ContentsDataSource contentsDataSource;

    /**
     * Set only by requestContentsFromRemote after a non-empty reply, and read by
     * createDefaultParams; it stays null until the first such reply.
     */
    private ContentsParams lastParams;

    public ContentRepositoryImpl(CampaignPool campaignPool, ContentsDataSource contentsDataSource) {
        this.campaignPool = campaignPool;
        this.contentsDataSource = contentsDataSource;
    }

    /**
     * Unlike the pool-empty paths, this calls the data source directly, so an empty list is not a
     * failure here: it is passed to setCampaigns as is, and lastParams is left unchanged.
     */
    @Override
    public void pullContents(final RequestCallback<Void> callback) {
        LogHelper.d("ContentRepositoryImpl", "pullContents() called with: callback = [" + callback + "]");
        ContentsParams params = createDefaultParams();

        contentsDataSource.getContents(params, new RequestCallback<List<Campaign>>() {
            @Override
            public void onSuccess(@NonNull List<Campaign> contents) {
                onContentsFetched(contents);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }

            @VisibleForTesting
            void onContentsFetched(@NonNull List<Campaign> contents) {
                LogHelper.d("ContentRepositoryImpl", "remoteDataSource.getContents().onSuccess() called with: contents = [" + contents + "]");

                campaignPool.setCampaigns(contents);
                // Success carries no value; callers read the pool afterwards to get the campaigns.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * A non-empty pool answers with no network call; otherwise the fetched list is stored first
     * and the single campaign is then taken from the pool, not from the raw reply.
     */
    @Override
    public void getContent(ContentsParams params, final RequestCallback<Campaign> callback) {
        LogHelper.d("ContentRepositoryImpl", "getContent() called with: params = [" + params + "], callback = [" + callback + "]");

        if (!campaignPool.isEmpty()) {
            LogHelper.d("ContentRepositoryImpl", "getContent: contentPool is not empty");

            Campaign content = campaignPool.getCampaign();
            callback.onSuccess(content);
        } else {
            LogHelper.d("ContentRepositoryImpl", "getContent: contentPool is empty");
            // The caller's params object is changed by requestContentsFromRemote and may become
            // lastParams.
            requestContentsFromRemote(params, new RequestCallback<List<Campaign>>() {
                @Override
                public void onSuccess(@NonNull List<Campaign> contents) {
                    onContentsFetched(contents);
                }

                @Override
                public void onFailure(Throwable e) {
                    callback.onFailure(e);
                }

                @VisibleForTesting
                void onContentsFetched(@NonNull List<Campaign> contents) {
                    LogHelper.d("ContentRepositoryImpl", "requestContentsFromRemote().onSuccess() called with: contents = [" + contents + "]");

                    // Storing before getCampaign makes the answer come from the fresh list; an
                    // empty reply never reaches here because requestContentsFromRemote reports it
                    // as a failure.
                    campaignPool.setCampaigns(contents);
                    callback.onSuccess(campaignPool.getCampaign());
                }
            });
        }
    }

    /**
     * Same flow as getContent, but the callback gets the pool's whole list, both on a pool hit and
     * after a fetch.
     */
    @Override
    public void getContentAll(ContentsParams params, final RequestCallback<List<Campaign>> callback) {
        LogHelper.d("ContentRepositoryImpl", "getContentAll() called with: params = [" + params + "], callback = [" + callback + "]");

        if (!campaignPool.isEmpty()) {
            LogHelper.d("ContentRepositoryImpl", "getContentAll: contentPool is not empty");

            List<Campaign> content = campaignPool.getCampaigns();
            callback.onSuccess(content);
        } else {
            LogHelper.d("ContentRepositoryImpl", "getContentAll: contentPool is empty");
            requestContentsFromRemote(params, new RequestCallback<List<Campaign>>() {
                @Override
                public void onSuccess(@NonNull List<Campaign> contents) {
                    onContentsFetched(contents);
                }

                @Override
                public void onFailure(Throwable e) {
                    callback.onFailure(e);
                }

                @VisibleForTesting
                void onContentsFetched(@NonNull List<Campaign> contents) {
                    LogHelper.d("ContentRepositoryImpl", "requestContentsFromRemote().onSuccess() called with: contents = [" + contents + "]");

                    campaignPool.setCampaigns(contents);
                    callback.onSuccess(campaignPool.getCampaigns());
                }
            });
        }
    }

    /**
     * Shared fetch for getContent and getContentAll: it turns an empty reply into a failure and
     * remembers params only on real data.
     */
    private void requestContentsFromRemote(final ContentsParams params, final RequestCallback<List<Campaign>> callback) {
        LogHelper.d("ContentRepositoryImpl", "requestContentsFromRemote() called with: params = [" + params + "], callback = [" + callback + "]");

        // These setters overwrite the values on the caller's own object, so whatever placement or
        // types the caller set are replaced.
        params.setPlaceType(getPlaceType());
        params.setTypes(getTypes());

        contentsDataSource.getContents(params, new RequestCallback<List<Campaign>>() {
            @Override
            public void onSuccess(@NonNull List<Campaign> contents) {
                onContentsFetched(contents);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }

            @VisibleForTesting
            void onContentsFetched(@NonNull List<Campaign> contents) {
                LogHelper.d("ContentRepositoryImpl", "remoteDataSource.getContents().onSuccess() called with: contents = [" + contents + "]");

                // An empty list is reported as EmptyResponseException, so callers never get a
                // success with nothing in it.
                if (contents.isEmpty()) {
                    LogHelper.d("ContentRepositoryImpl", "onSuccess: response contents is empty");
                    EmptyResponseException e = new EmptyResponseException();
                    callback.onFailure(e);
                    return;
                }

                // Recorded only here, so a failed or empty request keeps the earlier params for
                // the next pullContents.
                lastParams = params;
                callback.onSuccess(contents);
            }
        });
    }

    /**
     * Returns the lastParams object itself when one exists, so its size and other fields are
     * reused unchanged. Otherwise it builds ROLLING placement, the NATIVE types string and size 20
     * if none is set.
     */
    private ContentsParams createDefaultParams() {
        if (lastParams != null) {
            return lastParams;
        }

        ContentsParams param = new ContentsParams();
        param.setPlaceType(getPlaceType());
        param.setTypes(getTypes());
        // Only a null size is replaced, so a size that ContentsParams sets itself on creation is
        // kept.
        if (param.getSize() == null) {
            param.setSize(DEFAULT_SIZE);
        }

        return param;
    }

    /**
     * The same placement value is used for pulls and for pool-empty fetches.
     */
    private int getPlaceType() {
        return PlaceType.ROLLING.getValue();
    }

    /**
     * JSON object asking only for the NATIVE type, with an empty list for it.
     */
    private String getTypes() {
        return "{\"NATIVE\":[]}";
    }
}
