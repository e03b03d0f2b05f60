package com.zenvitec.buzzad.benefit.pop.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import javax.inject.Inject

/**
 * Whether the pop tutorial is still to be shown; it is until told otherwise.
 */
class TutorialStateLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    var shouldShowTutorial: Boolean
        get() = dataStore.get(KEY_SHOULD_SHOW_TUTORIAL, Boolean::class.javaObjectType) ?: true
        set(value) = dataStore.set(KEY_SHOULD_SHOW_TUTORIAL, value)

    companion object {
        private const val KEY_SHOULD_SHOW_TUTORIAL = "pop-should-show-tutorial"
    }
}
