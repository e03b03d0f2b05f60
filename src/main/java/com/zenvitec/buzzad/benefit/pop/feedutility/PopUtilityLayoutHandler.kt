package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context
import android.view.ViewGroup

/**
 * Fills the utility strip of the pop's content screen: an app adds its own shortcuts by
 * extending this class (it is made through its (Context) constructor).
 */
abstract class PopUtilityLayoutHandler(context: Context) {
    abstract fun onLayoutCreated(parent: ViewGroup)
}
