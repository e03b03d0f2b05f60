package com.zenvitec.buzzad.benefit.pop

/**
 * The process-wide holder of what pop units preloaded.
 */
object Injection {
    private val popObjectHolder = PopObjectHolder()

    @JvmStatic
    fun providePopObjectHolder(): PopObjectHolder = popObjectHolder
}
