package com.zenvitec.buzzad.benefit.presentation.interstitial

class InterstitialAdHandlerFactory {
    fun create(unitId: String, type: InterstitialAdHandler.Type): InterstitialAdHandler =
        InterstitialAdHandler(unitId, type)
}
