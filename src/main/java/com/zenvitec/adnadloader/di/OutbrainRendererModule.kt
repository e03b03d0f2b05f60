/*
 * Supplies the Dagger bindings for Outbrain. The named Single<SdkRenderer> comes from
 * OutbrainAdLoader, alongside a scoped WidgetId built from the referral URL and placement id.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader
import dagger.Module
import dagger.Provides
import recommend.widget.WidgetId
import com.fentario.OBSDK.Outbrain
import javax.inject.Named
import io.reactivex.Single

@Module
object OutbrainRendererModule {
    const val OUTBRAIN = "OUTBRAIN"

    @Provides
    @Named(OUTBRAIN)
    fun providesOutbrainRenderer(outbrainAdLoader: OutbrainAdLoader): Single<SdkRenderer> {
        return outbrainAdLoader.createRenderer()
    }

    @Provides
    @SdkRendererScope
    fun providesOutbrainRequest(context: Context, adnAdLoadData: AdnAdLoadData): WidgetId {
        // Registration happens as a side effect of providing the WidgetId, and the scope makes it
        // happen once per component.
        Outbrain.register(context, adnAdLoadData.publisherId)
        return WidgetId(adnAdLoadData.referralUrl, adnAdLoadData.placementId)
    }
}
