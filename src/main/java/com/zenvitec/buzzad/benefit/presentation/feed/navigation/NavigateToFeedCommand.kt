package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragment
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.qualifier.AppId
import javax.inject.Inject

/**
 * Opens the feed of a unit in its own screen, telling it where it was opened from.
 */
class NavigateToFeedCommand(private val unitId: String) {

    @Inject
    @AppId
    lateinit var appId: String

    private var entryPoint: EntryPoint? = null

    fun setEntryPoint(entryPoint: EntryPoint) {
        this.entryPoint = entryPoint
    }

    fun execute(context: Context) {
        val intent = Intent(context, FeedBottomSheetActivity::class.java).apply {
            putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER", FeedBottomSheetFragment.Provider::class.java)
            putExtra("com.zenvitec.buzzad.benefit.presentation.feed.EXTRA_UNIT_ID", unitId)
            entryPoint?.let { putExtra(FeedBottomSheetFragment.EXTRA_ENTRY_POINT, it) }
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(intent)
    }
}
