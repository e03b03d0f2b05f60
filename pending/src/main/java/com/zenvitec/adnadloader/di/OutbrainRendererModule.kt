package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader
import dagger.Module
import dagger.Provides
import recommend.widget.e
import i.g.a.f
import javax.inject.Named
import l.b.u

@Module
object OutbrainRendererModule {
    const val OUTBRAIN = "OUTBRAIN"

    @Provides
    @Named(OUTBRAIN)
    fun providesOutbrainRenderer(outbrainAdLoader: OutbrainAdLoader): u<SdkRenderer> {
        return outbrainAdLoader.createRenderer()
    }

    @Provides
    @SdkRendererScope
    fun providesOutbrainRequest(context: Context, adnAdLoadData: AdnAdLoadData): e {
        // This call with the publisher id runs before the request is built; since the result is
        // scoped, it runs once per SdkRendererScope.
        f.e(context, adnAdLoadData.publisherId)
        return e(adnAdLoadData.referralUrl, adnAdLoadData.placementId)
    }
}
