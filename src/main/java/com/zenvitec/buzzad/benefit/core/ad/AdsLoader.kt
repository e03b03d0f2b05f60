package com.zenvitec.buzzad.benefit.core.ad

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.dagger.base.qualifier.AppId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads the raw ads of one unit. One load at a time: a second load while the first is running
 * fails at once with WAITING_FOR_RESPONSE.
 */
class AdsLoader(private val unitId: String) {
    @Inject lateinit var context: Context
    @Inject @field:AppId lateinit var appId: String
    @Inject lateinit var buzzAdSessionRepository: BuzzAdSessionRepository
    @Inject lateinit var fetchAdUseCase: FetchAdUseCase
    @Inject lateinit var buzzAdBenefitConfig: BuzzAdBenefitConfig

    private var disposable: Disposable? = null

    interface OnAdsLoadedListener {
        fun onAdsLoaded(ads: Collection<@JvmSuppressWildcards Ad>)
        fun onError(exception: AdError)
    }

    init {
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
    }

    fun load(listener: OnAdsLoadedListener, adRequestConfig: AdRequestConfig) {
        if (disposable?.isDisposed == false) {
            listener.onError(AdError(ApiException.ErrorType.WAITING_FOR_RESPONSE))
            return
        }
        disposable = fetchAdUseCase.execute(unitId, adRequestConfig)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disposable = null }
            .subscribe(
                { ads -> listener.onAdsLoaded(ads) },
                { error -> listener.onError(AdError(ApiException.from(error).errorType)) }
            )
    }
}
