package io.eldavik.hover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.eldavik.hover.window.WindowViewController;

/**
 * A floating tab (the menu's icon button) docked at a side of the screen, with a message view
 * shown next to it while previewed. It is either drawn over other apps in its own window
 * ({@link #createForWindow(Context, WindowViewController, SideDock.SidePosition)}) or placed
 * inside an activity's view ({@link #createForView(Context)}).
 *
 * States: CLOSED (nothing shown), COLLAPSED (the tab docked at its side), PREVIEWED (the tab and
 * its message), HIDDEN (the tab parked at the position set by {@link #setPositionToHide(Point)}).
 * The tab can be dragged; let go, it docks at the nearer side, or, let go in the exit zone at the
 * bottom centre of the screen, the view closes and the exit listener is told. After the idle time
 * without a touch while collapsed, the idle action is asked to change the tab.
 */
public class HoverView extends FrameLayout {

    /**
     * Idle time of a pop shown inside an activity.
     */
    public static final long IN_APP_IDLE_TIME_IN_MILLIS = 3000L;

    /**
     * Told when the view enters each state.
     */
    public abstract static class StateListener {
        public void onClosed() {
        }

        public void onCollapsed() {
        }

        public void onHidden() {
        }

        public void onPreviewed() {
        }
    }

    /**
     * What to do with the tab when it has been left alone for the idle time, and when it is
     * touched again.
     */
    public interface IdleAction {
        void changeState(View iconView);

        void restoreState(View iconView);
    }

    /**
     * Told of taps, drags and docking of the floating tab, with the state the view was in.
     */
    public interface FloatingTabInteractionListener {
        void onTap(HoverViewStateType state);

        void onDragStart(HoverViewStateType state);

        void onDocked(HoverViewStateType state);
    }

    /**
     * Told of touches on the message view; x and y are in the coordinates of the message view's
     * parent.
     */
    public abstract static class TabMessageViewInteractionListener {
        public void onTouchDown(TabMessageView messageView) {
        }

        public void onTouchUp(TabMessageView messageView) {
        }

        public void onDragStart(TabMessageView messageView, float x, float y) {
        }

        public void onDragTo(TabMessageView messageView, float x, float y) {
        }

        public void onReleasedAt(TabMessageView messageView, float x, float y) {
        }

        public void onDragCancel(TabMessageView messageView) {
        }

        public void onTap(TabMessageView messageView) {
        }
    }

    private static final float EXIT_ZONE_HEIGHT_PERCENTAGE = 0.15f;

    private final WindowViewController windowViewController;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout row;
    private final TabContainer tab;
    private final TabMessageView tabMessageView;
    private final int touchSlop;

    private final Set<StateListener> stateListeners = new CopyOnWriteArraySet<>();
    private final Set<FloatingTabInteractionListener> floatingTabListeners = new CopyOnWriteArraySet<>();
    private TabMessageViewInteractionListener messageViewListener;
    private OnExitListener onExitListener;
    private IdleAction idleAction;
    private long idleTimeInMillis = IN_APP_IDLE_TIME_IN_MILLIS;
    private boolean idle = false;

    private HoverViewStateType state = HoverViewStateType.CLOSED;
    private SideDock.SidePosition dockPosition;
    private Point positionToHide;
    private HoverMenu menu;
    private boolean addedToWindow = false;
    private Point tabCenter;

    private final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == HoverViewStateType.COLLAPSED && idleAction != null) {
                idle = true;
                idleAction.changeState(getIconView());
            }
        }
    };

    /**
     * A view drawn over other apps through the window view controller, docked at the given
     * position.
     */
    public static HoverView createForWindow(Context context, WindowViewController windowViewController,
                                            SideDock.SidePosition initialDockPosition) {
        return new HoverView(context, windowViewController, initialDockPosition);
    }

    /**
     * A view to be placed inside an activity's layout; it docks on the right, at 60% of its height.
     */
    public static HoverView createForView(Context context) {
        return new HoverView(context, null, new SideDock.SidePosition(SideDock.RIGHT, 0.6f));
    }

    private HoverView(Context context, WindowViewController windowViewController,
                      SideDock.SidePosition initialDockPosition) {
        super(context);
        this.windowViewController = windowViewController;
        this.dockPosition = initialDockPosition;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        tab = new TabContainer(context);
        tabMessageView = new TabMessageView(context);
        tabMessageView.setOnTouchListener(new MessageTouchListener());
        arrangeRow();
        row.setVisibility(GONE);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public HoverViewState getState() {
        return new HoverViewState(state);
    }

    public TabMessageView getTabMessageView() {
        return tabMessageView;
    }

    public void setMenu(HoverMenu menu) {
        this.menu = menu;
        tab.removeAllViews();
        if (menu == null || menu.getSectionCount() == 0) {
            tabMessageView.setMessageView(null);
            return;
        }
        HoverMenu.Section section = menu.getSection(0);
        View icon = section.getIconButton();
        if (icon != null) {
            if (icon.getParent() instanceof ViewGroup) {
                ((ViewGroup) icon.getParent()).removeView(icon);
            }
            tab.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        tabMessageView.setMessageView(section.getMessageView());
        if (idle && idleAction != null) {
            idleAction.changeState(getIconView());
        }
    }

    public void setPositionToHide(Point positionToHide) {
        this.positionToHide = positionToHide;
    }

    public void setIdleAction(IdleAction idleAction) {
        this.idleAction = idleAction;
    }

    public void setIdleTimeInMillis(long idleTimeInMillis) {
        this.idleTimeInMillis = idleTimeInMillis;
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setTabMessageViewInteractionListener(TabMessageViewInteractionListener listener) {
        this.messageViewListener = listener;
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void addFloatingTabInteractionListener(FloatingTabInteractionListener listener) {
        floatingTabListeners.add(listener);
    }

    public void removeFloatingTabInteractionListener(FloatingTabInteractionListener listener) {
        floatingTabListeners.remove(listener);
    }

    /**
     * Adds this view to its window, if it is drawn over other apps and not added yet.
     */
    public void addToWindow() {
        if (windowViewController != null && !addedToWindow) {
            windowViewController.addView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, this);
            addedToWindow = true;
        }
    }

    /**
     * Removes this view from its window, if it was added.
     */
    public void removeFromWindow() {
        if (windowViewController != null && addedToWindow) {
            windowViewController.removeView(this);
            addedToWindow = false;
        }
    }

    /**
     * COLLAPSED: the tab docked at its side, the message hidden.
     */
    public void collapse() {
        HoverViewStateType previous = state;
        state = HoverViewStateType.COLLAPSED;
        row.setVisibility(VISIBLE);
        if (previous == HoverViewStateType.PREVIEWED) {
            tabMessageView.disappear(true);
        } else {
            tabMessageView.disappear(false);
        }
        tabCenter = null;
        updatePosition();
        scheduleIdle();
        for (StateListener listener : stateListeners) {
            listener.onCollapsed();
        }
    }

    /**
     * PREVIEWED: the docked tab with its message view next to it.
     */
    public void preview() {
        state = HoverViewStateType.PREVIEWED;
        cancelIdle();
        row.setVisibility(VISIBLE);
        arrangeRow();
        tabCenter = null;
        tabMessageView.setX(0);
        tabMessageView.setY(0);
        tabMessageView.appear(true);
        updatePosition();
        for (StateListener listener : stateListeners) {
            listener.onPreviewed();
        }
    }

    /**
     * CLOSED: nothing is shown.
     */
    public void close() {
        state = HoverViewStateType.CLOSED;
        cancelIdle();
        tabMessageView.disappear(false);
        row.setVisibility(GONE);
        for (StateListener listener : stateListeners) {
            listener.onClosed();
        }
    }

    /**
     * HIDDEN: the tab parked at the position to hide (its top left corner there).
     */
    public void hide() {
        state = HoverViewStateType.HIDDEN;
        cancelIdle();
        tabMessageView.disappear(false);
        row.setVisibility(VISIBLE);
        if (positionToHide != null) {
            tabCenter = new Point(positionToHide.x + tabWidth() / 2, positionToHide.y + tabHeight() / 2);
        }
        updatePosition();
        for (StateListener listener : stateListeners) {
            listener.onHidden();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelIdle();
        super.onDetachedFromWindow();
    }

    private View getIconView() {
        return tab.getChildCount() > 0 ? tab.getChildAt(0) : tab;
    }

    private void scheduleIdle() {
        handler.removeCallbacks(idleRunnable);
        handler.postDelayed(idleRunnable, idleTimeInMillis);
    }

    private void cancelIdle() {
        handler.removeCallbacks(idleRunnable);
    }

    private void restoreFromIdle() {
        cancelIdle();
        if (idle) {
            idle = false;
            if (idleAction != null) {
                idleAction.restoreState(getIconView());
            }
        }
    }

    /**
     * The message goes on the inner side of the tab: left of it when docked on the right.
     */
    private void arrangeRow() {
        row.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (dockPosition.getSide() == SideDock.RIGHT) {
            row.addView(tabMessageView, params);
            row.addView(tab, tabParams);
        } else {
            row.addView(tab, tabParams);
            row.addView(tabMessageView, params);
        }
    }

    private Point screenSize() {
        if (windowViewController != null) {
            return windowViewController.getScreenSize();
        }
        return new Point(getWidth(), getHeight());
    }

    private int tabWidth() {
        return tab.getWidth() > 0 ? tab.getWidth() : tab.getMeasuredWidth();
    }

    private int tabHeight() {
        return tab.getHeight() > 0 ? tab.getHeight() : tab.getMeasuredHeight();
    }

    private Point dockedTabCenter() {
        Point screen = screenSize();
        int halfWidth = tabWidth() / 2;
        int halfHeight = tabHeight() / 2;
        int x = dockPosition.getSide() == SideDock.RIGHT ? screen.x - halfWidth : halfWidth;
        int y = (int) (screen.y * dockPosition.getVerticalDockPositionPercentage());
        y = Math.max(halfHeight, Math.min(screen.y - halfHeight, y));
        return new Point(x, y);
    }

    /**
     * Places the row so that the tab's centre is at the dragged or parked point, else at its dock.
     */
    private void updatePosition() {
        if (state == HoverViewStateType.CLOSED) {
            return;
        }
        Point center = tabCenter != null ? tabCenter : dockedTabCenter();
        int rowWidth = row.getWidth() > 0 ? row.getWidth() : row.getMeasuredWidth();
        int rowHeight = row.getHeight() > 0 ? row.getHeight() : row.getMeasuredHeight();
        int tabLeftInRow = tab.getLeft();
        int left = center.x - tabLeftInRow - tabWidth() / 2;
        int top = center.y - rowHeight / 2;
        if (windowViewController != null) {
            if (addedToWindow && getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) getLayoutParams();
                if (params.x != left || params.y != top) {
                    windowViewController.moveViewTo(this, left, top);
                }
            }
        } else {
            row.setTranslationX(left);
            row.setTranslationY(top);
        }
    }

    private boolean isInExitZone(Point center) {
        Point screen = screenSize();
        return center.y > screen.y * (1 - EXIT_ZONE_HEIGHT_PERCENTAGE)
                && center.x > screen.x / 3 && center.x < screen.x * 2 / 3;
    }

    private void dockAt(Point center) {
        Point screen = screenSize();
        int side = center.x < screen.x / 2 ? SideDock.LEFT : SideDock.RIGHT;
        float percentage = screen.y > 0 ? (float) center.y / screen.y : 0.5f;
        dockPosition = new SideDock.SidePosition(side, percentage);
        arrangeRow();
        tabCenter = null;
        updatePosition();
    }

    /**
     * The floating tab: takes every touch of its icon to tap or drag it.
     */
    private final class TabContainer extends FrameLayout {
        private float downRawX;
        private float downRawY;
        private Point startCenter;
        private boolean dragging;

        TabContainer(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    restoreFromIdle();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startCenter = tabCenter != null ? tabCenter : dockedTabCenter();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        for (FloatingTabInteractionListener listener : floatingTabListeners) {
                            listener.onDragStart(state);
                        }
                    }
                    if (dragging) {
                        tabCenter = new Point((int) (startCenter.x + dx), (int) (startCenter.y + dy));
                        updatePosition();
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        dragging = false;
                        Point center = tabCenter != null ? tabCenter : startCenter;
                        if (isInExitZone(center)) {
                            close();
                            if (onExitListener != null) {
                                onExitListener.onExit();
                            }
                        } else {
                            HoverViewStateType dockedState = state;
                            dockAt(center);
                            if (state == HoverViewStateType.COLLAPSED) {
                                scheduleIdle();
                            }
                            for (FloatingTabInteractionListener listener : floatingTabListeners) {
                                listener.onDocked(dockedState);
                            }
                        }
                    } else {
                        if (state == HoverViewStateType.COLLAPSED) {
                            scheduleIdle();
                        }
                        for (FloatingTabInteractionListener listener : floatingTabListeners) {
                            listener.onTap(state);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        dockAt(startCenter);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Turns touches on the message view into taps and drags for its listener.
     */
    private final class MessageTouchListener implements OnTouchListener {
        private float downRawX;
        private float downRawY;
        private boolean dragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TabMessageViewInteractionListener listener = messageViewListener;
            if (listener == null) {
                return false;
            }
            int[] parentLocation = new int[2];
            row.getLocationOnScreen(parentLocation);
            float x = event.getRawX() - parentLocation[0];
            float y = event.getRawY() - parentLocation[1];
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    dragging = false;
                    listener.onTouchDown(tabMessageView);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                        dragging = true;
                        listener.onDragStart(tabMessageView, x, y);
                    } else if (dragging) {
                        listener.onDragTo(tabMessageView, x, y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    listener.onTouchUp(tabMessageView);
                    if (dragging) {
                        dragging = false;
                        listener.onReleasedAt(tabMessageView, x, y);
                    } else {
                        listener.onTap(tabMessageView);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    listener.onTouchUp(tabMessageView);
                    if (dragging) {
                        dragging = false;
                        listener.onDragCancel(tabMessageView);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
