package com.zenvitec.lib.config.data

import l.b.c
import l.b.c0.f

/**
 * Forwards a Throwable to the wrapping Completable as its error.
 */
internal class ErrorForwarder(val emitter: c) : f<Throwable> {
    override fun accept(e: Throwable) {
        emitter.onError(e)
    }
}
