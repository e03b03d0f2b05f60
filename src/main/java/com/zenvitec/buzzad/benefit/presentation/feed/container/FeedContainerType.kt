package com.zenvitec.buzzad.benefit.presentation.feed.container

/**
 * Where a feed opens: in the pop's content screen or in a full-screen feed of its own.
 */
enum class FeedContainerType {
    Pop,
    FullScreen
}
