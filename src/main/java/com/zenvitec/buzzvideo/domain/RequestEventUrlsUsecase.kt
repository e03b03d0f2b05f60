package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

interface RequestEventUrlsUsecase {
    fun requestEventUrls(eventUrls: Collection<String>): Completable
}
