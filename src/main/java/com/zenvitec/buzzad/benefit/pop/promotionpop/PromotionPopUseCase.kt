/*
 * Two entry points to the promotion sheet. The first starts PromotionPopActivity, which hosts the
 * sheet and closes itself. The second shows the sheet inside the caller's activity, whose view
 * model scope the fragment then shares.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class PromotionPopUseCase {

    fun openPromotionPopActivity(context: Context, unitId: String) {
        context.startActivity(
            PromotionPopActivity.getIntent(context, unitId)
        )
    }

    fun openPromotionPopFragment(activity: AppCompatActivity, unitId: String) {
        val fragment = PromotionPopDialogFragment()
        fragment.init(unitId)
        fragment.show(activity.supportFragmentManager, "promotion_fragment")
    }

}
