/*
 * Builds a domain User by handing the entity's device user and reward config to the two injected
 * mappers. A change to either sub-mapping therefore reaches User without any edit here.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import javax.inject.Inject

class UserMapper @Inject constructor(private val deviceUserMapper: DeviceUserMapper,
                                     private val rewardConfigMapper: RewardConfigMapper) {
    fun transform(userEntity: UserEntity): User {
        return User(deviceUserMapper.transform(userEntity.deviceUser),
                rewardConfigMapper.transform(userEntity.rewardConfig))
    }
}
