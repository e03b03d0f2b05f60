/*
 * Parameters for fetching the privacy policy; the params builder takes the path and each field's
 * key name from the annotations.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params

@Params(path = "/policies/privacy")
data class FetchPrivacyPolicyParams(
    @Key("app_id")
    var appId: String? = null,
    @Key("unit_id")
    var unitId: String? = null,
    @Key("country")
    var country: String? = null,
)
