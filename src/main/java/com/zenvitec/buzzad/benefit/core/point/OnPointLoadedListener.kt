package com.zenvitec.buzzad.benefit.core.point

interface OnPointLoadedListener {
    fun onPointLoaded(point: Int)

    fun onError(throwable: Throwable)
}
