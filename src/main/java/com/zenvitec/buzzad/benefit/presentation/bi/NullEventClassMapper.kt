/*
 * The default function for the tracker's class table, which returns null for every EventClass.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

internal object NullEventClassMapper : (FeedEventTracker.EventClass) -> FeedEventTracker.EventClassInfo? {
    override fun invoke(it: FeedEventTracker.EventClass): FeedEventTracker.EventClassInfo? {
        return null
    }
}
