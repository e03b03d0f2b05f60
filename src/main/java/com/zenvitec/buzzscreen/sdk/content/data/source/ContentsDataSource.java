package com.zenvitec.buzzscreen.sdk.content.data.source;

import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

import java.util.List;

/**
 * Articles of the feed: each page comes with the query key of the next one (null after the last).
 */
public interface ContentsDataSource {
    void getContents(ContentsParams params, RequestCallback<Pair<List<Campaign>, String>> callback);
}
