package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

internal const val KEY_POINT_NAME = "point_name"
internal const val KEY_POINT_UNIT = "point_unit"
