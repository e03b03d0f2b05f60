package com.zenvitec.buzzvideo.auth

interface VideoAuthManager {
    val isLogin: Boolean
}
