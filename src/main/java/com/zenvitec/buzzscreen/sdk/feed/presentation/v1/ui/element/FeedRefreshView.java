/*
 * Supplies a header view for a pull-to-refresh container: the constructor inflates the refresh
 * layout into this LinearLayout, and every refresh-status callback is left empty, so pulling,
 * releasing and refreshing never change what it shows.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenvitec.buzzscreen.sdk.R;
import com.dinuscxj.refresh.IRefreshStatus;

public class FeedRefreshView extends LinearLayout implements IRefreshStatus {

    public FeedRefreshView(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_refresh, this);
    }

    @Override
    public void refreshing() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void pullProgress(float fraction, float all) {

    }
}
