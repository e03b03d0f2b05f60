package com.dinuscxj.refresh;

/**
 * Stand-in for the RecyclerRefreshLayout library's refresh-view contract (com.dinuscxj:
 * recyclerrefreshlayout, not served here): the states a pull-to-refresh header goes through.
 */
public interface IRefreshStatus {
    void reset();

    void refreshing();

    void refreshComplete();

    void pullToRefresh();

    void releaseToRefresh();

    void pullProgress(float pullDistance, float pullProgress);
}
