package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.potto.customization.DefaultPottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder

/**
 * The set-up of the pop's lottery (Potto): the ad unit whose ad is watched to draw a number, its
 * tutorial, the title of its screen and the view shown in place of the ad.
 */
class PottoConfig @JvmOverloads constructor(
    val unitId: String,
    val tutorialUrl: String = "",
    val titleResId: Int = R.string.pop_potto_title,
    val placeHolderClass: Class<out PottoPlaceHolder> = DefaultPottoPlaceHolder::class.java
)
