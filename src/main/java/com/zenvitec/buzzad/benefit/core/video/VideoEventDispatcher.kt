package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject

/**
 * The network events of video ads: fetching the video, its postback (which rewards the user),
 * play time and beacon urls. Results come back on the main thread.
 */
class VideoEventDispatcher @Inject constructor(
    private val fetchVideoUseCase: FetchVideoUseCase,
    private val fetchVideoPlayTimeUseCase: FetchVideoPlayTimeUseCase,
    private val sendPostbackUseCase: SendPostbackUseCase,
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val rewardErrorFactory: RewardErrorFactory
) {
    fun fetchVideo(videoRequest: VideoRequest, listener: VideoRequest.Listener) {
        fetchVideoUseCase.execute(videoRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) listener.onSuccess(body)
                    else listener.onFailure(response.code(), response.message())
                },
                { listener.onFailure(0, it.message) }
            )
    }

    fun sendPostback(request: VideoPostbackRequest, listener: VideoPostbackRequest.Listener) {
        sendPostbackUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    @Suppress("UNCHECKED_CAST")
                    if (response.isSuccessful) listener.onSuccess(response as Response<Void>)
                    else listener.onFailure(rewardErrorFactory.create(ApiException(ApiException.ErrorType.SERVER_ERROR)))
                },
                { listener.onFailure(rewardErrorFactory.create(it)) }
            )
    }

    fun sendPlayTime(request: VideoPlayTimeRequest) {
        fetchVideoPlayTimeUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { BuzzLog.e(TAG, "Play time request failed", it) })
    }

    fun requestEventUrl(url: String) {
        requestEventUrlUseCase.execute(listOf(url))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { BuzzLog.e(TAG, "Event url request failed", it) })
    }

    companion object {
        private const val TAG = "VideoEventDispatcher"
    }
}
