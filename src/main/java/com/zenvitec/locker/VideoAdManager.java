/*
 * Plays a campaign's video ad with ExoPlayer inside a view wrapper that can be swapped, and
 * reports a reward once enough of the video has played. initializePlayer builds the player and
 * adds a listener that reacts when play starts or stops: it switches audio focus, call-state
 * listening or polling, screen-off requests and a 100 ms reward-progress loop on or off. The first
 * play from idle goes through startPlayback, which registers a click before preparing the media
 * source. wasPlaying, lastPlaybackState and the two handlers are shared by the listener, the loops
 * and the view updates. onShow and the player listener dereference videoAdTracker without a null
 * check, so a subclass must assign it first.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.exoplayer2.VideoUtils;
import com.zenvitec.lib.BuzzLog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;


/**
 * Subclasses supply the media source, the landing URL, readiness and replay, and assign the
 * tracker of type T used for clicks, play time and postbacks.
 */
public abstract class VideoAdManager<T extends VideoAdTracker> {
    final static String TAG = VideoAdManager.class.getName();
    protected Context context;
    protected VideoAdViewWrapper videoAdViewWrapper;
    protected SimpleExoPlayer player;
    protected T videoAdTracker;
    protected Campaign campaign = null;

    /**
     * Notified only when the listener sees the player move into a finished state.
     */
    private OnPlayStateChangeListener playStateChangeListener;
    /**
     * Stays null when createMediaSource gives no source; isPlayAvailable, startPlayback and
     * showPlayNotAvailableErrorMessage all treat null as nothing playable.
     */
    protected MediaSource mediaSource;

    /**
     * Chooses which overlay layout makeVideoAdViewWrapper inflates.
     */
    public enum PlaceType {
        LOCKSCREEN_VERTICAL,
        LOCKSCREEN_LANDSCAPE,
        FULLSCREEN
    }

    /**
     * Registered only while playback is wanted; ringing or off-hook states reach handleCallState,
     * which pauses the video.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            VideoAdManager.this.handleCallState(state);
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * On a permanent or transient loss it pauses, on a duckable loss it drops to half volume
     * (0.5), and on a gain it restores full volume (1.0).
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // A muted player has no sound to give up, so focus changes must not pause it
                    // or unmute it through setVolume.
                    if (VideoUtils.isMuted(player)) {
                        return;
                    }

                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        pausePlayer();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        pausePlayer();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        setVolume(0.5F);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        setVolume(1.0F);
                    }
                }
            };

    /**
     * Only stores its arguments; the player and the media source come later from initializePlayer.
     */
    public VideoAdManager(Context context, Campaign campaign) {
        this.context = context;
        this.campaign = campaign;
    }

    abstract MediaSource createMediaSource(Context context);

    /**
     * Pauses first so the ad does not keep running behind the external page, then opens the URL in
     * the campaign's preferred browser.
     */
    void openLandingPage(String url) {
        pausePlayer();
        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.showLoading();
        }
        BuzzLocker.getInstance().landingToExternal(url, campaign.getPreferredBrowser());
    }

    /**
     * Must run before play or onShow have any effect, because play, pausePlayer and setVolume all
     * do nothing while player is null. The source is created here but only prepared later, by
     * startPlayback.
     */
    public void initializePlayer(final Context context, boolean muted) {
        BuzzLog.d(TAG, "initializePlayer");

        player = createPlayer(context);

        // setVolume only works once player is assigned, which is why the player is created on the
        // line before.
        setVolume(muted ? 0.0F : 1.0F);

        mediaSource = createMediaSource(context);

        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                BuzzLog.d(TAG, "onPlayerError : " + error.getMessage());
                if (!DeviceUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, LocalString.get("network_error_cannot_play_retry"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, LocalString.get("player_error_cannot_play"),
                            Toast.LENGTH_SHORT).show();
                }
                pausePlayer();
                if (videoAdViewWrapper != null) {
                    videoAdViewWrapper.hideLoading();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady,
                    int playbackState) {
                // releasePlayer sets player to null, so callbacks that arrive after release are
                // ignored.
                if (player == null) {
                    return;
                }

                // Only a change against the previous playWhenReady runs the setup or teardown, so
                // repeated buffering or ready callbacks while playing do not register anything
                // twice.
                if (playWhenReady != wasPlaying) {
                    // Stop branch: the screen may turn off again, focus is released, the played
                    // position is recorded, both loops stop and the call listener is removed; a
                    // failure to remove it is only printed.
                    if (!playWhenReady) {
                        campaign.getCampaignPresenter().requestScreenTurnOff();

                        abandonAudioFocus(context);

                        videoAdTracker.trackPlayTime(player.getCurrentPosition());
                        stopRewardProgressCounter();
                        stopCallStateMonitoring();
                        try {
                            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_NONE);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Play branch: keeps the screen on, takes audio focus and listens for
                        // calls, falling back to 500 ms polling if registration throws, then
                        // starts the reward loop.
                        campaign.getCampaignPresenter().cancelScreenTurnOff();

                        requestAudioFocus(context);

                        try {
                            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        } catch (RuntimeException e) {
                            // The listener could not be registered, so poll the call state instead
                            startCallStateMonitoring();
                        }

                        startRewardProgressCounter();

                        // STATE_IDLE means no source has been prepared yet, as on the very first
                        // play press, so playback has to be started through the click request.
                        if (player.getPlaybackState() == Player.STATE_IDLE) {
                            startPlayback(context);
                        }
                    }
                }
                // Comparing with the last state makes onFinished fire once when the state changes,
                // not on every later callback made while the video is ended.
                if (playbackState != lastPlaybackState
                        && VideoUtils.isVideoFinished(player)) {
                    campaign.getCampaignPresenter().requestScreenTurnOff();

                    videoAdTracker.trackPlayTime(player.getCurrentPosition());

                    if (playStateChangeListener != null) {
                        playStateChangeListener.onFinished();
                    }
                }

                // Runs before wasPlaying is updated, so updateViews still sees the old value and
                // can tell that play has just started.
                updateViews();

                // These values are saved last so that every comparison above uses the previous
                // callback's values.
                wasPlaying = playWhenReady;
                lastPlaybackState = playbackState;
            }
        });

        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.setPlayer(player);
        }
    }

    /**
     * Does nothing without a player or when muted; otherwise asks for lasting music-stream focus
     * with the shared listener.
     */
    private void requestAudioFocus(Context context) {
        if (player == null || VideoUtils.isMuted(player)) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Autoplay is allowed only while lastPlaybackState is still idle, that is, before the player
     * has reported any other state. ENABLED also needs the screen on, and ON_WIFI and any other
     * type need the screen on and a Wi-Fi connection.
     */
    private boolean shouldAutoPlay(Context context, BuzzLocker.AutoplayType autoplayType) {
        switch (autoplayType) {
            case DISABLED:
                return false;
            case ENABLED:
                return DeviceUtils.isScreenOn(context) && lastPlaybackState == Player.STATE_IDLE;
            case ON_WIFI:
            default:
                return (DeviceUtils.isScreenOn(context)
                        && DeviceUtils.NetworkType.NETWORK_TYPE_WIFI == DeviceUtils.getNetworkType(context))
                        && lastPlaybackState == Player.STATE_IDLE;
        }
    }

    /**
     * Needs a source and a network connection; after that it refuses only when the campaign is
     * already participated and this tracker has not recorded a click.
     */
    public boolean isPlayAvailable(Context context) {
        if (mediaSource == null) {
            return false;
        }
        if (!DeviceUtils.isNetworkConnected(context)) {
            return false;
        }
        return videoAdTracker.isAdAlreadyClicked() || !campaign.isActionParticipated();
    }

    /**
     * The allocator trims its memory on reset and hands out 64 KiB blocks. The load control
     * buffers between 5 and 10 seconds, starts playing after 2.5 seconds and resumes after 5
     * seconds following a rebuffer.
     */
    private SimpleExoPlayer createPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        DefaultAllocator allocator = new DefaultAllocator(
                true,
                65536
        );

        LoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                 .setBufferDurationsMs(5000, 10000, 2500, 5000)
                .createDefaultLoadControl();

        return ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
    }

    /**
     * Only builds the wrapper from the layout chosen for the place type; the caller still has to
     * attach it with setVideoAdViewWrapper.
     */
    public VideoAdViewWrapper makeVideoAdViewWrapper(Context context, PlaceType placeType) {
        int resId = 0;
        switch (placeType) {
            case LOCKSCREEN_VERTICAL:
                resId = R.layout.layout_exo_simple_player_lockscreen_vertical_overlay;
                break;
            case LOCKSCREEN_LANDSCAPE:
                resId = R.layout.layout_exo_simple_player_lockscreen_landscape_overlay;
                break;
            case FULLSCREEN:
                resId = R.layout.layout_exo_simple_player_fullscreen_overlay;
                break;
        }
        VideoAdViewWrapper vaw = new VideoAdViewWrapper(context, resId);
        return vaw;
    }

    /**
     * Returns AutoPlayOnWIFI or AutoPlay when it starts playback, and NotAllowed when autoplay is
     * disabled. Every other outcome, such as ENABLED with the screen off or nothing playable,
     * returns Unknown. The else branches dereference videoAdViewWrapper, so a wrapper must already
     * be set.
     */
    public AutoplayState onShow(Context context, BuzzLocker.AutoplayType autoplayType) {
        updateViews();

        if (isPlayAvailable(context)) {
            if (shouldAutoPlay(context, autoplayType)) {
                // Only sets playWhenReady; the listener then sees the idle player and calls
                // startPlayback.
                play();
                if (autoplayType == BuzzLocker.AutoplayType.ON_WIFI) {
                    return AutoplayState.AutoPlayOnWIFI;
                } else if (autoplayType == BuzzLocker.AutoplayType.ENABLED) {
                    return AutoplayState.AutoPlay;
                }
            } else {
                videoAdViewWrapper.showController();
                if (autoplayType == BuzzLocker.AutoplayType.DISABLED) {
                    return AutoplayState.NotAllowed;
                }
            }
        } else {
            // With nothing playable the controls and overlay are hidden. The check mark appears
            // only when the cause is a participated campaign with no recorded click.
            videoAdViewWrapper.setUseController(false);
            videoAdViewWrapper.hideOverlayFrameLayout();
            if (!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
                videoAdViewWrapper.showParticipatedCheckImageView();
            }
        }
        return AutoplayState.Unknown;
    }

    /**
     * Passes the rolling session that is current right now to the tracker, together with the
     * preparePlayer flag and the listener.
     */
    public void performClickAndGetParams(boolean preparePlayer, final VideoAdTracker.ClickResponseListener listener) {
        RollingSessionManager sessionManager = BuzzLocker.getInstance().getLockScreenProvider().getRollingSessionManager();

        videoAdTracker.performClickAndGetParams(campaign, sessionManager.getCurrentSession(), preparePlayer, listener);
    }

    boolean isAdClicked() {
        return videoAdTracker.isAdAlreadyClicked();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public VideoAdViewWrapper getVideoAdViewWrapper() {
        return videoAdViewWrapper;
    }

    public interface OnPlayStateChangeListener {
        void onFinished();
    }

    public void setPlayStateChangeListener(OnPlayStateChangeListener playStateChangeListener) {
        this.playStateChangeListener = playStateChangeListener;
    }

    abstract boolean isAdReady();

    /**
     * Called by the wrapper's replay button with the manager's own context.
     */
    abstract void replay(Context context);

    /**
     * The null check keeps a second polling loop from starting. The new Handler runs on the
     * calling thread's Looper, and the first check is posted at once.
     */
    private void startCallStateMonitoring() {
        if (callStateHandler == null) {
            callStateHandler = new Handler();
            callStateHandler.post(callStateChecker);
        }
    }

    /**
     * Setting the field to null is what ends the loop, because callStateChecker reposts itself
     * only while callStateHandler is not null.
     */
    private void stopCallStateMonitoring() {
        if (callStateHandler != null) {
            callStateHandler.removeCallbacksAndMessages(null);
            callStateHandler = null;
        }
    }

    /**
     * Guarded like startCallStateMonitoring; rewardProgressRunnable reposts itself every 100 ms
     * while rewardProgressHandler is set.
     */
    protected void startRewardProgressCounter() {
        if (rewardProgressHandler == null) {
            rewardProgressHandler = new Handler();
            rewardProgressHandler.post(rewardProgressRunnable);
        }
    }

    private void stopRewardProgressCounter() {
        if (rewardProgressHandler != null) {
            rewardProgressHandler.removeCallbacksAndMessages(null);
            rewardProgressHandler = null;
        }
    }

    private Handler rewardProgressHandler = null;
    private Handler callStateHandler = null;
    /**
     * Polls the call state every 500 ms through the wrapper's application context. Without a
     * wrapper it returns without rescheduling, and the loop stays ended until
     * stopCallStateMonitoring clears the handler.
     */
    private final Runnable callStateChecker = new Runnable() {
        @Override
        public void run() {
            if (videoAdViewWrapper == null) {
                return;
            }

            Context applicationContext = videoAdViewWrapper
                    .getContext()
                    .getApplicationContext();
            TelephonyManager telephonyManager =
                    (TelephonyManager) applicationContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                int callState = telephonyManager.getCallState();
                VideoAdManager.this.handleCallState(callState);
            } catch (SecurityException e) {
                // Reading the state needs the permission the listener lacked; the next poll tries
                // again.
                e.printStackTrace();
            }

            // A stop call made during this run has already cleared the handler, so nothing is
            // reposted.
            if (callStateHandler != null) {
                callStateHandler.postDelayed(callStateChecker, 500);
            }
        }
    };

    /**
     * The playWhenReady value seen in the listener's previous callback; updateViews also reads it.
     */
    private boolean wasPlaying = false;
    /**
     * Refreshes the progress bar each tick and stops once the campaign is participated. When the
     * minimum time is reached it records play time, sends one postback and stops, so a failed
     * postback is only retried when the counter is started again.
     */
    private final Runnable rewardProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateRewardProgress();

            if (campaign.isActionParticipated()) {
                stopRewardProgressCounter();
                return;
            }

            if (VideoAdManager.this.hasReachedMinimumTime()) {
                // player cannot be null here, because hasReachedMinimumTime returned true only
                // when it was not.
                videoAdTracker.trackPlayTime(player.getCurrentPosition());

                videoAdTracker.requestPostback(new ResponseListener() {
                    @Override
                    public void onSuccess(org.json.JSONObject memberInfo) {
                        // A successful postback marks the campaign participated and drops it from
                        // the pool, so updateViews then shows the completed state.
                        BuzzLocker.getInstance().getLockScreenProvider()
                                .getRewardInternalManager().actionParticipated(campaign);
                        BuzzLocker.getInstance().removeCampaignInPool(campaign.getId());
                        updateViews();
                    }

                    @Override
                    public void onError() {
                        updateViews();
                        if (videoAdViewWrapper == null) {
                            return;
                        }
                        Toast.makeText(videoAdViewWrapper.getContext(),
                                LocalString.get("network_error_participate_failed"),
                                Toast.LENGTH_SHORT).show();
                    }
                });

                stopRewardProgressCounter();
                return;
            }

            if (rewardProgressHandler != null) {
                rewardProgressHandler.postDelayed(rewardProgressRunnable, 100);
            }
        }
    };

    abstract String getLandingUrl();

    /**
     * The minimum is in seconds, and zero or less means no reward. The position is rounded up:
     * with a 15 s minimum, 14,200 ms gives ceil(14.2) = 15, which counts as reached.
     */
    private boolean hasReachedMinimumTime() {
        if (player != null &&
                videoAdTracker.getMinimumTime(player.getDuration()) > 0
                && (long) Math.ceil(player.getCurrentPosition() / 1000.0F)
                >= videoAdTracker.getMinimumTime(player.getDuration())) {
            return true;
        }

        return false;
    }

    /**
     * Starts idle, which lets shouldAutoPlay allow autoplay until the player first reports some
     * other state.
     */
    private int lastPlaybackState = Player.STATE_IDLE;

    /**
     * The controller is hidden only on the callback where playback has just been requested
     * (wasPlaying false, playWhenReady true). While play continues it is left alone, and whenever
     * paused it is shown. The loading spinner follows the buffering state.
     */
    private void updateViews() {
        if (videoAdViewWrapper == null || player == null) { return; }

        updateRewardProgress();


        videoAdViewWrapper.updateView();

        if (wasPlaying || !player.getPlayWhenReady()) {
            if (!player.getPlayWhenReady()) {
                videoAdViewWrapper.showController();
            }
        } else {
            videoAdViewWrapper.hideController();
        }

        if (player.getPlaybackState() == Player.STATE_BUFFERING) {
            videoAdViewWrapper.showLoading();
        } else {
            videoAdViewWrapper.hideLoading();
        }
    }

    /**
     * A minimum of 3 seconds or less shows no reward UI. A participated campaign shows a full bar
     * (1000), the check mark and the completed text; otherwise the bar and a countdown follow the
     * current position.
     */
    private void updateRewardProgress() {
        if (player == null || videoAdViewWrapper == null) { return; }

        int duration = videoAdTracker.getMinimumTime(player.getDuration());
        if (duration <= 3) {
            videoAdViewWrapper.setRewardProgress(0);
            videoAdViewWrapper.hideIncentiveCheck();
            videoAdViewWrapper.hideTimeLeftForRewardText();
            if (campaign.isActionParticipated()) {
                videoAdViewWrapper.setDescriptionText("");
            }
            return;
        }

        if (campaign.isActionParticipated()) {
            videoAdViewWrapper.setRewardProgress(1000);
            videoAdViewWrapper.showIncentiveCheck();
            videoAdViewWrapper.hideTimeLeftForRewardText();
            videoAdViewWrapper.setDescriptionText(LocalString.get("participate_completed"));
            return;
        }

        // Progress is scaled to 0..1000 and reaches the end one second before the minimum time
        long timeLeftMilliSeconds = player.getCurrentPosition();
        // With a 10 s minimum at 4,500 ms: 1000 × 4500 / 9000 = 500. At 9,000 ms it reaches 1000,
        // and anything later is capped there.
        float progress = 1000.0F * ((float)timeLeftMilliSeconds / (1000 * (duration - 1)));
        int progressInt = progress > 1000.0F ? 1000 : (int) progress;
        videoAdViewWrapper.setRewardProgress(progressInt);

        // Integer division truncates, so 10 − 4500/1000 = 10 − 4 = 6, which formatElapsedTime
        // shows as 00:06; a negative result is clamped to 0.
        long remainingTime = videoAdTracker.getMinimumTime(player.getDuration()) - timeLeftMilliSeconds / 1000L;
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        String timeLeftForRewardText = DateUtils.formatElapsedTime(remainingTime);

        videoAdViewWrapper.hideIncentiveCheck();
        videoAdViewWrapper.showTimeLeftForRewardText();
        videoAdViewWrapper.setTimeLeftForRewardText(timeLeftForRewardText);
    }

    /**
     * Pauses on ringing or off-hook; returning to idle does not resume, so the user has to press
     * play again.
     */
    private void handleCallState(int callState) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                pausePlayer();
                break;
            default:
        }
    }

    /**
     * Runs the same checks as isPlayAvailable in the same order and shows a toast for the first
     * one that fails; if all pass, nothing is shown.
     */
    public void showPlayNotAvailableErrorMessage(Context context) {
        if (mediaSource == null) {
            Toast.makeText(context, LocalString.get("network_error_cannot_play"),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!DeviceUtils.isNetworkConnected(context)) {
            Toast.makeText(context, LocalString.get("network_error_not_connected"),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if(!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
            Toast.makeText(context, LocalString.get("already_participated"),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no source it shows a toast and pauses, and the listener's stop branch undoes the play
     * setup. An already recorded click prepares the source at once; otherwise a click request with
     * preparePlayer set runs first.
     */
    private void startPlayback(final Context context) {
        if (mediaSource == null) {
            Toast.makeText(context, LocalString.get("network_error_cannot_play"),
                    Toast.LENGTH_SHORT).show();

            pausePlayer();

            return;
        }

        if (videoAdTracker.isAdAlreadyClicked()) {
            player.prepare(mediaSource);
        } else {
            if (videoAdViewWrapper != null) {
                videoAdViewWrapper.showLoading();
            }

            this.performClickAndGetParams(true, new VideoAdTracker.ClickResponseListener() {
                @Override
                public void onSuccess(org.json.JSONObject memberInfo) {
                    BuzzLog.d(TAG, "click onSuccess");
                    // The player may have been released while the request was in flight.
                    if (player != null) {
                        player.prepare(mediaSource);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    BuzzLog.d(TAG, "click onError : " + message);
                    // An error with code -1 is dropped without a toast; an empty message is
                    // replaced with the generic retry text before the player pauses.
                    if (code == -1) {
                        return;
                    }
                    if (StringUtils.isEmpty(message)) {
                        message = LocalString.get("network_error_cannot_play_retry");
                    }

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    pausePlayer();
                }

                @Override
                public void onEnd() {
                    // Hides the spinner shown before the request.
                    if (videoAdViewWrapper != null) {
                        videoAdViewWrapper.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Stores the wrapper and wires its go-to and replay buttons, ignoring an empty landing URL. It
     * does not attach the player, and null only clears the reference.
     */
    public void setVideoAdViewWrapper(VideoAdViewWrapper videoAdViewWrapper) {
        this.videoAdViewWrapper = videoAdViewWrapper;

        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.setOnGotoButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String landingUrl = getLandingUrl();
                    if (StringUtils.isNotEmpty(landingUrl)) {
                        openLandingPage(landingUrl);
                    }
                }
            });

            videoAdViewWrapper.setOnReplayButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replay(context);
                }
            });
        }
    }

    /**
     * Ignores a wrapper that is no longer the current one, so an old screen cannot detach the
     * player from a newer one.
     */
    void removeVideoAdViewWrapper(VideoAdViewWrapper videoAdViewWrapper) {
        if (this.videoAdViewWrapper != videoAdViewWrapper) {
            return;
        }

        if (this.videoAdViewWrapper != null) {
            this.videoAdViewWrapper.setPlayer(null);
        }

        setVideoAdViewWrapper(null);
    }

    /**
     * Moves the player's output to the new wrapper and refreshes it. Unlike setVideoAdViewWrapper
     * it does not set the go-to and replay listeners.
     */
    void switchViewWrapper(VideoAdViewWrapper newViewWrapper) {
        if (player == null) {
            return;
        }
        if (videoAdViewWrapper == newViewWrapper) {
            return;
        }

        VideoAdViewWrapper.switchTargetViewWrapper(player, videoAdViewWrapper, newViewWrapper);

        videoAdViewWrapper = newViewWrapper;

        updateViews();
    }


    /**
     * Only sets playWhenReady; the listener callbacks do the actual setup.
     */
    void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Does the listener's stop-branch cleanup itself: records play time, stops both loops, removes
     * the call listener and releases focus, then releases the player. Setting player to null makes
     * later callbacks and calls do nothing.
     */
    void releasePlayer() {
        if (player == null) {
            return;
        }

        BuzzLog.d(TAG, "releasePlayer");

        videoAdTracker.trackPlayTime(player.getCurrentPosition());

        stopRewardProgressCounter();
        stopCallStateMonitoring();

        // The listener and audio focus are cleaned up with the wrapper's context if a wrapper
        // exists, otherwise with the manager's context.
        Context releaseContext = videoAdViewWrapper != null ? videoAdViewWrapper.getContext() : context;
        if (releaseContext != null) {
            try {
                DeviceUtils.setPhoneStateListener(releaseContext, phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            abandonAudioFocus(releaseContext);
        }
        player.release();
        player = null;

        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.setPlayer(null);
        }
    }

    /**
     * Refreshes the wrapper so the view shows the new volume; does nothing without a player.
     */
    void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);

            if (videoAdViewWrapper != null) {
                videoAdViewWrapper.updateView();
            }
        }
    }
}
