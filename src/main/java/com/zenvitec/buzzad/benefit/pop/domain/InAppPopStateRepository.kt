/*
 * Stores the feed-shown counter and the threshold and interval used to schedule the promotion pop.
 */
package com.zenvitec.buzzad.benefit.pop.domain

interface InAppPopStateRepository {
  val feedShownCount: Int
  val promotionPopFirstShowThreshold: Int
  val promotionPopShowInterval: Int
  fun saveFeedShownCount(feedShownCount: Int)
}
