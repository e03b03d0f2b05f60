package com.zenvitec.buzzad.benefit.pop.domain

/**
 * The pop tutorial: where its page is and whether it is still to be shown.
 */
interface TutorialRepository {
    val tutorialUrl: String
    fun saveShouldShowTutorial(shouldShow: Boolean)
    fun loadSouldShowTutorial(): Boolean
}
