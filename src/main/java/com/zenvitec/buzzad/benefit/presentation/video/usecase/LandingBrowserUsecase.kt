/*
 * Opens a landing URL through the shared launcher of BuzzAdBenefitBase and reports the outcome as
 * a Completable. landing builds a LaunchInfo from the URL and the campaign supplied by the
 * provider. It then maps the launcher's listener callbacks onto the emitter: a failed landing
 * becomes an error, while a successful landing or another app being launched both complete the
 * stream. The launch runs only when the Completable is subscribed, once per subscription.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Completable

class LandingBrowserUsecase(
    private val context: Context,
    private val nativeCampaignProvider: NativeCampaignProvider
) : com.zenvitec.buzzvideo.domain.LandingBrowserUsecase {
    /**
     * Queried inside buildLaunchInfo on every landing call, so each launch uses whatever campaign
     * the provider returns at that moment.
     */
    interface NativeCampaignProvider {
        fun provideNativeCampaign(): NativeCampaign
    }

    override fun landing(landingUrl: String): Completable {
        return Completable.create { emitter ->
            BuzzAdBenefitBase.getInstance().launcher
                .launch(context, buildLaunchInfo(landingUrl), object : Launcher.LauncherEventListener {
                    override fun onLandingFailed(
                        launcher: Launcher,
                        launchInfo: LaunchInfo,
                        status: Launcher.Status
                    ) {
                        // Subscribers get only the status constant's name as the error message.
                        emitter.onError(IllegalStateException(status.name))
                    }

                    override fun onLandingSucceeded(launcher: Launcher, launchInfo: LaunchInfo) {
                        emitter.onComplete()
                    }

                    override fun onOtherAppLaunched(launcher: Launcher, launchInfo: LaunchInfo) {
                        emitter.onComplete()
                    }
                })
        }
    }

    private fun buildLaunchInfo(landingUrl: String): LaunchInfo {
        val nativeCampaign: NativeCampaign = nativeCampaignProvider.provideNativeCampaign()
        val launchInfoBuilder: LaunchInfo.Builder =
            LaunchInfo.Builder(Uri.parse(landingUrl)).unitId(nativeCampaign.getUnitId())
        // Only NativeAd and NativeArticle attach their payload. Any other NativeCampaign produces
        // a LaunchInfo with just the URI and unit ID.
        if (nativeCampaign is NativeAd) {
            launchInfoBuilder.ad(nativeCampaign.getAd())
        } else if (nativeCampaign is NativeArticle) {
            launchInfoBuilder.article(nativeCampaign.getArticle())
        }
        return launchInfoBuilder.build()
    }
}
