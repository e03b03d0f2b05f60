/*
 * Holds the external-auth feature settings and derives a pressed variant of the theme color once,
 * at construction. The nested Builder collects optional values and reads title and description
 * defaults from string resources. build() fills any unset icon, color or deeplink from the Context
 * before constructing the config.
 */
package com.zenvitec.buzzad.benefit.extauth

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.FeatureConfig
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ColorUtil

class BuzzAdBenefitExtauthConfig(
    val publisherAppIcon: Int?,
    val themeColor: Int,
    val comebackDeeplink: String,
    val loginTitle: String,
    val loginDescription: String
) : FeatureConfig {

    /**
     * ColorUtil is given -0.2 as the darker delta and 0.06 as the lighter delta, and
     * ColorUtil.shouldBeLighter decides which one is applied.
     */
    val themeColorPressed: Int = ColorUtil(-0.2f, 0.06f).getPressedColor(themeColor)

    class Builder(private val context: Context) {
        private var appIcon: Int? = null
        private var themeColor: Int? = null
        private var comebackDeeplink: String? = null

        // These defaults are read when the Builder is created, so the setters only override them.
        private var loginTitle: String = context.getString(R.string.bz_extauth_login_single_provider_title)
        private var loginDescription: String = context.getString(R.string.bz_extauth_login_single_provider_description)

        fun setAppIcon(publisherAppIcon: Int): Builder {
            this.appIcon = publisherAppIcon
            return this
        }

        fun setThemeColor(themeColor: Int): Builder {
            this.themeColor = themeColor
            return this
        }

        fun setComebackDeeplink(comebackDeeplink: String): Builder {
            this.comebackDeeplink = comebackDeeplink
            return this
        }

        fun setLoginTitle(title: String): Builder {
            this.loginTitle = title
            return this
        }

        fun setLoginDescription(description: String): Builder {
            this.loginDescription = description
            return this
        }

        private fun applyDefaults() {
            if (appIcon == null) {
                // applicationInfo?.icon can yield null, so publisherAppIcon may still be null
                // after the defaults are applied.
                appIcon = context.applicationInfo?.icon
            }

            if (themeColor == null) {
                themeColor = ContextCompat.getColor(
                    context,
                    R.color.bz_extauth_default_theme_color
                )
            }

            if (comebackDeeplink == null) {
                // The fallback deeplink is a script URL that closes the current window.
                comebackDeeplink = "javascript:window.close()"
            }
        }

        fun build(): BuzzAdBenefitExtauthConfig {
            // This must run before the !! below, because it is what makes themeColor and
            // comebackDeeplink non-null.
            applyDefaults()

            return BuzzAdBenefitExtauthConfig(
                publisherAppIcon = appIcon,
                themeColor = themeColor!!,
                comebackDeeplink = comebackDeeplink!!,
                loginTitle = loginTitle,
                loginDescription = loginDescription
            )
        }
    }
}
