/*
 * Passes the tutorial URL and the should-show flag through to TutorialRepository without adding
 * any logic.
 */
package com.zenvitec.buzzad.benefit.pop.domain

import javax.inject.Inject

class TutorialUseCase @Inject constructor(
  private val repository: TutorialRepository
) {

  fun getTutorialUrl(): String = repository.tutorialUrl

  fun setShouldShowTutorial(shouldShow: Boolean) {
    return repository.saveShouldShowTutorial(shouldShow)
  }

  fun shouldShowTutorial(): Boolean {
    return repository.loadSouldShowTutorial()
  }
}
