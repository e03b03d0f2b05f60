/*
 * Passes each stream error on to the given Completable emitter as its failure.
 */
package com.zenvitec.lib.config.data

import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

internal class ErrorForwarder(val emitter: CompletableEmitter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        emitter.onError(e)
    }
}
