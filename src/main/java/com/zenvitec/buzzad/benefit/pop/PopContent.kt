package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.widget.FrameLayout

/**
 * The content of the pop menu's section: the pop opens its content in PopContentActivity, so this
 * view stays empty.
 */
class PopContent(context: Context) : FrameLayout(context)
