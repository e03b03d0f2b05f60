/*
 * Counts feed showings and decides from that count whether the promotion pop is due.
 */
package com.zenvitec.buzzad.benefit.pop.domain

import javax.inject.Inject

class InAppPopStateUseCase @Inject constructor(
  private val repository: InAppPopStateRepository,
) {
  fun increaseFeedShownCount() {
    repository.saveFeedShownCount(repository.feedShownCount + 1)
  }

  fun isPromotionPopMustShown(): Boolean {
    val promotionPopFirstShowThreshold = repository.promotionPopFirstShowThreshold
    val promotionPopShowInterval = repository.promotionPopShowInterval
    // Checks the count the next showing will reach. With threshold 3 and interval 2, counts 3, 5
    // and 7 return true. An interval of 0 throws ArithmeticException once the threshold is met.
    val feedShownCount = repository.feedShownCount + 1
    return feedShownCount >= promotionPopFirstShowThreshold &&
      (feedShownCount - promotionPopFirstShowThreshold) % promotionPopShowInterval == 0
  }
}
