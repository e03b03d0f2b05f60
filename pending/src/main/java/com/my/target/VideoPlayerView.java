/*
 * Keeps one shared video view in a static soft reference, and its current owner callback in a
 * static weak reference. getInstance reuses the cached view when it belongs to the same Context.
 * Otherwise it destroys the old view and builds a new one, then tells the previous callback that
 * it has been detached before recording the new one. release drops the owner only if it is the
 * caller. A periodic task registered with a 200-interval Scheduler2 calls onTick. The playback
 * hooks start that task once per run, guarded by the scheduled flag, and stop, pause and destroy
 * cancel it.
 */
package com.my.target;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.video.PlaybackController;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

@TargetApi(14)
public final class VideoPlayerView extends BaseVideoView {

    /**
     * Weak so that holding the owner does not keep it alive. Soft for the view, which the garbage
     * collector may clear under memory pressure, after which getInstance builds a fresh one.
     */
    private static WeakReference<PlaybackController.PlaybackCallback> listenerRef;
    private static SoftReference<VideoPlayerView> instanceRef;

    private final Runnable hideAction = new HideTask();
    private final Scheduler2 handler = Scheduler2.create(200);

    private boolean scheduled;

    private VideoPlayerView(@NonNull Context context) {
        super(context);
        handler.addTask(hideAction);
    }

    public static VideoPlayerView getInstance(@NonNull PlaybackController.PlaybackCallback listener, @NonNull Context context) {
        VideoPlayerView videoPlayerView = null;

        // A cached view bound to another context is destroyed before being replaced
        if (instanceRef != null) {
            videoPlayerView = instanceRef.get();
            // Contexts are compared by identity, so an equal but different Context object still
            // forces a rebuild.
            if ((videoPlayerView != null) && (videoPlayerView.getContext() != context)) {
                videoPlayerView.destroy(true);
                videoPlayerView = null;
            }
        }

        if (videoPlayerView == null) {
            videoPlayerView = new VideoPlayerView(context);
        }

        // Reassigned on every call, including when the cached view is reused.
        instanceRef = new SoftReference<>(videoPlayerView);

        // The previous listener is told that it no longer owns the view
        if (listenerRef != null) {
            // The old reference is cleared before onPlayerDetached runs. If the same callback
            // calls getInstance twice, it receives onPlayerDetached for itself and is then
            // registered again.
            PlaybackController.PlaybackCallback prevListener = listenerRef.get();
            listenerRef.clear();
            listenerRef = null;
            if (prevListener != null) {
                prevListener.onPlayerDetached();
            }
        }
        listenerRef = new WeakReference<>(listener);
        return videoPlayerView;
    }

    public static void release(@NonNull PlaybackController.PlaybackCallback listener) {
        // Identity check: a callback that no longer owns the view cannot unregister the current
        // owner.
        if ((listenerRef != null) && (listenerRef.get() == listener)) {
            listenerRef.clear();
            listenerRef = null;
        }
    }

    private void cancelHide() {
        // Resetting the flag lets the next scheduleHide add the task again.
        scheduled = false;
        removeCallbacks(hideAction);
    }

    private void scheduleHide() {
        // The flag keeps repeated start signals (play, surface ready, player started) from adding
        // the task more than once per run.
        if (!scheduled) {
            scheduled = true;
            handler.addTask(hideAction);
        }
    }

    @Override
    public final void stop(boolean z) {
        // The parent stops first, then the tick is cancelled, and only then are stop listeners
        // notified.
        super.stop(z);
        cancelHide();
        notifyStopped();
    }

    @Override
    public final void destroy(boolean deactivate) {
        // The tick is cancelled before the parent tears the view down, so onTick is not scheduled
        // by this class after destruction starts.
        cancelHide();
        super.destroy(deactivate);
    }

    @Override
    protected final void onPlayerStarted(@NonNull MediaPlayer mediaPlayer) {
        scheduleHide();
        super.onPlayerStarted(mediaPlayer);
    }

    @Override
    protected final void onSurfaceReady(@NonNull Surface surface) {
        scheduleHide();
        super.onSurfaceReady(surface);
    }

    @Override
    protected final void play(@Nullable Surface surface, @NonNull Uri uri) {
        // With no surface there is nothing to draw on yet. Scheduling waits for onSurfaceReady or
        // onPlayerStarted.
        if (surface != null) {
            scheduleHide();
        }
        super.play(surface, uri);
    }

    @Override
    public final void pause() {
        cancelHide();
        super.pause();
    }

    /**
     * An inner class so that the task can call onTick on the enclosing view.
     */
    private final class HideTask implements Runnable {
        @Override
        public final void run() {
            VideoPlayerView.this.onTick();
        }
    }
}
