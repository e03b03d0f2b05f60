/*
 * A Material Chip created with Theme_BuzzResource wrapped around the given context, so its default
 * chipStyle resolves from that theme.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.chip.Chip

class ZenvitecChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.chipStyle
) : Chip(
    ContextThemeWrapper(context, R.style.Theme_BuzzResource),
    attrs,
    defStyleAttr
)
