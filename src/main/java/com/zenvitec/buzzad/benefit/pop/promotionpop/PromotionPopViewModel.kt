/*
 * Carries four one-way signals from the promotion sheet to its host activity. Each is a Boolean
 * LiveData that starts false and is set true by its matching method. No method here resets a flag,
 * so once true it stays true for the view model's lifetime. The setters assign value, so they must
 * run on the main thread.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PromotionPopViewModel : ViewModel() {

    companion object

    private val _enablePopPressed: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _promotionPopFragmentDismissed: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isPermissionSettingsShown: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _permissionPopupCanceled: MutableLiveData<Boolean> = MutableLiveData(false)

    val enablePopPressed: LiveData<Boolean>
        get() = _enablePopPressed
    val promotionPopFragmentDismissed: LiveData<Boolean>
        get() = _promotionPopFragmentDismissed
    val isPermissionSettingsShown: LiveData<Boolean>
        get() = _isPermissionSettingsShown
    val permissionPopupCanceled: LiveData<Boolean>
        get() = _permissionPopupCanceled

    fun onPromotePopClicked() {
        _enablePopPressed.value = true
    }

    fun onPromotionPopFragmentDismiss() {
        _promotionPopFragmentDismissed.value = true
    }

    fun onPermissionPopupContinue() {
        _isPermissionSettingsShown.value = true
    }

    fun onPermissionPopupCancel() {
        _permissionPopupCanceled.value = true
    }

}
