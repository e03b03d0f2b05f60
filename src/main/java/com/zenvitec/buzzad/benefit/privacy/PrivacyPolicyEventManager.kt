package com.zenvitec.buzzad.benefit.privacy

import javax.inject.Inject

/**
 * Tells the registered listeners when the user accepts or declines the privacy policy.
 */
class PrivacyPolicyEventManager @Inject constructor() {
    private val listeners = LinkedHashSet<PrivacyPolicyEventListener>()

    fun registerPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.add(listener)
    }

    fun unregisterPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.remove(listener)
    }

    fun sendPrivacyPolicyUpdatedEvent(accepted: Boolean) {
        // A copy, so that a listener may unregister itself from its callback.
        listeners.toList().forEach { it.onUpdated(accepted) }
    }
}
