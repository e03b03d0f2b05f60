package com.zenvitec.buzzad.benefit.presentation.feed.ad

/**
 * Where the load of one feed item (an SDK banner) stands.
 */
enum class ItemLoadingState {
    IDLE,
    LOADING,
    LOADED,
    FAILED
}
