/*
 * Connects a HoverView's floating tab and preview message to the rest of the pop feature:
 * setHoverView registers two inner listeners that turn gestures into state broadcasts,
 * content-screen open and close calls, and analytics tracking. Dragging the preview slides it
 * sideways while fading it; on release it snaps back or, past a distance threshold, is hidden and
 * the HoverView collapses. The HoverView is held weakly and each use checks for null; onDestroy
 * unhooks both listeners and drops all references.
 */
package com.zenvitec.buzzad.benefit.pop.hover;

import android.graphics.Point;
import android.view.View;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageBIUseCase;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.lib.BuzzLog;

import io.eldavik.hover.HoverView;
import io.eldavik.hover.HoverViewStateType;
import io.eldavik.hover.TabMessageView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HoverViewInteractor {
    /**
     * The drag listener only ever sends REMOVE_PREVIEW when a preview drag begins and IDLE when it
     * ends or is cancelled; other states come only from outside callers of notifyPopModeChanged.
     */
    public enum PopState {
        IDLE,
        REMOVE_PREVIEW,
        REWARD_READY
    }

    /**
     * open receives the tab state that triggered it; close is called when the tab is tapped into
     * HIDDEN.
     */
    public interface ContentActivityInterface {
        void open(HoverViewStateType state);

        void close();
    }

    public interface OnPopEventListener {
        void onPopStateChanged(PopState inAppPopState);
    }

    public interface OnPreviewEventListener {
        void onTouchDown(TabMessageView popMessageView);

        void onTouchUp(TabMessageView popMessageView);
    }

    /**
     * Handles touch, drag and tap gestures on the preview message view; a horizontal
     * swipe far enough away from the start position hides the preview.
     */
    protected final class MessageViewDragListener extends HoverView.TabMessageViewInteractionListener {

        /**
         * Center of the message view when the drag began; the view returns here on release or
         * cancel, and startX is the reference for fade and swipe distance. Both are zero outside a
         * drag.
         */
        private float startX;
        private float startY;

        protected MessageViewDragListener() {
            reset();
        }

        private void reset() {
            startX = 0;
            startY = 0;
        }

        private void applyAlpha(View View, float releasedX) {
            float alpha = computeAlpha(releasedX);
            View.setAlpha(alpha);
        }

        // Fades out linearly with the horizontal distance from the start position.
        private float computeAlpha(float releasedX) {
            // Distance over DRAG_RATIO, clamped to [0,1]: with startX 500, releasedX 700 gives
            // 200/400 = 0.5 and alpha 0.5; releasedX 1000 gives 1.25, clamped to 1, so alpha 0.
            float dx = Math.max(0, Math.min(1, Math.abs(releasedX - startX) / DRAG_RATIO));
            float alpha = 1 - dx;
            return alpha;
        }

        @Override
        public void onDragStart(TabMessageView popMessageView, float x, float y) {
            // Uses the view's current center rather than the touch point, so the view can later be
            // put back exactly where it was.
            startX = popMessageView.getX() + popMessageView.getWidth() / 2;
            startY = popMessageView.getY() + popMessageView.getHeight() / 2;
            // Only x follows the finger; y stays at startY, so the preview moves horizontally
            // only.
            popMessageView.moveCenterTo(new Point((int) x, (int) startY));
            applyAlpha(popMessageView, x);

            // Tells pop listeners a removal gesture is in progress; onReleasedAt and onDragCancel
            // send IDLE to end it.
            notifyPopModeChanged(PopState.REMOVE_PREVIEW);
        }

        @Override
        public void onTouchDown(TabMessageView popMessageView) {
            dispatchTouchDown(popMessageView);
        }

        @Override
        public void onTouchUp(TabMessageView popMessageView) {
            dispatchTouchUp(popMessageView);
        }

        @Override
        public void onDragTo(TabMessageView popMessageView, float x, float y) {
            popMessageView.moveCenterTo(new Point((int) x, (int) startY));
            BuzzLog.d(TAG, "onDragTo : " + (Math.abs(x - startX) / 200));
            applyAlpha(popMessageView, x);
        }

        @Override
        public void onTap(TabMessageView popMessageView) {
            // contentActivity is null until setContentActivityInterface runs and again after
            // onDestroy; the tap still reaches onPreviewTapped without it.
            if (contentActivity != null) {
                contentActivity.open(HoverViewStateType.PREVIEWED);
            }

            onPreviewTapped(popMessageView);
        }

        @Override
        public void onReleasedAt(TabMessageView popMessageView, float x, float y) {
            // Snaps back to the start center at full opacity first; a far enough swipe then hides
            // the preview from there.
            popMessageView.moveCenterTo(new Point((int) startX, (int) startY));
            applyAlpha(popMessageView, startX);
            // A horizontal distance over 300 dismisses: with startX 500, releasing at 850 gives
            // 350 > 300, so hidePreview is passed computeAlpha(850) = 1 - 350/400 = 0.125.
            if (Math.abs(x - startX) > SWIPE_TO_DISMISS_RATIO) {
                applyAlpha(popMessageView, startX);
                hidePreview(popMessageView, computeAlpha(x));
                trackSwipeClose(popMessageView);
            }

            notifyPopModeChanged(PopState.IDLE);
            reset();
        }

        @Override
        public void onDragCancel(TabMessageView popMessageView) {
            // Restores position and full opacity without dismissing or tracking, unlike
            // onReleasedAt.
            popMessageView.moveCenterTo(new Point((int) startX, (int) startY));
            applyAlpha(popMessageView, startX);

            notifyPopModeChanged(PopState.IDLE);
            reset();
        }
    }


    /**
     * Reacts to taps, drags and docking of the floating tab.
     */
    protected final class FloatingTabListener implements HoverView.FloatingTabInteractionListener {
        @Override
        public void onTap(HoverViewStateType newState) {
            // With no content screen attached the tap is ignored.
            if (contentActivity == null) return;

            // HIDDEN closes the content, COLLAPSED and PREVIEWED open it with that state, and any
            // other state does nothing.
            switch (newState) {
                case HIDDEN: {
                    contentActivity.close();
                    break;
                }

                case COLLAPSED:
                case PREVIEWED: {
                    contentActivity.open(newState);
                    break;
                }
            }
        }

        @Override
        public void onDragStart(final HoverViewStateType newState) {
            // Dragging the tab while a preview shows hides the preview at once and arms
            // collapseOnDocked so the HoverView collapses once the tab docks.
            if (HoverViewStateType.PREVIEWED.equals(newState)) {
                HoverView hoverView = hoverViewRef.get();
                if (hoverView == null) return;

                TabMessageView messageView = hoverView.getTabMessageView();
                if (messageView == null) return;

                messageView.disappear(true);
                setCollapseOnDocked(true);

                trackIconClose(messageView);
            }
        }

        @Override
        public void onDocked(HoverViewStateType newState) {
            if (HoverViewStateType.PREVIEWED.equals(newState)) {
                // Collapses only when onDragStart armed the flag, then clears it so later docks in
                // PREVIEWED leave the view as it is.
                if (collapseOnDocked) {
                    HoverView hoverView = hoverViewRef.get();
                    if (hoverView != null) {
                        hoverView.collapse();
                    }
                    setCollapseOnDocked(false);
                }
            }
        }
    }

    private static final String TAG = "HoverViewInteractor";

    /**
     * Compared against the absolute horizontal distance from startX on release; a greater distance
     * dismisses the preview.
     */
    private static final int SWIPE_TO_DISMISS_RATIO = 300;
    /**
     * Divisor for the fade: the preview is fully transparent once the drag is this far from
     * startX.
     */
    private static final int DRAG_RATIO = 400;

    /**
     * Iteration runs over a snapshot, so a listener may remove itself during a callback; adding
     * the same listener twice keeps one entry.
     */
    private final Set<OnPopEventListener> popEventListeners = new CopyOnWriteArraySet<>();
    private final Set<OnPreviewEventListener> previewEventListeners = new CopyOnWriteArraySet<>();

    private CustomPreviewMessageBIUseCase previewBiUseCase;
    private PopEventSession popEventSession;
    private ContentActivityInterface contentActivity;

    private boolean collapseOnDocked = false;

    /**
     * Weak so this interactor does not keep the HoverView alive; starts empty, so each use must
     * handle null.
     */
    private WeakReference<HoverView> hoverViewRef = new WeakReference<>(null);
    /**
     * Kept as single instances so onDestroy can remove exactly the listener that setHoverView
     * added.
     */
    private final FloatingTabListener floatingTabListener = new FloatingTabListener();
    private final MessageViewDragListener messageViewDragListener = new MessageViewDragListener();

    public HoverViewInteractor(
            CustomPreviewMessageBIUseCase previewBiUseCase,
            PopEventSession popEventSession) {
        this.previewBiUseCase = previewBiUseCase;
        this.popEventSession = popEventSession;

    }

    public void addOnPopInteractionListener(OnPopEventListener eventListener) {
        popEventListeners.add(eventListener);
    }

    public void addOnPreviewInteractionListener(OnPreviewEventListener eventListener) {
        previewEventListeners.add(eventListener);
    }

    /**
     * Asks the message view to disappear with the given alpha, then collapses the HoverView if it
     * is still reachable.
     */
    protected void hidePreview(TabMessageView popMessageView, float alpha) {
        popMessageView.disappear(false, alpha);
        HoverView hoverView = hoverViewRef.get();
        if (hoverView != null) {
            hoverView.collapse();
        }
    }

    private void onPreviewTapped(TabMessageView popMessageView) {
    }

    /**
     * Listeners run synchronously on the calling thread.
     */
    public void notifyPopModeChanged(PopState inAppPopState) {
        Iterator<OnPopEventListener> iterator = popEventListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPopStateChanged(inAppPopState);
        }
    }

    /**
     * After this, no gestures reach the interactor until setHoverView is called again.
     */
    public void onDestroy() {
        popEventListeners.clear();
        previewEventListeners.clear();
        HoverView hoverView = hoverViewRef.get();
        if (hoverView != null) {
            hoverView.removeFloatingTabInteractionListener(floatingTabListener);
            hoverView.setTabMessageViewInteractionListener(null);
        }
        contentActivity = null;
        hoverViewRef = new WeakReference<>(null);
    }

    public void removeOnPopInteractionListener(OnPopEventListener eventListener) {
        popEventListeners.remove(eventListener);
    }

    public void removeOnPreviewInteractionListener(OnPreviewEventListener eventListener) {
        previewEventListeners.remove(eventListener);
    }

    public void setContentActivityInterface(final ContentActivityInterface contentActivityInterface) {
        contentActivity = contentActivityInterface;
    }

    /**
     * hoverView must be non-null, since both listeners are registered on it immediately; only the
     * latest view is remembered, and onDestroy unhooks only that one.
     */
    public void setHoverView(final HoverView hoverView) {
        hoverViewRef = new WeakReference<>(hoverView);

        hoverView.addFloatingTabInteractionListener(floatingTabListener);
        hoverView.setTabMessageViewInteractionListener(messageViewDragListener);
    }

    public void setCollapseOnDocked(boolean collapseOnDocked) {
        this.collapseOnDocked = collapseOnDocked;
    }

    public void setPopEventSession(final PopEventSession popEventSession) {
        this.popEventSession = popEventSession;
    }

    void dispatchTouchDown(TabMessageView popMessageView) {
        for (OnPreviewEventListener listener : previewEventListeners) {
            listener.onTouchDown(popMessageView);
        }
    }

    void dispatchTouchUp(TabMessageView popMessageView) {
        for (OnPreviewEventListener listener : previewEventListeners) {
            listener.onTouchUp(popMessageView);
        }
    }

    /**
     * Tracks only when the message content is a PopMessageView, using the current popEventSession;
     * other content closes without an analytics event.
     */
    private void trackIconClose(TabMessageView popMessageView) {
        View contentView = popMessageView.getMessageView();
        if (contentView instanceof PopMessageView) {
            previewBiUseCase.trackPreviewCloseOnIconTouchEvent((PopMessageView) contentView, popEventSession);
        }
    }

    /**
     * Same check as trackIconClose, but records a swipe close; it runs only after onReleasedAt
     * dismisses the preview.
     */
    private void trackSwipeClose(TabMessageView popMessageView) {
        View contentView = popMessageView.getMessageView();
        if (contentView instanceof PopMessageView) {
            previewBiUseCase.trackPreviewSwipeToCloseEvent((PopMessageView) contentView, popEventSession);
        }
    }
}
