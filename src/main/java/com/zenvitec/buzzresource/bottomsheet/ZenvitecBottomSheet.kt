package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvitec.buzzresource.R

/**
 * An activity that shows the fragment of a [ZenvitecBottomSheetFragmentProvider] in a bottom sheet
 * over a dimmed background. The provider class comes in [KEY_VIEW_PROVIDER]; the intent's extras
 * are handed to the provider as the fragment's arguments. Tapping outside or dragging the sheet
 * down closes the activity.
 */
open class ZenvitecBottomSheet : AppCompatActivity() {

    private lateinit var sheet: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_bottom_sheet)

        sheet = findViewById<FrameLayout>(R.id.bz_bottom_sheet_container)!!
        if (intent.getBooleanExtra(KEY_WRAP_CONTENT, false)) {
            sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        findViewById<View>(R.id.bz_bottom_sheet_root)!!.setOnClickListener { finish() }

        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            val providerClass = intent.getSerializableExtra(KEY_VIEW_PROVIDER) as Class<out ZenvitecBottomSheetFragmentProvider>?
            if (providerClass == null) {
                finish()
                return
            }
            val fragment = providerClass.newInstance().getFragment(this, intent.extras)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.bz_bottom_sheet_container, fragment)
                    .commit()
        }
    }

    /** Space kept free above the sheet, in dp. */
    fun setTopMarginWithDp(dp: Float) {
        val params = sheet.layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = (dp * resources.displayMetrics.density).toInt()
        sheet.layoutParams = params
    }

    companion object {
        const val KEY_VIEW_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER"
        const val KEY_WRAP_CONTENT = "com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT"

        @JvmStatic
        @JvmOverloads
        fun startActivity(
                context: Context,
                provider: Class<out ZenvitecBottomSheetFragmentProvider>,
                bundle: Bundle? = null,
                wrapContent: Boolean = false
        ) {
            val intent = Intent(context, ZenvitecBottomSheet::class.java)
            bundle?.let { intent.putExtras(it) }
            intent.putExtra(KEY_VIEW_PROVIDER, provider)
            intent.putExtra(KEY_WRAP_CONTENT, wrapContent)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
