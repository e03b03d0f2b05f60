/*
 * Times one ad load and reports it: its own start and end bracket the whole load, while the
 * injected allocation and mediation loggers hold the allocation round trip and the asset fetch.
 * Closing the load through finish or markEnd stamps the end time, counts filled and unfilled
 * mediation attempts, prints a debug line and hands every timestamp to the request-log use case.
 * The other two loggers must be marked by their owners first, since unmarked times stay zero and
 * are sent as zero.
 */
package com.zenvitec.baro.loader

import com.zenvitec.baro.common.TimingLogger
import com.zenvitec.baro.common.mediation.MediationResults
import com.zenvitec.baro.log.request.WriteRequestLogUseCase
import com.zenvitec.core.log.Logger
import com.zenvitec.core.model.`object`.BuzzAd

/**
 * Records the timing of each step of an ad request and writes a request log when it finishes.
 */
class AdLoaderLogger(
    private val publisherId: String,
    private val unitId: String,
    allocationLogger: TimingLogger,
    private val mediationLogger: MediationResults,
    private val writeRequestLogUseCase: WriteRequestLogUseCase,
) : TimingLogger() {
    // time for the AllocationRequest
    private val allocationLogger = allocationLogger

    /**
     * Null until setCampaignIds is called; it appears only in the debug line, not in the written
     * request log.
     */
    private var campaignIds: List<Int>? = null

    private val tag: String = "AdLoaderLogger"

    fun setCampaignIds(campaignIds: List<Int>) {
        this.campaignIds = campaignIds
    }

    override fun markEnd() {
        super.markEnd()

        // For five mediation logs with three successes, fillCount is 3 and noFillCount is 2.
        val fillCount = mediationLogger.mediationLogs.filter { it.isSuccess }.size
        val noFillCount = mediationLogger.mediationLogs.size - fillCount

        Logger.debug(
            tag,
            "campaignIds: $campaignIds, fillCount: $fillCount, noFillCount: $noFillCount, " +
                "adAllocationRequest: ${allocationLogger.startTime}, " +
                "adAllocationResponse: ${allocationLogger.endTime}, " +
                "adAssetFetchStart: ${mediationLogger.startTime}, " +
                "adAssetFetchEnd: ${mediationLogger.endTime}, " +
                "readyToRender: $endTime",
        )

        writeRequestLogUseCase.execute(
            request =
                WriteRequestLogUseCase.Request(
                    publisherId = publisherId,
                    unitId = unitId,
                    noFillCount = noFillCount,
                    fillCount = fillCount,
                    adAllocationRequestTime = allocationLogger.startTime,
                    adAllocationResponseTime = allocationLogger.endTime,
                    adAssetFetchStartTime = mediationLogger.startTime,
                    adAssetFetchEndTime = mediationLogger.endTime,
                    readyToRenderTime = endTime,
                ),
        )
    }

    fun finish() {
        markEnd()
    }

    companion object {
        @JvmStatic
        fun toCampaignIds(campaigns: List<BuzzAd>): List<Int> = campaigns.map { campaign -> campaign.id }
    }
}
