package com.zenvitec.buzzvideo.redux

sealed class ConfigAction : Action {
    data class SetAutoPlayEnabled(val autoPlayEnabled: Boolean) : ConfigAction()
}
