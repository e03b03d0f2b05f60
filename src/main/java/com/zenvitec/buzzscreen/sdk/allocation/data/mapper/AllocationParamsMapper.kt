/*
 * Turns domain allocation parameters into the data-layer entity that the allocation request is
 * built from. The mapping is one step, with no shared state, lookups or side effects, so the
 * result depends only on the input object.
 */
package com.zenvitec.buzzscreen.sdk.allocation.data.mapper

import com.zenvitec.buzzscreen.sdk.allocation.data.model.AllocationParamsEntity
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams

import javax.inject.Inject

/**
 * Has no fields, so one injected instance can serve any number of calls.
 */
internal class AllocationParamsMapper @Inject constructor() {

    /**
     * Six values (appVersionCode, deviceID, deviceOs, sdkVersion, yearOfBirth,
     * isIfaLimitAdTrackingEnabled) are converted with toString. For example, a version code of 42
     * becomes "42" and true becomes "true". All other fields pass through unchanged, and
     * filterChannelIDs is stored as filterChannelIds.
     */
    fun transform(allocationParams: AllocationParams) = AllocationParamsEntity(
        appVersionCode = allocationParams.appVersionCode.toString(),
        appVersionName = allocationParams.appVersionName,
        carrier = allocationParams.carrier,
        customTarget1 = allocationParams.customTarget1,
        customTarget2 = allocationParams.customTarget2,
        customTarget3 = allocationParams.customTarget3,
        categories = allocationParams.categories,
        deviceID = allocationParams.deviceID.toString(),
        deviceName = allocationParams.deviceName,
        deviceOs = allocationParams.deviceOs.toString(),
        filterChannelIds = allocationParams.filterChannelIDs,
        ifa = allocationParams.ifa,
        networkType = allocationParams.networkType,
        packageName = allocationParams.packageName,
        region = allocationParams.region,
        appId = allocationParams.appId,
        unitId = allocationParams.unitId,
        unitDeviceToken = allocationParams.unitDeviceToken,
        sdkVersion = allocationParams.sdkVersion.toString(),
        gender = allocationParams.gender,
        yearOfBirth = allocationParams.yearOfBirth.toString(),
        defaultBrowser = allocationParams.defaultBrowser,
        installedBrowsers = allocationParams.installedBrowsers,
        isIfaLimitAdTrackingEnabled = allocationParams.isIfaLimitAdTrackingEnabled.toString(),
        mcc = allocationParams.mcc,
        mnc = allocationParams.mnc,
        timeZone = allocationParams.timeZone
    )

}
