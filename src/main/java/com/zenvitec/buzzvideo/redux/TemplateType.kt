package com.zenvitec.buzzvideo.redux

enum class TemplateType {
    Vertical,
    Landscape
}
