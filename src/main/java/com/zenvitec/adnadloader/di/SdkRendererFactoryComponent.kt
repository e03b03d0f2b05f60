/*
 * Dagger subcomponent that takes a Context and AdnAdLoadData when created. It exposes one renderer
 * Single for AdFit and one for Outbrain, selected by the modules' named qualifiers.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Named
import io.reactivex.Single

@SdkRendererScope
@Subcomponent(modules = [OutbrainRendererModule::class, AdFitRendererModule::class])
interface SdkRendererFactoryComponent {

    @Subcomponent.Factory
    interface Factory {
        /**
         * Both arguments become bindings in this scope, and the scoped loaders and requests are
         * built from them.
         */
        fun create(
                @BindsInstance context: Context,
                @BindsInstance adnAdLoadData: AdnAdLoadData
        ): SdkRendererFactoryComponent
    }

    @get:Named(AdFitRendererModule.ADFIT)
    val adFitRenderer: Single<SdkRenderer>

    @get:Named(OutbrainRendererModule.OUTBRAIN)
    val outbrainRenderer: Single<SdkRenderer>
}
