package com.zenvitec.lib.session

import com.zenvitec.lib.session.data.mapper.SessionMapper
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper
import com.zenvitec.lib.session.data.source.SessionParamsBuilder
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SessionModule {
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    fun provideSessionMapper() = SessionMapper()

    fun provideSessionRequestMapper() = SessionRequestMapper()

    fun provideParamsBuilder() = SessionParamsBuilder()
}
