/*
 * Chooses the click command for a unit: a LoginCommand when the injected use case returns true and
 * a unit id is set, otherwise a ContinueCommand that just forwards to the listener. A bare factory
 * holds no context or unit id, so callers get a configured copy through with() before asking for
 * commands.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import java.lang.ref.WeakReference

class ExternalAuthClickCommandFactory(
    private val isAnonymousUsecase: IsAnonymousUsecase,
) : ClickCommandFactory {

    /**
     * Both stay null on a factory not built by with(), so getClickCommand on it always returns a
     * ContinueCommand.
     */
    private var contextRef: WeakReference<Context>? = null
    private var unitId: String? = null

    private fun setContextRef(context: Context) {
        this.contextRef = WeakReference(context)
    }

    private fun setUnitId(unitId: String) {
        this.unitId = unitId
    }

    override fun getClickCommand(continueListener: ContinueListener): ClickCommand {
        return if (isLoginRequired() && unitId != null) {
            LoginCommand(contextRef, unitId!!, continueListener)
        } else {
            ContinueCommand(continueListener)
        }
    }

    fun isLoginRequired(): Boolean {
        return isAnonymousUsecase.execute()
    }

    override fun with(context: Context, unitId: String): ClickCommandFactory {
        return ExternalAuthClickCommandFactory(isAnonymousUsecase).apply {
            setContextRef(context)
            setUnitId(unitId)
        }
    }
}
