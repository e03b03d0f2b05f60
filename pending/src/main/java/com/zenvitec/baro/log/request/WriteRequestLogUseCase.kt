/*
 * Turns a finished ad request's counts and timestamps into a report call: execute starts a
 * coroutine on the IO dispatcher and returns at once, and the outcome reaches only the log,
 * through the callback.
 */
package com.zenvitec.baro.log.request

import com.zenvitec.baro.log.callback.Callback
import com.zenvitec.baro.log.service.ReportService
import com.zenvitec.core.log.Logger
import com.zenvitec.core.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WriteRequestLogUseCase(
    private val trackerRepository: ReportService,
) {
    data class Request(
        val publisherId: String,
        val unitId: String,
        val noFillCount: Int,
        val fillCount: Int,
        val adAllocationRequestTime: Long,
        val adAllocationResponseTime: Long,
        val adAssetFetchStartTime: Long,
        val adAssetFetchEndTime: Long,
        val readyToRenderTime: Long,
    )

    fun execute(request: Request) {
        /**
         * A fresh scope is made on each call and not kept, so nothing here can cancel or await the
         * send.
         */
        CoroutineScope(Dispatchers.IO).launch {
            trackerRepository.sendRequestLog(
                puid = request.publisherId,
                placementUid = request.unitId,
                adid = DeviceUtils.advertisingId,
                errorCount = request.noFillCount,
                successCount = request.fillCount,
                adAllocationRequest = request.adAllocationRequestTime,
                adAllocationResponse = request.adAllocationResponseTime,
                adAssetFetchStart = request.adAssetFetchStartTime,
                adAssetFetchEnd = request.adAssetFetchEndTime,
                readyToRender = request.readyToRenderTime,
                callback =
                    object : Callback<String> {
                        override fun onSuccess(data: String) {
                            Logger.debug(TAG, data)
                        }

                        // Failures are only logged; nothing is retried or passed back to the
                        // caller.
                        override fun onError(error: Throwable) {
                            Logger.logExceptionWithTag(TAG, error)
                        }
                    },
            )
        }
    }

    companion object {
        private val TAG = WriteRequestLogUseCase::class.java.simpleName
    }
}
