package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopNativeAdViewHolder

/**
 * The lottery screen's ad card.
 */
class PottoAdViewHolder(context: Context) : DefaultPopNativeAdViewHolder(context)
