package com.zenvitec.buzzad.benefit.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.profile.di.ProfileModule
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *
 * ProfileFormViewManager
 *
 * @param context: Context when to launch ProfileFormView. Can be Activity or Application, but the former is recommended.
 * @param unitId Unit id of ad placement where ProfileFormView is launched
 */
class ProfileFormViewManager(
    private val context: Context,
    private val unitId: String
) {
    /**
     * A new ProfileModule is built per manager, and only the closed-event use case is taken from
     * it.
     */
    private val profileViewClosedUsecase: GetProfileViewClosedObservableUsecase =
        ProfileModule(context, unitId).provideGetProfileViewClosedObservableUsecase()
    private var disposable: Disposable? = null

    private val isAppCompatActivity: Boolean
        get() = (context is AppCompatActivity)

    /**
     * Each read builds a new Single, and each subscription to it registers a new bus listener that
     * replaces the stored disposable.
     */
    private val onExit: Single<Boolean>
        get() = Single.create { emitter ->
            disposable = profileViewClosedUsecase.invoke()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { BuzzLog.d(NAME, "ProfileView is detected closed");
                        // The bus stream never completes on its own, so the listener is disposed
                        // after the first close event to make the Single one-shot.
                        emitter.onSuccess(true); disposable?.dispose()
                    },
                    { e -> BuzzLog.e(NAME, e) }
                )
        }

    /**
     * Launches ProfileFormView
     */
    fun launchProfileForm() =
        launchProfileForm(null)

    /**
     * Launches ProfileFormView
     * @param callback Receives a Single that emits when ProfileView is closed
     */
    fun launchProfileForm(callback: ((Single<Boolean>) -> Unit)?) {
        // A fragment needs an AppCompatActivity's supportFragmentManager. Any other context goes
        // through the dummy activity instead.
        when (isAppCompatActivity) {
            true -> { openProfileForm(context, unitId) }
            else -> { startDummyActivity(context, unitId) }
        }

        // The callback receives a Single that listens only once it is subscribed, so a close event
        // published before subscription is not delivered.
        callback?.invoke(onExit)
    }

    private fun startDummyActivity(context: Context, unitId: String) {
        val intent = Intent(context, ProfileFormDummyActivity::class.java).apply {
            putExtra("com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID", unitId)
        }
        // Starting an activity from a non-Activity context such as Application requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    companion object {

        /**
         * Opens profileForm
         * @param context: Context when to launch ProfileFormView. Only an AppCompatActivity opens it; other contexts do nothing.
         * @param unitId Unit id of ad placement where ProfileFormView is launched
         */
        fun openProfileForm(context: Context, unitId: String) {
            (context as? AppCompatActivity)?.let {
                ProfileFormFragment().apply { setUnitId(unitId) }
                    .show(it.supportFragmentManager, "external_auth_fragment")
            }
        }
    }
}

private const val NAME = "ProfileFormViewManager"
