package com.zenvitec.buzzad.benefit.anonymous

/**
 * Whether ads are asked for without the user's identity. The SDK's default answer is no.
 */
open class IsAnonymousUsecase {
    open fun execute(): Boolean = false
}
