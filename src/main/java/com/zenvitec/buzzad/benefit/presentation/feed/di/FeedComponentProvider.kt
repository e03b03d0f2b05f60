package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/**
 * Registered under "BuzzAdBenefit" in com.zenvitec.dagger.base.Injection: gives the feed graph of
 * a unit, found by its id or by its config.
 */
interface FeedComponentProvider {
    fun getFeedComponent(context: Context, unitId: String): FeedComponent

    fun getFeedComponent(feedConfig: FeedConfig): FeedComponent
}
