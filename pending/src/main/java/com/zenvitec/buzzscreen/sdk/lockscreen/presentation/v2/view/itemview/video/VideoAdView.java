/*
 * Base view for video ad items. It owns a SimpleExoPlayer, the BuzzPlayerView that renders it, and
 * the mediaSource that subclasses build in initMediaSource. Player callbacks become presenter
 * events: pause and resume edges, first play, buffering start and stop, finish and errors. The
 * presenter in turn drives the view through the contract methods for loading, playback, volume,
 * controller and reward progress. Two self-reposting Handler tasks tick the reward progress every
 * 100 ms and, when the phone state listener cannot be registered, poll the call state every 500
 * ms. Audio focus loss and active calls pause playback. releasePlayer nulls player and playerView,
 * and after that most methods return early.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.View;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.AdView;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp.CampaignItemContract;
import com.zenvitec.exoplayer2.BuzzPlayerView;
import com.zenvitec.exoplayer2.VideoUtils;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import com.zenvitec.locker.VideoAdManager;
import com.zenvitec.locker.VideoOverlayActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public abstract class VideoAdView<T extends CampaignItemContract.VideoAdPresenter> extends AdView<T> implements CampaignItemContract.VideoAdView<T> {

    /**
     * Receives the autoplay outcome; it is set with setAutoplayResultListener and fired by
     * notifyAutoPlayResultListener.
     */
    public interface AutoPlayResultListener {
        void onResult(AutoplayState state);
    }

    private static final String TAG = "VideoAdView";

    protected SimpleExoPlayer player;
    protected BuzzPlayerView playerView;
    protected MediaSource mediaSource;

    /**
     * Last playWhenReady value seen, so handlePlaybackChange reacts only to edges.
     */
    private boolean isPlaying = false;
    /**
     * Last playback state seen; it starts idle, so onShow reports idle until the player has been
     * prepared.
     */
    private int playerState = Player.STATE_IDLE;
    private VideoAdManager.OnPlayStateChangeListener playStateChangeListener;
    private AutoPlayResultListener autoPlayResultListener;

    public VideoAdView(Context context) {
        super(context);
    }

    @Override
    public void onShow() {
        LogHelper.d(TAG, "onShow");
        // Tells the presenter whether a source was built and whether the player is still idle.
        presenter.handleAutoPlay(mediaSource != null, playerState == Player.STATE_IDLE);
    }

    @Override
    public void onDestroy() {
        // Records play time from the current position before base teardown, so the player must not
        // have been released yet.
        presenter.trackPlayTime(player.getCurrentPosition());
        super.onDestroy();
    }

    /**
     * Subclasses overriding this must call it; goto opens the landing and replay is delegated to
     * the presenter.
     */
    @CallSuper
    protected void initListeners() {
        playerView.setOnGotoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.landing();
            }
        });
        playerView.setOnReplayButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayerReplay();
            }
        });
    }

    @Override
    public void initPlayer() {
        player = createPlayer(context.getApplicationContext());
        // set the player volume before the first video loading.
        setPlayerVolume(0f);
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Callbacks that arrive after releasePlayer has nulled the field are ignored.
                if(player != null) {
                    handlePlaybackChange(playWhenReady, playbackState);
                    handlePlayerStateChange(playWhenReady, playbackState);
                } else {
                    return;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogHelper.d(TAG, "onPlayerError : " + error.getMessage());
                presenter.onPlayerError(context.getApplicationContext());
            }
        });
        playerView.setPlayer(player);
    }

    private void handlePlayerStateChange(boolean playWhenReady, int playbackState) {
        // Acts only on a real state change. For example, idle to buffering fires onBufferingStart,
        // and buffering to ready fires onBufferingStop because the old playerState is still
        // buffering.
        if (playbackState != playerState) {
            if (VideoUtils.isVideoFinished(player)) {
                presenter.onPlayerFinished(player.getCurrentPosition());
            }
            // TODO buffering check & handler..
            if (playbackState == Player.STATE_BUFFERING) {
                presenter.onBufferingStart();
            }
            if (playerState == Player.STATE_BUFFERING) {
                presenter.onBufferingStop();
            }
        }
        // Updated after the comparisons, because the buffering-stop check needs the previous
        // value.
        playerState = playbackState;
    }

    private void handlePlaybackChange(boolean isPlayWhenReady, int playbackState) {
        // Repeated callbacks with the same playWhenReady do nothing; only false-to-true and
        // true-to-false transitions report.
        if (isPlayWhenReady != isPlaying) {
            if (!isPlayWhenReady) {
                presenter.onPlayerPause(player.getCurrentPosition());
            } else {
                presenter.onPlayerResume();
                // A resume while still idle means play was requested before preparing, and it
                // counts as the first play. A null mediaSource reports failure instead.
                if (playbackState == Player.STATE_IDLE) {
                    if (mediaSource == null) {
                        presenter.onFailureAtFirstPlay();
                    } else {
                        presenter.onFirstPlay(getContext().getApplicationContext());
                    }
                }
            }
        }
        isPlaying = isPlayWhenReady;
    }

    @Override
    public void setPlayerVolume(float playerVolume) {
        // Does nothing before initPlayer or after release; the view is refreshed after each volume
        // change.
        if (player != null) {
            player.setVolume(playerVolume);
            if (playerView != null) {
                playerView.updateView();
            }
        }
    }

    @Override
    public void loadMedia() {
        if (player != null) {
            // Prepares with whatever initMediaSource built.
            player.prepare(mediaSource);
        }
    }

    @Override
    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void replayPlayer() {
        if (player != null) {
            // Seeks to the start, then sets playWhenReady; onPlayerResume fires only if the player
            // was paused.
            player.seekTo(0);
            resumePlayer();
        }
    }

    @Override
    public void showLoading() {
        playerView.showLoading();
    }

    @Override
    public void hideLoading() {
        playerView.hideLoading();
    }

    @Override
    public void requestAudioFocus() {
        // Focus is requested only when the player is audible, so muted playback leaves other audio
        // untouched.
        if (player != null && !VideoUtils.isMuted(player)) {
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void abandonAudioFocus() {
        // Abandons focus whether or not the player is muted.
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public void startRewardProgressCounter() {
        // The null check keeps a second task chain from starting. The post runs the first tick at
        // once, and the task then reposts itself.
        if (rewardProgressHandler == null) {
            rewardProgressHandler = new Handler();
            rewardProgressHandler.post(rewardProgressTask);
        }
    }

    @Override
    public void stopRewardProgressCounter() {
        if (rewardProgressHandler != null) {
            // Clearing the queue and nulling the handler ends the chain, because a tick that is
            // already running finds the handler null and does not repost.
            rewardProgressHandler.removeCallbacksAndMessages(null);
            rewardProgressHandler = null;
        }
    }

    @Override
    public void startPhoneStateCheckTicker() {
        // Same single-chain guard as the reward counter; this handler is non-null only while
        // polling.
        if (phoneStateHandler == null) {
            phoneStateHandler = new Handler();
            phoneStateHandler.post(phoneStateCheckTask);
        }
    }

    @Override
    public void stopPhoneStateCheckTicker() {
        if (phoneStateHandler != null) {
            phoneStateHandler.removeCallbacksAndMessages(null);
            phoneStateHandler = null;
        }
    }

    @Override
    public void setPhoneStateListenerOnListenNone() {
        try {
            // Any RuntimeException is printed and swallowed.
            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPhoneStateListenerOnListenCallState() {
        try {
            // If registering fails, the 500 ms polling task handles the call state instead.
            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (RuntimeException e) {
            // fall back to polling the call state
            startPhoneStateCheckTicker();
        }
    }

    @Override
    public void invokePlayStateChangeListenerOnFinished() {
        if (playStateChangeListener != null) {
            playStateChangeListener.onFinished();
        }
    }

    @Override
    public void showController() {
        playerView.showController();
    }

    @Override
    public void hideController() {
        playerView.hideController();
    }

    @Override
    public void updatePlayerView() {
        playerView.updateView();
    }

    @Override
    public void setUseController(boolean useController) {
        playerView.setUseController(useController);
    }

    @Override
    public void hideOverlayFrameLayout() {
        playerView.hideOverlayFrameLayout();
    }

    @Override
    public void showParticipatedCheckImageView() {
        playerView.showParticipatedCheckImageView();
    }

    @Override
    public void notifyAutoPlayResultListener(AutoplayState autoplayState) {
        if (autoPlayResultListener != null) {
            autoPlayResultListener.onResult(autoplayState);
        }
    }

    @Override
    public void updateRewardProgress(int rewardTime, long rewardTimeLeft, boolean isParticipated) {
        // After release, both fields are null and nothing is drawn.
        if (player == null || playerView == null) return;

        // Reward times of 3 seconds or less show no progress bar, check or countdown.
        if (rewardTime <= 3) {
            // hide progress and time text
            playerView.setRewardProgress(0);
            playerView.hideIncentiveCheck();
            playerView.hideTimeLeftForRewardText();
            if (isParticipated) {
                playerView.setDescriptionText("");
            }
        } else {
            if (isParticipated) {
                // 1000 is the full bar, the same scale as the computed progress below.
                playerView.setRewardProgress(1000);
                playerView.showIncentiveCheck();
                playerView.hideTimeLeftForRewardText();
                playerView.setDescriptionText(LocalString.get("participate_completed"));
            } else {
                // Progress is in thousandths of (rewardTime - 1) seconds, and the float cast
                // avoids integer truncation. With rewardTime 11 and a position of 5000 ms, 5000 /
                // 10000 * 1000 = 500; at 12000 ms the result is 1200, which is clamped to 1000.
                int progress = (int) ((float) player.getCurrentPosition() / (((rewardTime - 1) * 1000)) * 1000);
                progress = progress > 1000 ? 1000 : progress;
                playerView.setRewardProgress(progress);

                // Negative time left is shown as zero. formatElapsedTime takes seconds, so 75
                // shows as "01:15".
                if(rewardTimeLeft < 0) {
                    rewardTimeLeft = 0;
                }
                String rewardTimeLeftString = DateUtils.formatElapsedTime(rewardTimeLeft);
                playerView.hideIncentiveCheck();
                playerView.showTimeLeftForRewardText();
                playerView.setTimeLeftForRewardText(rewardTimeLeftString);
            }
        }
    }

    public void setPlayStateChangeListener(VideoAdManager.OnPlayStateChangeListener onPlayStateChangeListener) {
        playStateChangeListener = onPlayStateChangeListener;
    }
    
    public void setAutoplayResultListener(AutoPlayResultListener listener) {
        autoPlayResultListener = listener;
    }

    @CallSuper
    @Override
    public void releasePlayer() {
        LogHelper.d(TAG, "releasePlayer");
        // A second call returns here, so releasing twice is harmless.
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        // The view is detached from the player before the reference to the view is dropped.
        playerView.setPlayer(null);
        playerView = null;
    }

    @Override
    public void startVideoOverlayActivity(BuzzCampaign buzzCampaign, CreativeVideo creativeVideo, boolean participated) {
        // Skipped once the player has been released.
        if (player == null || playerView == null) return;
        try {
            VideoOverlayActivity.OverlayDisplayType displayType =
                    VideoOverlayActivity.getOverlayDisplayType(creativeVideo.getLayoutType(), participated);

            Intent intent = new Intent(activity, BuzzLocker.getInstance().getVideoOverlayActivityClass());
            intent.putExtra("KEY_DISPLAY_TYPE", displayType.toString());
            intent.putExtra("KEY_CAMPAIGN_ID", buzzCampaign.getId());
            intent.putExtra("KEY_SHORT_ACTION_DESCRIPTION", creativeVideo.getShortActionDescription());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogHelper.d(TAG, "ActivityNotFoundException VideoOverlayActivity");
        }
    }

    //////////////////////
    //For Audio managing
    ////////////////////
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Muted playback ignores focus changes.
                    if (VideoUtils.isMuted(player)) return;
                    // Full and transient loss pause playback. A duckable loss halves the volume.
                    // Regaining focus passes AUDIOFOCUS_GAIN, whose value is 1, so the volume goes
                    // back to full.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        pausePlayer();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        pausePlayer();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        // Lower the volume, keep playing
                        setPlayerVolume(0.5f);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // Raise the volume back to normal
                        setPlayerVolume(AudioManager.AUDIOFOCUS_GAIN);
                    }
                }
            };

    //////////////////
    //// For PhoneStateListener
    /////////////////////

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Listener call states go through the same handler as the polling task.
            handleCallState(state);
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    ////////////////////////////////////
    // For Reward feature
    ////////////////////////////////////
    // Progress & time left for reward
    private Handler rewardProgressHandler = null;
    /**
     * Non-null only while call-state polling is running.
     */
    private Handler phoneStateHandler = null;

    private final Runnable phoneStateCheckTask = new Runnable() {
        @Override
        public void run() {
            // Once the view has been released, the task returns without reposting, which ends the
            // polling.
            if (playerView == null) return;

            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(context.TELEPHONY_SERVICE);

            int state = tm.getCallState();
            handleCallState(state);

            // Reposts every 500 ms while polling is active.
            if (phoneStateHandler != null) phoneStateHandler.postDelayed(phoneStateCheckTask, 500);
        }
    };

    private final Runnable rewardProgressTask = new Runnable() {
        @Override
        public void run() {
            // Reads the player without a null check, so the counter has to be stopped before
            // releasePlayer.
            presenter.onRewardProgressTick(player.getDuration(), player.getCurrentPosition());

            // Ticks every 100 ms while the counter is active.
            if (rewardProgressHandler != null) rewardProgressHandler.postDelayed(rewardProgressTask, 100);
        }
    };

    private SimpleExoPlayer createPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // trimOnReset is true, and the second argument is the size of each allocation in bytes.
        DefaultAllocator allocator = new DefaultAllocator(true, 16646144);
        // Buffers at least 5 s and at most 10 s ahead. Playback starts after 2.5 s are buffered,
        // and after a rebuffer it resumes once 5 s are buffered.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(5000, 10000, 2500, 5000)
                        .createDefaultLoadControl();
        return ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
    }

    private void handleCallState(int state) {
        // Only the off-hook and ringing states pause playback. The idle state is ignored, so when
        // a call ends playback is not resumed here.
        switch (state) {
            // When phone is off-the-hook or ringing, pause the video.
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                pausePlayer();
                break;
        }
    }

}
