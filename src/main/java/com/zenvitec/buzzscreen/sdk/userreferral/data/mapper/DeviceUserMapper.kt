/*
 * Copies a device user entity's id, deviceId, code, referrerId and isVerified into a domain
 * DeviceUser. The arguments are positional, so their order must follow DeviceUser's constructor.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.DeviceUserEntity
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.DeviceUser

import javax.inject.Inject

class DeviceUserMapper @Inject constructor() {
    fun transform(devidUserEntity: DeviceUserEntity): DeviceUser {
        return DeviceUser(devidUserEntity.id,
                devidUserEntity.deviceId,
                devidUserEntity.code,
                devidUserEntity.referrerId,
                devidUserEntity.isVerified)
    }
}
