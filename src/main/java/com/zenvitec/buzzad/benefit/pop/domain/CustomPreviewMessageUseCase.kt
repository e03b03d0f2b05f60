/*
 * Wraps CustomPreviewMessageRepository for the injected unit id. It refreshes the config only when
 * the repository asks for it. Show checks, message fields, the last-shown time and impression and
 * click counting all pass straight through to the repository, which holds all of the state.
 */
package com.zenvitec.buzzad.benefit.pop.domain

import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig

import javax.inject.Inject

class CustomPreviewMessageUseCase @Inject constructor(
  @PopUnitId private val unitId: String,
  private val repository: CustomPreviewMessageRepository
) {

  /**
   * A fetch is attempted only when shouldUpdate is true. Only the success callback is handled
   * here, where the fetched config is saved. Nothing in this method reacts to any other outcome.
   */
  fun updateConfig() {
    if (repository.shouldUpdate()) {
      repository.fetchConfig(unitId, object : CustomPreviewMessageRepository.OnFetchedListener {
        override fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig) {
          repository.saveConfig(customPreviewMessageConfig)
        }
      })
    }
  }

  fun canShowCustomPreviewMessage(currentTimeMillis: Long): Boolean {
    return repository.canShowCustomPreviewMessage(currentTimeMillis)
  }

  val customPreviewMessageConfig: CustomPreviewMessageConfig?
    get() = repository.customPreviewMessageConfig

  val message: String
    get() = repository.message

  val landingUrl: String
    get() = repository.landingUrl

  val iconUrl: String
    get() = repository.iconUrl

  fun setLastShownTime(currentTimeMillis: Long) {
    repository.saveLastShownTime(currentTimeMillis)
  }

  fun increaseImpressionCount() = repository.increaseImpressionCount()

  fun increaseClickCount() = repository.increaseClickCount()

  fun resetFrequencyCappingCountIfNeeded() = repository.resetFrequencyCappingCountIfNeeded()

  /**
   * The config is passed in explicitly, so a caller can check a config that is not the stored one.
   */
  fun isValidPeriodAndTime(
    currentTimeMillis: Long,
    customPreviewMessageConfig: CustomPreviewMessageConfig,
  ): Boolean {
    return repository.isValidPeriodAndTime(currentTimeMillis, customPreviewMessageConfig)
  }

  val TAG = "CustomPreviewMsgApiUseCase"
}
