package com.zenvitec.buzzscreen.sdk.reward.network

import l.b.u
import o.r
import o.z.d
import o.z.e
import o.z.n_2

/**
 * Posts "rewards" as a form; map values may be null, and the Void body is never read.
 */
interface RewardHttpClient {
    @e
    @n_2("rewards")
    fun postReward(@d paramsMap: Map<String, String?>): u<r<Void>>
}
