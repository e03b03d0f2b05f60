package com.zenvitec.buzzvideo.redux

data class ThumbnailState(
    val thumbnailUrl: String = ""
)
