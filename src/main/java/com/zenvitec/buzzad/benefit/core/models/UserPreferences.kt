package com.zenvitec.buzzad.benefit.core.models

/**
 * Preferences of the user that change how ads behave; for now the video autoplay setting.
 */
class UserPreferences private constructor(val autoplayType: AutoplayType) {

    class Builder(userPreferences: UserPreferences?) {
        private var autoplayType: AutoplayType = userPreferences?.autoplayType ?: AutoplayType.ON_WIFI

        fun autoplayType(autoplayType: AutoplayType) = apply { this.autoplayType = autoplayType }

        fun build() = UserPreferences(autoplayType)
    }
}
