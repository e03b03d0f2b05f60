/*
 * Turns a click on a video campaign into a playable VideoItem. requestClickAndFetchVideoItem
 * builds a click URL from the raw URL, campaign extra, payload, package name and the session's
 * user profile. It asks the VideoEventDispatcher for a VAST video and maps a valid VastVideoAd
 * through VastVideoItemMapper. On success the fetched ad is also stored as an extra on the
 * NativeAdPool's ads at the given position. On failure those extras are checked first, so an
 * earlier fetch for that position can still supply the video. An invalid ad is logged as a debug
 * BI event with the click URL before the Single fails.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VastVideoItemMapper
import com.zenvitec.buzzad.benefit.presentation.video.exception.VideoNetworkException
import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.Single
import io.reactivex.SingleEmitter

class RequestClickAndFetchVideoItemUsecase(
    val context: Context,
    val videoEventDispatcher: VideoEventDispatcher,
    val buzzAdSessionRepository: BuzzAdSessionRepository,
    val nativeAdPool: NativeAdPool
) : com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase {

    override fun requestClickAndFetchVideoItem(
        position: Long,
        rawClickUrl: String,
        extraJsonString: String,
        payload: String
    ): Single<VideoItem> {
        return Single.create { it: SingleEmitter<VideoItem> ->
            if (TextUtils.isEmpty(rawClickUrl)) {
                // The Single fails before the profile lookup or any fetch; TextUtils.isEmpty
                // treats both null and "" as empty.
                it.onError(IllegalStateException("Raw click url is empty"))
                return@create
            }

            val userProfile = buzzAdSessionRepository.getUserProfile()
            // Without a user profile, the device token is passed as null and the device ID falls
            // back to 0.
            val clickUrl = ClickUrlBuilder(rawClickUrl)
                .campaignExtra(extraJsonString)
                .campaignPayload(payload)
                .packageName(context.packageName)
                .unitDeviceToken(userProfile?.userId)
                .deviceId(userProfile?.userDeviceId ?: 0)
                .build()
            val videoRequest = VideoRequest(clickUrl, Creative.Type.VAST)

            videoEventDispatcher.fetchVideo(videoRequest, object : VideoRequest.Listener {
                override fun onFailure(errorCode: Int, errorMessage: String?) {
                    // Fall back to a video ad cached on a native ad of the pool
                    var cacheSuccessfulled = false
                    // position is narrowed to Int for the pool. cacheSuccessfulled marks that the
                    // first ad holding a video extra has already emitted, so later ads in the
                    // iteration are skipped and the emitter receives only one result. The flag is
                    // set even when the cached ad is invalid, which keeps the network error below
                    // from being emitted as well.
                    nativeAdPool.iterateAds(position.toInt(), NativeAdPool.Action { nativeAd ->
                        if (cacheSuccessfulled) {
                            return@Action
                        }

                        if (nativeAd.hasExtra("EXTRA_KEY_VIDEO_AD")) {
                            // The cast relies on onSuccess storing only VideoAd values under this
                            // key.
                            val videoAd = nativeAd.getExtra("EXTRA_KEY_VIDEO_AD") as VideoAd
                            if (videoAd is VastVideoAd && videoAd.isValid) {
                                it.onSuccess(VastVideoItemMapper.transform(videoAd))
                            } else {
                                val logMap = videoAd.toMap()
                                logMap["click_url"] = clickUrl
                                BenefitBI.trackEvent(
                                    "",
                                    "debug",
                                    "video_click_cache_err",
                                    logMap
                                )
                                it.onError(IllegalStateException("Cached Video Ad is not valid. video: $videoAd"))
                            }
                            cacheSuccessfulled = true
                        }
                    })

                    // The fetch failure surfaces only when no pooled ad had a cached video. A null
                    // message leaves VideoNetworkException's default text in place.
                    if (!cacheSuccessfulled) {
                        if (errorMessage == null) {
                            it.onError(VideoNetworkException(errorCode))
                        } else {
                            it.onError(VideoNetworkException(errorCode, errorMessage))
                        }
                    }
                }

                override fun onSuccess(videoAd: VideoAd) {
                    // Keep the fetched video ad on the native ads of the pool
                    nativeAdPool.iterateAds(position.toInt(), NativeAdPool.Action { nativeAd ->
                        nativeAd.addExtra("EXTRA_KEY_VIDEO_AD", videoAd)
                    })

                    if (videoAd is VastVideoAd && videoAd.isValid) {
                        it.onSuccess(VastVideoItemMapper.transform(videoAd))
                    } else {
                        // The map from toMap is written to, so it must be mutable. The added click
                        // URL ties the logged response to the request that produced it.
                        val logMap = videoAd.toMap()
                        logMap["click_url"] = clickUrl
                        BenefitBI.trackEvent(
                            "",
                            "debug",
                            "video_click_net_err",
                            logMap
                        )
                        it.onError(IllegalStateException("Video response is not valid. video: $videoAd"))
                    }
                }
            })
        }
    }
}
