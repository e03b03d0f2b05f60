/*
 * Supplies PromotionPopViewModel to ViewModelProvider. The isAssignableFrom check passes for that
 * class or a supertype such as ViewModel, and any other class throws IllegalArgumentException.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PromotionPopViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PromotionPopViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PromotionPopViewModel() as T
        }
        throw IllegalArgumentException("unknown model class $modelClass")
    }
}
