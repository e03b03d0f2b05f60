/*
 * Parameters for posting consent to the same policies path; isConsented is marked @Required, while
 * the session key and device ID may stay null.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/policies/privacy")
data class PostPrivacyPolicyParams(
    @Key("isConsented")
    @Required
    var isConsented: Boolean? = null,
    @Key("sessionKey")
    var sessionKey: String? = null,
    @Key("deviceId")
    var deviceId: String? = null
)
