package com.zenvitec.buzzad.benefit.pop.potto.di

import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment

/**
 * The lottery part of the pop graph.
 */
interface PottoComponent {
    fun inject(fragment: PottoFragment)

    interface Factory {
        fun create(): PottoComponent
    }
}
