/*
 * Maps the account_id JSON field to accountId for Gson, and @Keep keeps shrinking from renaming
 * it.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetAccountIdResponse(
    @SerializedName("account_id")
    val accountId: String
)
