package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.View

/**
 * The view shown in place of the lottery ad, telling where the ticket stands. An app can set its
 * own class (with a no-argument constructor) in PottoConfig.
 */
abstract class PottoPlaceHolder {
    enum class State {
        NEVER_PARTICIPATED,
        FAILED,
        LAST_DAY,
        DRAWABLE,
        ALREADY_DRAWN
    }

    abstract fun getView(context: Context): View

    abstract fun updateView(state: State)
}
