package com.zenvitec.lib.point

import com.zenvitec.lib.point.domain.PointUseCase

/**
 * Gives the point use case built from [PointModules].
 */
interface PointComponent {
    fun pointUseCase(): PointUseCase

    interface Builder {
        fun pointModule(pointModules: PointModules): Builder

        fun build(): PointComponent
    }
}
