package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.google.gson.annotations.SerializedName

data class AdResponse(
    @SerializedName("ads") val ads: List<Ad>?
)
