/*
 * Shows and drives a floating pop icon (a HoverView) for one unit, along with its menu, an
 * optional preview message and the screen it opens on click. Events arrive through the four bus
 * subscriptions made at construction. Show requests go through showPop, which checks readiness,
 * installs the menu, collapses the icon and then builds a preview message, in some cases only
 * after an asynchronous base-reward lookup that times out after one second. The handlers share
 * hoverView, popMessageView, the two reward counters and the event session. init() must have run
 * before any show or release, and release() closes the view, drops the subscriptions and nulls the
 * views so later show calls are rejected.
 */
package com.zenvitec.buzzad.benefit.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.ConfigurableFeature
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventState
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageBIUseCase
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.eventbus.UpdateProgressPopIconParams
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageViewFactory
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconParams
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

import io.eldavik.hover.HoverView
import io.eldavik.hover.HoverViewStateType
import io.eldavik.hover.OnExitListener

import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * [PopHoverViewController] handles [HoverView] and popMenu which has variable popIcon and popMessageView.
 * It observes RxBus and react for right behavior.
 * It may use popConfig that is set in BuzzAdBenefit.
 * It also handles showing/closing contentActivity.
 */
class PopHoverViewController(
    private val context: Context,
    internal val unitId: String,
    private var popParams: PopParams?,
    private val isInAppPop: Boolean,
    private val hoverViewBase: HoverView,
    private val isAnonymousUsecase: IsAnonymousUsecase,
    internal val clickCommandFactory: ClickCommandFactory,
    runInit: Boolean = true
) {
    /**
     * Holds the bus subscriptions from registerRxBus. clear() in release() disposes them but
     * leaves the container usable.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The lateinit fields below are assigned only in init(). When the class is built with runInit
     * = false, init() must be called before showPop, open or release, or reading them throws.
     */
    private lateinit var dataStore: DataStore
    private lateinit var baseRewardManager: BaseRewardManager
    private lateinit var popActionIntentUseCase: PopActionIntentUseCase
    internal lateinit var customPreviewMessageUseCase: CustomPreviewMessageUseCase
    private lateinit var showPreviewRunnable: Runnable
    /**
     * Null until init() builds it and again after release(). isNotReady() refuses to show while it
     * is null.
     */
    private var hoverView: HoverView? = null
    /**
     * The preview view currently attached. It is passed into each menu built by loadPopMenu and to
     * the BI tracking calls, and is reset to null by open() and release().
     */
    internal var popMessageView: PopMessageView? = null
    /**
     * Filled only by the article branch of buildLineItemPreview and forwarded by open() when the
     * Pop container is used.
     */
    private var nativeArticle: NativeArticle? = null

    private val popEventTracker: PopEventTracker = PopEventTracker(unitId)
    /**
     * Starts from the constructor params and is replaced by onPopControlShow. It is declared
     * before hoverViewInteractor so that its initializer can read it.
     */
    internal var popEventSession: PopEventSession? = this.popParams?.popEventSession
    private var popEventState: PopEventState? = this.popParams?.popEventState
    internal val customPreviewMessageBIUseCase: CustomPreviewMessageBIUseCase = CustomPreviewMessageBIUseCase(
        popEventTracker
    )
    internal val hoverViewInteractor: HoverViewInteractor = HoverViewInteractor(
        customPreviewMessageBIUseCase,
        popEventSession
    )

    /**
     * Attached to the hover view in buildHoverView. It records a drag-close event, with the
     * current session's attributes when a session exists.
     */
    private val onExitListener: OnExitListener = object : OnExitListener {
        override fun onExit() {
            val attributeMap = popEventSession?.buildAttributeMap()
            popEventTracker.trackEvent(
                PopEventTracker.EventType.POP_CLOSE_DRAG,
                PopEventTracker.EventName.POP,
                attributeMap
            )
        }
    }

    /**
     * Receives the continuation that open() wants to run. It can call it with a chosen
     * FeedContainerType, or not call it at all. When null, the continuation runs directly with
     * FeedContainerType.Pop.
     */
    private var feedOpenInterceptor: (((FeedContainerType) -> Unit) -> Unit)? = null

    /**
     * Read only by open(), where it matters only for in-app pops.
     */
    var showPromotionPop: Boolean = false
    /**
     * Set from PopParams.totalReward on each showPop(params). Together with baseReward it decides
     * REWARD_READY versus IDLE and the reward shown in line-item previews.
     */
    var landingReward: Int = 0
    /**
     * Written by getAvailableBaseRewardAndExecute, and set to 0 on error or timeout.
     */
    var baseReward: Int = 0
    /**
     * Kept from the last UpdateProgressPopIconParams event and applied by loadPopMenu whenever the
     * configured icon is a ProgressPopIcon.
     */
    var progressPopIconParams: ProgressPopIconParams? = null

    /**
     * Runs after all property initializers. Bus registration happens even when runInit is false,
     * so events can reach handlers before init() has set the lateinit fields.
     */
    init {
        BuzzLog.d(TAG, "PopHoverViewController()")
        if (runInit) {
            init(hoverViewBase)
        }
        registerRxBus()
    }

    /**
     * Reads the AD feature config from the base singleton and casts it to AdConfig. That cast
     * fails if the config is missing or of another type. It then delegates so both dependencies
     * come from that config.
     */
    constructor(
        context: Context,
        unitId: String,
        popParams: PopParams?,
        isInAppPop: Boolean,
        hoverViewBase: HoverView
    ) : this(
        context,
        unitId,
        popParams,
        isInAppPop,
        hoverViewBase,
        BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
            ConfigurableFeature.AD,
            AdConfig::class.java
        ) as AdConfig
    )

    /**
     * Takes the anonymous check from the ad config and binds its click command factory to this
     * context and unit. It always runs init.
     */
    private constructor(
        context: Context,
        unitId: String,
        popParams: PopParams?,
        isInAppPop: Boolean,
        hoverViewBase: HoverView,
        adConfig: AdConfig
    ) : this(
        context,
        unitId,
        popParams,
        isInAppPop,
        hoverViewBase,
        adConfig.isAnonymousUsecase,
        adConfig.clickCommandFactory.with(context, unitId),
        true
    )

    /**
     * Asks the config again on every call, so the idle mode can change between changeState and
     * restoreState.
     */
    private fun getPopIdleMode(popConfig: PopConfig): PopConfig.PopIdleMode {
        return popConfig.getCurrentPopIdleMode(context)
    }

    /**
     * Returns null when the unit has no PopConfig. Otherwise it creates the configured anonymous
     * view class and starts it with that view's own durationInSeconds.
     */
    private fun buildAnonymousMessageView(): PopMessageView? {
        return loadPopConfig(unitId)?.let {
            val popMessageViewFactory = PopMessageViewFactory(context)
            val view = popMessageViewFactory.createAnonymousView(it.popAnonymousMessageViewClass)
            view.updateView(view.durationInSeconds)
            view
        }
    }

    /**
     * open() passes this runtime class on so the opened screen knows which message view was
     * previewed, or gets null if none was.
     */
    private fun getViewClass(view: PopMessageView?): Class<out PopMessageView>? {
        return view?.javaClass
    }

    /**
     * The top inset is cached in the data store under a fixed key. When nothing is stored and the
     * API level is Q or higher, it is read from the display cutout and saved. Null is not saved,
     * so a device without a cutout recomputes each time. Below Q it returns only a stored value or
     * null.
     */
    private fun getSystemWindowInsetTop(windowManager: WindowManager): Int? {
        var productWindowInsetTop: Int? =
            dataStore.get(
                "buzzad-pop-system-window-inset_top",
                Int::class.java
            )

        if (productWindowInsetTop == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            productWindowInsetTop = getSafeInsetTop(windowManager)
            productWindowInsetTop?.let {
                dataStore.set(
                    "buzzad-pop-system-window-inset_top",
                    it
                )
            }
        }
        return productWindowInsetTop
    }

    /**
     * The step count is only logged. The visible effect is resetting the pop mode to IDLE.
     */
    private fun onPedometerStep(count: Long) {
        BuzzLog.d(TAG, "pedometerStep = $count")
        hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
    }

    /**
     * Session and state are swapped before showPop so menus built during the show get the new
     * popEventState and the interactor reports with the new session. The popParams field is left
     * unchanged, so the no-argument showPop() still uses the constructor's params.
     */
    private fun onPopControlShow(params: PopParams) {
        BuzzLog.d(TAG, "PopControlServiceShowPop")
        popEventSession = params.popEventSession
        popEventState = params.popEventState
        hoverViewInteractor.setPopEventSession(params.popEventSession)
        showPop(params)
    }

    /**
     * Runs the action exactly once with baseReward set. Source errors become 0 via onErrorReturn
     * and take the success path. Only a timeout reaches the error consumer, and that consumer
     * posts to the main looper because the timeout signal is not guaranteed to arrive on the main
     * thread. Example: a reward of 30 loaded within one second sets baseReward to 30. A listener
     * that stays silent for one second leads to baseReward being 0.
     */
    @SuppressLint("CheckResult")
    private fun getAvailableBaseRewardAndExecute(params: PopParams, action: (PopParams) -> Unit) {
        BuzzLog.d(TAG, "getAvailableBaseRewardAndExecute")

        availableBaseReward.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { 0 }
            .timeout(1, TimeUnit.SECONDS)
            .subscribe(
                {
                    baseReward = it
                    action(params)
                    BuzzLog.d(TAG, "getAvailableBaseReward onSuccess $it")
                },
                {
                    Handler(Looper.getMainLooper()).post {
                        baseReward = 0
                        action(params)
                        BuzzLog.d(TAG, "getAvailableBaseReward onError $it")
                    }
                }
            )
    }

    /**
     * COLLAPSE rebuilds the menu with the current message view, collapses the icon and refreshes
     * the reward mode. HIDE on an already closed view only publishes the close-button event,
     * because there is nothing to hide. The onHidden listener publishes the same event in the
     * other path. CLOSE leaves window removal to the onClosed listener.
     */
    private fun onPopIconStateChanged(state: PopIconState) {
        BuzzLog.d(TAG, "PopControlServicePopIconState")
        when (state) {
            PopIconState.COLLAPSE -> {
                BuzzLog.d(TAG, "popControlServicePopIconState PopIconState.COLLAPSE showPopIcon")
                showPopMenuAndIcon()
                showPopIcon(hoverView)
                refreshPopMode()
            }

            PopIconState.HIDE -> {
                if (hoverView?.state?.type == HoverViewStateType.CLOSED) {
                    publishContentActivityCloseButton()
                } else {
                    hoverView?.hide()
                    BuzzLog.d(
                        TAG,
                        "popControlServicePopIconState PopIconState.HIDE hoverView.hide"
                    )
                }
            }

            PopIconState.CLOSE -> {
                hoverView?.close()
                BuzzLog.d(
                    TAG,
                    "popControlServicePopIconState PopIconState.CLOSE hoverView.close"
                )
            }

            else -> Unit
        }
    }

    /**
     * A fresh menu is built. It is installed and registered here only when it is a ProgressPopIcon
     * and params is non-null; otherwise it is discarded. The mode is then reset to IDLE either
     * way.
     */
    private fun onProgressPopIconParamsUpdated(params: ProgressPopIconParams?) {
        progressPopIconParams = params
        BuzzLog.d(TAG, "progressPopIconParams = $progressPopIconParams")

        loadPopMenu(unitId, popMessageView).let {
            if (it is ProgressPopIcon && params != null) {
                it.setProgressPopIconParams(params)
                hoverView?.setMenu(it)
                hoverViewInteractor.addOnPopInteractionListener(it)
            }
        }
        hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
    }

    /**
     * Does nothing when the view was released or the constructor gave no params.
     */
    fun showPop() {
        hoverView?.let { _ ->
            popParams?.let {
                showPop(it)
            }
        }
    }

    /**
     * Readiness requires a unit id, a PopConfig for it and a live hover view. A HIDDEN view means
     * the content screen is open, so the request is tracked as a debug event and dropped.
     */
    fun showPop(popParams: PopParams) {
        if (isNotReady(unitId)) {
            BuzzLog.e(TAG, "Insufficient params. fail to show pop")
            return
        }
        if (hoverView?.state?.type == HoverViewStateType.HIDDEN) {
            popEventTracker.trackEvent(
                PopEventTracker.EventType.DEBUG,
                PopEventTracker.EventName.POP_STATE_HIDDEN
            )
            BuzzLog.d(
                TAG,
                "showPop called but hoverView state hidden (PopContentActivity is open)"
            )
            return
        }

        hoverView = hoverView ?: buildHoverView(unitId, hoverViewBase)
        landingReward = popParams.totalReward
        // The hide target depends on window size and insets, so it is recomputed on every show.
        hoverView?.setPositionToHide(hoverViewPositionToHide)

        // The icon is shown first with preview disabled. showPopPreviewMessage later repeats this
        // flow with the real flag and the new message view, so that the menu and click interface
        // match the preview.
        showPopIconFlow(false)
        finishContentActivity()
        showPopPreviewMessageIfNeeded(popParams)

        // Opens the content screen in the COLLAPSED state, using params.uri as the landing URL.
        if (popParams.openFeed) {
            openContentActivity(HoverViewStateType.COLLAPSED, popParams.uri, unitId)
        }
    }

    /**
     * A null view is not an error here; it is reported as a debug event carrying the current
     * stack. Overlay pops are added to the window before collapsing. In-app pops skip that step.
     */
    internal fun showPopIcon(view: HoverView?) {
        BuzzLog.d(TAG, "showPopIcon()")
        view ?: run {
            trackNullHoverView()
            return
        }
        if (!isInAppPop) {
            view.addToWindow()
        }
        view.collapse()
    }

    /**
     * When an interceptor exists, the let block yields Unit, so the elvis fallback runs only when
     * no interceptor is set.
     */
    private fun interceptFeedOpen(action: (FeedContainerType) -> Unit) {
        feedOpenInterceptor?.let {
            it.invoke(action)
        } ?: action.invoke(FeedContainerType.Pop)
    }

    /**
     * The menu is set before collapsing so the collapsed icon shows it. The mode is refreshed last
     * so it reflects the current reward counters.
     */
    private fun showPopIconFlow(showPreview: Boolean) {
        showPopMenuAndIcon()
        setContentActivityInterface(showPreview)
        showPopIcon(hoverView)
        refreshPopMode()
    }

    /**
     * Looks up the platform status bar dimension by name. getIdentifier returns 0 when it is
     * absent, which yields a height of 0.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Null when the display has no cutout. It is called only on API Q and higher, where cutout
     * exists.
     */
    private fun getSafeInsetTop(windowManager: WindowManager): Int? {
        return windowManager.defaultDisplay.cutout?.safeInsetTop
    }

    /**
     * Returns the screen size moved up and left by the close-button offsets. Example: a window of
     * 1080x2340, offsets of 100 and 200, and a status bar of 60. An in-app pop gives (980, 2200).
     * An overlay with no known inset gives (980, 2080). An overlay with an inset of 0 or more
     * gives (980, 2140).
     */
    val hoverViewPositionToHide: Point
        get() {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val windowSize = Point()
            windowManager.defaultDisplay.getSize(windowSize)

            BuzzLog.d(
                TAG,
                "getHoverViewPositionToHide windowSize.x = ${windowSize.x}, " +
                        "windowSize.y = ${windowSize.y}"
            )

            val calculatedOffsetX =
                context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_x)

            var calculatedOffsetY =
                context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_y)

            val windowInsetTop = getSystemWindowInsetTop(windowManager)
            if (isInAppPop) {
                calculatedOffsetY -= getStatusBarHeight()
            } else {
                if (windowInsetTop == null || windowInsetTop < 0) {
                    calculatedOffsetY += getStatusBarHeight()
                }
            }

            BuzzLog.d(
                TAG,
                "getHoverViewPositionToHide calculatedOffsetY = $calculatedOffsetY"
            )

            windowSize.offset(-calculatedOffsetX, -calculatedOffsetY)
            return windowSize
        }

    /**
     * Runs only when the view is COLLAPSED, so a call that lands while the icon is in another
     * state shows nothing.
     */
    private fun showPopPreviewMessage(params: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessage")
        if (hoverView?.state?.type != HoverViewStateType.COLLAPSED) {
            BuzzLog.d(
                TAG,
                "showPopPreviewMessage called but HoverViewStateType is " +
                        "not COLLAPSED. Do not show pop preview message"
            )
            return
        }

        val showPreview = params.showPreview
        val showMessagePreview = params.showCustomPreviewMessage

        // Chooses the view type by buildPopMessageView's precedence. The result may be null, in
        // which case the icon flow still reruns but no preview is scheduled.
        popMessageView = buildPopMessageView(
            showPreview,
            showMessagePreview,
            isAnonymousUsecase.execute(),
            customPreviewMessageUseCase.message,
            unitId
        )
        showPopIconFlow(showPreview)
        popMessageView?.let {
            hoverViewInteractor.addOnPreviewInteractionListener(it)

            // Custom messages count toward impression limits, so the show time and impression
            // count are stored before the preview appears.
            if (popMessageView is PopCustomMessageView) {
                customPreviewMessageUseCase.setLastShownTime(System.currentTimeMillis())
                customPreviewMessageUseCase.increaseImpressionCount()
            }

            // Removing the pending runnable first leaves at most one preview queued. The preview
            // then fires 500 ms later on the view's handler.
            hoverView?.let { view ->
                view.removeCallbacks(showPreviewRunnable)
                view.postDelayed(showPreviewRunnable, 500)
            }
        }
    }

    /**
     * Installs the callbacks the interactor uses for taps. The showPreview flag is captured here,
     * so it reflects the most recent install. open() runs only after the click command calls
     * onContinue.
     */
    private fun setContentActivityInterface(showPreview: Boolean) {
        hoverViewInteractor.setContentActivityInterface(object : HoverViewInteractor.ContentActivityInterface {
            override fun close() {
                finishContentActivity()
            }

            override fun open(stateType: HoverViewStateType) {
                clickCommandFactory
                    .getClickCommand(
                        object : ContinueListener {
                            override fun onContinue() {
                                var landingUrl: String? = null
                                // The custom message's landing URL is used, and a click is
                                // counted, only when previews were enabled and the tap came from
                                // the PREVIEWED state. Every other open passes a null URL.
                                if (showPreview && stateType == HoverViewStateType.PREVIEWED) {
                                    landingUrl = customPreviewMessageUseCase.landingUrl
                                    customPreviewMessageUseCase.increaseClickCount()
                                }
                                customPreviewMessageBIUseCase.trackPreviewClickEvent(popMessageView, popEventSession)
                                this@PopHoverViewController.open(stateType, landingUrl, unitId)
                            }
                        }
                    )
                    .execute()
            }
        })
    }

    /**
     * Returns the index of the first milestone not yet rewarded, or -1 when all are rewarded or
     * the list is empty. Example: rewarded flags [true, true, false] give 2.
     */
    private fun getFirstUnrewardedMilestoneIndex(): Int {
        val milestones = BuzzAdPopPedometer.getMilestones()

        milestones.forEachIndexed { index, element ->
            if (!element.rewarded) {
                return index
            }
        }
        return -1
    }

    /**
     * Anonymous users get a preview without a reward lookup, even when showPreview is false.
     * Signed-in users get one only with showPreview, after the base reward is fetched. Otherwise
     * baseReward keeps its previous value.
     */
    private fun showPopPreviewMessageIfNeeded(params: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessageIfNeeded")
        if (isAnonymousUsecase.execute()) {
            showPopPreviewMessage(params)
        } else if (params.showPreview) {
            getAvailableBaseRewardAndExecute(params, this::showPopPreviewMessage)
        }
    }

    private fun refreshPopMode() {
        notifyPopModeByReward()
    }

    /**
     * REWARD_READY when either baseReward or landingReward is positive.
     */
    private fun notifyPopModeByReward() {
        if (hasReward()) {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.REWARD_READY)
        } else {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
        }
    }

    /**
     * Measures progress between the previous milestone and the next unrewarded one against a
     * percentage threshold from the unit config, which defaults to 0. Example: previous 1000, next
     * 3000, 2500 steps and a threshold of 50 give 1500 >= 1000, so true. With index -1, both
     * getOrNull lookups are null and the result is false.
     */
    private fun isPedometerMessageNeeded(): Boolean {
        val milestones = BuzzAdPopPedometer.getMilestones()
        val firstUnrewardedMilestoneIdx = getFirstUnrewardedMilestoneIndex()
        val prevMilestone = milestones.getOrNull(firstUnrewardedMilestoneIdx - 1)
        val nextMilestone = milestones.getOrNull(firstUnrewardedMilestoneIdx)

        nextMilestone?.let {
            val targetSteps = BuzzAdPopPedometer.getStepCount().minus(prevMilestone?.step ?: 0L)
            val stepInterval = nextMilestone.step.minus(prevMilestone?.step ?: 0L)
            val unitPopConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
            val visibleThreshold = unitPopConfig?.pedometerConfig?.pedometerMessageViewVisibleThreshold ?: 0f

            if (targetSteps >= stepInterval * (visibleThreshold) / 100) {
                return true
            }
        }
        return false
    }

    private fun hasRewardableMilestone(): Boolean {
        return BuzzAdPopPedometer.getRewardableMilestone() != null
    }

    /**
     * Also published from the onHidden listener and from the HIDE branch of onPopIconStateChanged.
     */
    internal fun publishContentActivityCloseButton() {
        RxBus.publish(PopContentActivityCloseButton())
    }

    /**
     * The Throwable is created only to capture the caller's stack as text. It is not thrown.
     */
    private fun trackNullHoverView() {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        Throwable("debug").printStackTrace(pw)
        val sStackTrace = sw.toString()

        val map = HashMap<String, String>()
        map["stack_trace"] = sStackTrace
        popEventTracker.trackEvent(
            PopEventTracker.EventType.DEBUG,
            PopEventTracker.EventName.HOVER_VIEW_NULL,
            map
        )
    }

    /**
     * The pending preview is cancelled before closing. Once hoverView is null, isNotReady()
     * reports not ready. baseRewardManager.clear() requires that init() has run.
     */
    fun release() {
        BuzzLog.d(TAG, "release()")
        hoverView?.let { view ->
            view.removeCallbacks(showPreviewRunnable)
            BuzzLog.d(TAG, "onDestroy hoverView.close()")
            view.close()
        }
        disposeRxSubscriptions()
        hoverViewInteractor.onDestroy()
        popMessageView = null
        hoverView = null
        baseRewardManager.clear()
    }

    private fun disposeRxSubscriptions() {
        disposables.clear()
    }

    /**
     * The menu is built and registered with the interactor even when there is no hover view. In
     * that case only the debug event records the problem.
     */
    private fun showPopMenuAndIcon() {
        val popMenu = loadPopMenu(unitId, popMessageView)

        hoverView?.let {
            it.setMenu(popMenu)
        } ?: run {
            trackNullHoverView()
        }

        hoverViewInteractor.addOnPopInteractionListener(popMenu)
    }

    /**
     * The pending preview is cancelled so the icon does not enter preview while content opens.
     * popMessageView is cleared only if the interceptor actually runs the action.
     */
    fun open(stateType: HoverViewStateType, landingUrl: String?, unitId: String) {
        interceptFeedOpen { feedContainerType ->
            hoverView?.removeCallbacks(showPreviewRunnable)

            when (feedContainerType) {
                FeedContainerType.Pop -> {
                    // Two flags are derived here: the first is true for overlay pops, and the
                    // second is true only for an in-app pop with showPromotionPop set.
                    popActionIntentUseCase.open(
                        context,
                        stateType,
                        unitId,
                        landingUrl,
                        getViewClass(popMessageView),
                        nativeArticle,
                        !isInAppPop,
                        isInAppPop && showPromotionPop,
                        popEventSession
                    )
                }

                FeedContainerType.FullScreen -> {
                    // Opens the unit's full-screen feed, tagged with the in-app pop entry point.
                    // Nothing happens when the config has no feedUnitId.
                    loadPopConfig(unitId)?.feedUnitId?.let {
                        val navigateToFeedCommand = NavigateToFeedCommand(it)
                        navigateToFeedCommand.setEntryPoint(EntryPoint(PopEventTracker.EventName.INAPP_POP.toString()))
                        navigateToFeedCommand.execute(context)
                    }
                }

                else -> Unit
            }
            popMessageView = null
        }
    }

    /**
     * Routes through the click command, so open() runs only if the command calls onContinue. A
     * null uri becomes a null landing URL.
     */
    fun openContentActivity(stateType: HoverViewStateType, uri: Uri?, unitId: String) {
        clickCommandFactory
            .getClickCommand(
                object : ContinueListener {
                    override fun onContinue() {
                        open(stateType, uri?.toString(), unitId)
                    }
                }
            )
            .execute()
    }

    fun finishContentActivity() {
        RxBus.publish(PopContentActivityFinish())
    }

    /**
     * Maps each event type to its handler. Errors are only logged, and each disposable goes into
     * disposables so release() can drop it. A second call without an intervening release() would
     * subscribe again and handle each event twice.
     */
    fun registerRxBus() {
        val popIconStateDisposable = com.zenvitec.lib.rxbus.RxBus.register(PopControlServicePopIconState::class.java)
            .subscribe(
                { onPopIconStateChanged(it.state) },
                { BuzzLog.d(TAG, it.toString()) }
            )
        popIconStateDisposable.addTo(disposables)

        val showPopDisposable = com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceShowPop::class.java)
            .subscribe(
                { onPopControlShow(it.popParams) },
                { BuzzLog.d(TAG, it.toString()) }
            )
        showPopDisposable.addTo(disposables)

        val pedometerStepDisposable = com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java)
            .subscribe(
                { onPedometerStep(it.count) },
                { BuzzLog.d(TAG, it.toString()) }
            )
        pedometerStepDisposable.addTo(disposables)

        val progressPopIconDisposable = com.zenvitec.lib.rxbus.RxBus.register(UpdateProgressPopIconParams::class.java)
            .subscribe(
                { onProgressPopIconParamsUpdated(it.progressPopIconParams) },
                { BuzzLog.d(TAG, it.toString()) }
            )
        progressPopIconDisposable.addTo(disposables)
    }

    fun setFeedOpenInterceptor(feedOpenInterceptor: ((FeedContainerType) -> Unit) -> Unit) {
        this.feedOpenInterceptor = feedOpenInterceptor
    }

    fun hasBaseReward(): Boolean {
        return baseReward > 0
    }

    fun hasLandingReward(): Boolean {
        return landingReward > 0
    }

    fun hasReward(): Boolean {
        return hasBaseReward() || hasLandingReward()
    }

    /**
     * Example: a baseReward of 20 and a landingReward of 30 give 50, the amount shown by a
     * line-item reward preview.
     */
    fun getReward(): Int {
        BuzzLog.d(TAG, "getReward() getBaseReward = $baseReward, getLandingReward = $landingReward")
        return baseReward + landingReward
    }

    /**
     * Order matters: dataStore must exist before the preview use case, whose repository uses it.
     * buildHoverView throws IllegalStateException when the unit has no PopConfig. The runnable
     * reads hoverView when it runs, not when it is created.
     */
    fun init(hoverViewBase: HoverView) {
        BuzzLog.d(TAG, "init()")

        dataStore = getDataStore()
        popActionIntentUseCase = PopActionIntentUseCase(popEventTracker)
        customPreviewMessageUseCase = buildCustomPreviewMessageUseCase(unitId)
        baseRewardManager = buildBaseRewardManager()
        hoverView = buildHoverView(unitId, hoverViewBase)

        showPreviewRunnable = Runnable {
            hoverView?.preview()
            BuzzLog.d(TAG, "showPreviewRunnable hoverView.preview")
        }
    }

    /**
     * Builds the repository from the preference store and the remote config singleton, so
     * dataStore must be set first.
     */
    fun buildCustomPreviewMessageUseCase(unitId: String): CustomPreviewMessageUseCase {
        val customPreviewMessageRepository = com.zenvitec.buzzad.benefit.pop.domain.Injection.getCustomPreviewMessageRepository(
            dataStore,
            PopRemoteConfig.getInstance()
        )
        return CustomPreviewMessageUseCase(unitId, customPreviewMessageRepository)
    }

    /**
     * Configures the view that is passed in and returns that same instance. It throws
     * IllegalStateException when the unit lacks a PopConfig.
     */
    fun buildHoverView(unitId: String?, hoverViewBase: HoverView): HoverView {
        BuzzLog.d(TAG, "buildHoverView()")

        val popConfig = loadPopConfig(unitId)
            ?: throw IllegalStateException("Add PopConfig to BuzzAdBenefit")

        hoverViewBase.setIdleAction(object : HoverView.IdleAction {
            override fun changeState(iconView: View?) {
                // When idle in TRANSLUCENT mode, the icon is dimmed to 0.4 alpha. In INVISIBLE
                // mode the view is closed. Each change is tracked, and other modes do nothing.
                if (PopConfig.PopIdleMode.TRANSLUCENT == getPopIdleMode(popConfig)) {
                    iconView?.alpha = 0.4f
                    val attributeMap = popEventSession?.buildAttributeMap()
                    popEventTracker.trackEvent(
                        PopEventTracker.EventType.POP_CHANGE_TRANSLUCENT,
                        PopEventTracker.EventName.POP,
                        attributeMap
                    )
                } else if (PopConfig.PopIdleMode.INVISIBLE == getPopIdleMode(popConfig)) {
                    BuzzLog.d(
                        TAG,
                        "PopConfig.PopIdleMode.INVISIBLE changeState hoverView.close()"
                    )
                    hoverViewBase.close()
                    val attributeMap = popEventSession?.buildAttributeMap()
                    popEventTracker.trackEvent(
                        PopEventTracker.EventType.POP_CHANGE_INVISIBLE,
                        PopEventTracker.EventName.POP,
                        attributeMap
                    )
                }
            }

            // Restores full alpha only if the mode read now is still TRANSLUCENT.
            override fun restoreState(iconView: View?) {
                if (PopConfig.PopIdleMode.TRANSLUCENT == getPopIdleMode(popConfig)) {
                    iconView?.alpha = 1f
                }
            }
        })

        if (isInAppPop) {
            // In-app pops use the HoverView.IN_APP_IDLE_TIME_IN_MILLIS constant as their idle time
            // instead of the configured idleTimeInMillis.
            hoverViewBase.setIdleTimeInMillis(HoverView.IN_APP_IDLE_TIME_IN_MILLIS)
        } else {
            hoverViewBase.setIdleTimeInMillis(popConfig.idleTimeInMillis)
        }
        hoverViewBase.setOnExitListener(onExitListener)
        hoverViewBase.addStateListener(object : HoverView.StateListener() {
            // Closing disables collapse-on-dock, takes an overlay pop off the window and stops any
            // running message countdown.
            override fun onClosed() {
                BuzzLog.d(TAG, "onClosed hoverView.removeFromWindow()")
                hoverViewInteractor.setCollapseOnDocked(false)
                if (!isInAppPop) {
                    hoverViewBase.removeFromWindow()
                }
                popMessageView?.clearMessageCountdown()
            }

            override fun onCollapsed() {
                popMessageView?.clearMessageCountdown()
            }

            override fun onHidden() {
                BuzzLog.d(TAG, "onHidden")
                publishContentActivityCloseButton()
                popMessageView?.clearMessageCountdown()
            }

            // A preview starts the message countdown. When it finishes, the icon collapses back,
            // through showPopIcon, which re-adds an overlay pop to the window.
            override fun onPreviewed() {
                popMessageView?.let {
                    it.startMessageCountdown(object : PopMessageView.OnCountdownListener {
                        override fun onFinish() {
                            BuzzLog.d(TAG, "onPreviewed showPopIcon")
                            showPopIcon(hoverViewBase)
                            customPreviewMessageBIUseCase.trackPopCloseCountdownEvent(popMessageView, popEventSession)
                        }
                    })
                    customPreviewMessageBIUseCase.trackShowEvent(it, popEventSession)
                }
            }
        }
        )
        hoverViewInteractor.setHoverView(hoverViewBase)
        return hoverViewBase
    }

    /**
     * Precedence: anonymous users get the anonymous view whatever showPreview says. Otherwise,
     * when showPreview is true, a non-empty custom message comes first, then the pedometer view if
     * eligible, then a line-item preview. With showPreview false, the result is null.
     */
    fun buildPopMessageView(
        showPreview: Boolean,
        showMessagePreview: Boolean,
        isAnonymous: Boolean,
        message: String?,
        unitId: String
    ): PopMessageView? {
        BuzzLog.d(TAG, "buildPopMessageView() message = $message")

        var popMessageView: PopMessageView? = null
        val viewClassPedometerMessageView = loadPopConfig(unitId)?.pedometerConfig?.pedometerMessageViewClass

        if (isAnonymous) {
            popMessageView = buildAnonymousMessageView()
        } else if (showPreview) {
            if (showMessagePreview && message != null && message.isNotEmpty()) {
                popMessageView = buildMessagePreview(message)
            } else if (shouldShowPedometerMessageView(viewClassPedometerMessageView)) {
                // shouldShowPedometerMessageView has already confirmed that viewClass is non-null.
                popMessageView = buildPedometerMessageView(viewClassPedometerMessageView!!)
            } else {
                popMessageView = buildLineItemPreview(unitId)
            }
        }
        return popMessageView
    }

    /**
     * A positive total reward selects the ad view, with the sum set on it. Otherwise the unit's
     * native article from the object holder selects the article view. Null results when neither is
     * available or the config is missing. nativeArticle is refreshed only in the article branch.
     */
    fun buildLineItemPreview(unitId: String): PopMessageView? {
        var popMessageView: PopMessageView? = null
        loadPopConfig(unitId)?.let { popConfig ->
            val reward = getReward()
            BuzzLog.d(TAG, "buildLineItemPreview() reward = $reward")
            if (hasReward() && reward > 0) {
                val popAdMessageViewFactory = PopMessageViewFactory(context)
                val popAdMessageView = popAdMessageViewFactory.createAdView(popConfig.popAdMessageViewClass)
                popAdMessageView?.setReward(reward)
                popMessageView = popAdMessageView
            } else {
                nativeArticle = Injection.providePopObjectHolder().get(unitId)?.nativeArticle
                BuzzLog.d(TAG, "buildLineItemPreview() nativeArticle = $nativeArticle")
                nativeArticle?.let {
                    val popArticleMessageViewFactory = PopMessageViewFactory(context)
                    val popArticleMessageView =
                        popArticleMessageViewFactory.createArticleView(popConfig.popArticleMessageViewClass)
                    popArticleMessageView?.setArticle(it)
                    popMessageView = popArticleMessageView
                }
            }
        }

        return popMessageView
    }

    fun shouldShowPedometerMessageView(viewClass: Class<out PopPedometerMessageView>?): Boolean {
        // This is true only when the pedometer is activated and viewClass is non-null, so the
        // caller can pass viewClass with !!.
        return BuzzAdPopPedometer.isActivated() && viewClass != null &&
                (hasRewardableMilestone() || isPedometerMessageNeeded())
    }

    /**
     * Rechecks eligibility and returns null when no milestone is rewardable and the progress
     * threshold is unmet. Otherwise it fills the view with the step count, the target milestone
     * and the rewardable milestone.
     */
    fun buildPedometerMessageView(viewClass: Class<out PopPedometerMessageView>): PopMessageView? {
        BuzzLog.d(TAG, "buildPedometerMessageView()")

        if (hasRewardableMilestone() || isPedometerMessageNeeded()) {
            val popPedometerMessageViewFactory = PopMessageViewFactory(context)
            val popPedometerMessageView = popPedometerMessageViewFactory.createPedometerView(viewClass)
            popPedometerMessageView.setPedometerInfo(
                BuzzAdPopPedometer.getStepCount(),
                BuzzAdPopPedometer.getTargetMilestone(),
                BuzzAdPopPedometer.getRewardableMilestone()
            )
            return popPedometerMessageView
        }
        return null
    }

    /**
     * The message text and icon URL both come from the custom preview use case.
     */
    fun buildMessagePreview(message: String): PopMessageView {
        BuzzLog.d(TAG, "buildMessagePreview() message = $message")
        val popMessageViewFactory = PopMessageViewFactory(context)
        val popMessageView = popMessageViewFactory.createCustomMessageView()
        popMessageView.setMessage(message)
        popMessageView.loadIcon(customPreviewMessageUseCase.iconUrl)
        return popMessageView
    }

    /**
     * Looks up the unit's PopConfig from the base singleton's config, giving null when the unit
     * has none.
     */
    fun loadPopConfig(unitId: String?): PopConfig? {
        return BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
    }

    /**
     * An active pedometer gets the pedometer icon. Otherwise the configured icon class is created
     * through a constructor taking exactly (Context, String, PopMessageView). A missing or failing
     * constructor is logged and falls back to a plain PopMenu, so the final cast has a value. Each
     * result receives the current popEventState.
     */
    fun loadPopMenu(unitId: String?, popMessageView: PopMessageView?): PopMenu {
        var popMenu: PopMenu? = null

        if (BuzzAdPopPedometer.isActivated()) {
            popMenu = PedometerIcon(context, unitId, popMessageView)
        } else {
            val popConfig = loadPopConfig(unitId)

            try {
                val constructorPopIcon =
                    popConfig?.popIconClass?.getDeclaredConstructor(
                        Context::class.java,
                        String::class.java,
                        PopMessageView::class.java
                    )
                constructorPopIcon?.let {
                    popMenu = constructorPopIcon.newInstance(context, unitId, popMessageView)
                }

                // A ProgressPopIcon with stored params is installed and registered immediately, in
                // addition to what the caller does with the returned menu.
                if (popMenu is ProgressPopIcon) {
                    progressPopIconParams?.let { progressPopIconParams ->
                        (popMenu as ProgressPopIcon).setProgressPopIconParams(progressPopIconParams)
                        hoverView?.setMenu(popMenu as ProgressPopIcon)
                        hoverViewInteractor.addOnPopInteractionListener(popMenu as ProgressPopIcon)
                    }
                }
            } catch (e: NoSuchMethodException) {
                BuzzLog.e(TAG, "NoSuchMethodException", e)
            } catch (e: InstantiationException) {
                BuzzLog.e(TAG, "InstantiationException", e)
            } catch (e: IllegalAccessException) {
                BuzzLog.e(TAG, "IllegalAccessException", e)
            } catch (e: InvocationTargetException) {
                BuzzLog.e(TAG, "InvocationTargetException", e)
            }

            if (popMenu == null) {
                popMenu = PopMenu(context, unitId, popMessageView)
            }
        }

        popMenu?.popEventState = popEventState
        return popMenu as PopMenu
    }

    /**
     * Checks run in order: the unit id, then the PopConfig, then a live hover view. The first
     * failure is logged and returns true.
     */
    @SuppressLint("AndroidLogIssue")
    fun isNotReady(unitId: String?): Boolean {
        if (unitId.isNullOrEmpty()) {
            Log.e(TAG, "isNotReady() unitId is empty")
            return true
        }

        if (loadPopConfig(unitId) == null) {
            Log.e(TAG, "isNotReady() invalid popConfig")
            return true
        }

        if (hoverView == null) {
            Log.e(TAG, "isNotReady() view is gone")
            return true
        }
        return false
    }

    fun buildBaseRewardManager(): BaseRewardManager {
        return BuzzAdBenefitBase.getInstance().benefitBaseComponent.baseRewardManager()
    }

    /**
     * Each access creates a new Single. On subscription it clears the manager and requests the
     * feed base reward. If the listener never fires, the Single does not complete, which is why
     * the caller applies a one-second timeout.
     */
    val availableBaseReward: Single<Int>
        get() = Single.create { emitter: SingleEmitter<Int> ->
            baseRewardManager.clear()
            baseRewardManager.getAvailableFeedBaseReward(
                unitId,
                object : BaseRewardManager.BaseRewardListener {
                    override fun onBaseRewardLoaded(reward: Int) {
                        emitter.onSuccess(reward)
                    }
                })
        }

    /**
     * The preference store is keyed by the app id from the base singleton's core.
     */
    fun getDataStore(): PreferenceStore {
        val appId: String = BuzzAdBenefitBase.getInstance().core.appId
        return PreferenceStore(context, appId)
    }

    companion object {
        const val TAG = "PopHoverViewController"
    }
}
