package com.zenvitec.bi.data.repository.event.remote

/** The events endpoint. */
class UrlBuilder(val url: String)
