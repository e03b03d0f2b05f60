/*
 * Shows a full-screen panel, also over the lock screen, with current notifications above a grid of
 * chosen app shortcuts. onCreate binds the views, then setUpContent either inserts a permission
 * prompt row when listener access is missing, or registers for NOTIFICATION_CHANGED, starts
 * BuzzNotificationService and loads the cached list. Each broadcast makes refreshNotifications
 * copy NotificationCache's list into the adapter's own list. Shortcuts come from ShortcutManager,
 * are laid out five per row by ShortcutLayoutManager and are changed through a SelectDialog whose
 * selection returns through ShortcutAdapter; onDestroy undoes the setup in releaseResources.
 */
package com.miletix.ui.notification;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.R;
import com.miletix.logging.Logger;
import com.miletix.ui.select.AppItem;
import com.miletix.ui.select.ImageOnlyIconView;
import com.miletix.ui.select.SelectDialog;
import com.miletix.ui.select.SelectDialog_;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.TrackingHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationShortcutsActivity extends Activity {
	protected static final String TAG = NotificationShortcutsActivity.class.getSimpleName();

    ViewGroup titleBar;
    ViewGroup notificationParent;
    ViewGroup notificationContainer;
    ImageView plusButton;
    ImageView menuButton;
    ImageView closeButton;
    TextView clearButton;
    TextView notificationsTitle;
    TextView favoriteAppsTitle;
    RecyclerView notificationList;
    RecyclerView shortcutsList;

    ShortcutAdapter shortcutAdapter;
    /**
     * Also marks whether content is set up: setUpContent only runs while it is null, and
     * releaseResources clears it again.
     */
    ShortcutManager shortcutList;

    NotificationAdapter notificationAdapter;
    /**
     * The activity's own copy of the cache list, created on the first refresh and then refilled in
     * place, so the adapter never iterates the list the service's worker rewrites.
     */
    List<StatusBarNotification> notifications;
    NotificationCache notificationCache;
    SelectDialog appPicker;
    TextView emptyText;
    /**
     * Non-null only while registered, so release knows whether to unregister; unregistering a
     * receiver that was never registered throws.
     */
    BroadcastReceiver changeReceiver;

    private NotificationItemView permissionView;

    public NotificationShortcutsActivity() {
    }

    /**
     * Reverses setUpContent: stops the service, then drops the receiver, the picker and both
     * adapters.
     */
    private void releaseResources(){
        stopNotificationService(this);

        if(changeReceiver != null){
            unregisterReceiver(changeReceiver);

            changeReceiver = null;
        }

        if(appPicker != null){
            // State may already be saved when the activity is destroyed, so the dialog is
            // dismissed without the state check a plain dismiss performs.
            appPicker.dismissAllowingStateLoss();
            appPicker = null;
        }

        if(notificationList != null){
            notificationList.setAdapter(null);
        }

        shortcutsList.setLayoutManager(null);
        shortcutsList.setAdapter(null);

        if(notificationAdapter != null){
            notificationAdapter.setListener(null);
            notificationAdapter = null;
        }

        shortcutAdapter = null;

        if(emptyText != null){
            emptyText.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
        }

        // With the cache reference gone, a late call to refreshNotifications or a tap on the
        // permission row does nothing.
        notificationCache = null;

        shortcutList = null;
    }

    private void setUpContent(){
        if(shortcutList == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                notificationCache = NotificationCache.getInstance();

                // Example: access not granted gives the prompt row; access granted gives the
                // receiver, the service start and an immediate load.
                if(!notificationCache.isListenerEnabled(this) && permissionView == null){
                    permissionView = NotificationItemViewImpl.create(this, null);
                    permissionView.getIcon().setImageResource(R.drawable.ic_smiley_face);
                    permissionView.getTitle().setText(
                            Html.fromHtml(getString(R.string.notification_permission_view_title_miletix)));

                    permissionView.getTextText().setText(getString(R.string.notification_permission_view_text_miletix));
                    permissionView.getTextSub().setText(getString(R.string.notification_permission_toast));
                    permissionView.getGroupExtra().setVisibility(View.VISIBLE);

                    permissionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(notificationCache != null){
                                // requestListenerAccess opens settings only while access is still
                                // missing; the panel closes either way.
                                notificationCache.requestListenerAccess(NotificationShortcutsActivity.this);

                                finish();
                            }
                        }
                    });

                    int padding = ScreenMetrics.dpToPx(10);

                    permissionView.setPadding(0, padding , 0, padding);

                    // Inserted right after the title bar, e.g. a title bar at index 0 puts the
                    // prompt at index 1.
                    notificationContainer.addView(permissionView, notificationContainer.indexOfChild(titleBar) + 1,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }else{
                    // Registered before the service is started so the broadcast from its first
                    // refresh is not missed.
                    changeReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            refreshNotifications();
                        }
                    };

                    IntentFilter filter = new IntentFilter("com.miletix.NOTIFICATION_CHANGED");
                    registerReceiver(changeReceiver, filter);

                    startNotificationService(this);

                    // Loads whatever the cache already holds now instead of waiting for the
                    // service's delayed refresh.
                    refreshNotifications();
                }
            }else{
                // Below KitKat the service is never started, so the notification list and clear
                // button are hidden.
                notificationList.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            }

            // Shortcuts are set up on every API level, after either notification branch.
            shortcutList = ShortcutManager.getInstance();

            ShortcutLayoutManager layoutManager = new ShortcutLayoutManager();

            shortcutsList.setLayoutManager(layoutManager);
            shortcutAdapter = new ShortcutAdapter(shortcutList.getShortcuts());
            shortcutsList.setAdapter(shortcutAdapter);
        }
    }

    private void bindViews() {
        titleBar = (ViewGroup) findViewById(R.id.vGroupNotificationTitle);
        notificationParent = (ViewGroup) findViewById(R.id.vGroupNotificationParent);
        notificationContainer = (ViewGroup) findViewById(R.id.vGroupNotification);
        plusButton = (ImageView) findViewById(R.id.imagePlus);
        menuButton = (ImageView) findViewById(R.id.imageMenu);
        closeButton = (ImageView) findViewById(R.id.imageClose);
        clearButton = (TextView) findViewById(R.id.textClear);
        notificationsTitle = (TextView)findViewById(R.id.textNotifications);
        favoriteAppsTitle = (TextView)findViewById(R.id.textFavoriteApps);
        notificationList = (RecyclerView)findViewById(R.id.listNotification);
        shortcutsList = (RecyclerView)findViewById(R.id.recyclerShortcuts);

        // The service clears everything through cancelAllNotifications; the list then updates
        // through the removals this causes, the debounced refresh and the change broadcast.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(NotificationShortcutsActivity.this, BuzzNotificationService.class);
                    intent.setAction("com.miletix.CLEAR_NOTIFICATION");

                    startService(intent);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortcutAdapter.showAddDialog();
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortcutAdapter.showEditDialog();
            }
        });

        // Below KitKat the notifications title bar, with its clear button, is hidden as well.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            titleBar.setVisibility(View.GONE);
        }

        notificationContainer.setBackgroundColor(0xFF1A1A1A);
    }

    /**
     * An action-less start reaches the service's default branch, which schedules a cache refresh.
     */
    public static void startNotificationService(Context context){
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            context.startService(new Intent(context, BuzzNotificationService.class));
        }
    }

    public static void stopNotificationService(Context context){
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            context.stopService(new Intent(context, BuzzNotificationService.class));
        }
    }

    /**
     * Locks the activity and then the cache list, the same list lock setNotifications holds while
     * rewriting, so the copy never sees a half-filled list.
     */
    synchronized void refreshNotifications(){
        // Null below KitKat, before setUpContent and after releaseResources.
        if(notificationCache == null){
            return;
        }

        List<StatusBarNotification> temp = notificationCache.getNotifications();

        if(temp == null){
            return;
        }

        try{
            synchronized (temp){
                // The first call creates the copy and the adapter; later calls refill the same
                // list and notify, keeping the adapter's list reference stable.
                if(notificationAdapter == null){
                    notifications = new ArrayList<StatusBarNotification>(temp);
                    notificationAdapter = new NotificationAdapter(this, notifications);

                    notificationList.setAdapter(notificationAdapter);

                    notificationAdapter.setListener(new NotificationAdapter.OnNotificationClickListener() {
                        @Override
                        public void onNotificationClicked(Notification notification) {

                        }
                    });
                }else{
                    notifications.clear();
                    notifications.addAll(temp);

                    notificationAdapter.notifyDataSetChanged();
                }

                if(emptyText != null){
                    emptyText.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Run after super.finish: 0 gives the activity underneath no animation while this one
        // slides to the top.
        overridePendingTransition(0, R.anim.slide_to_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before creation so the panel can appear over the lock screen
        // and dismiss a non-secure keyguard.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_notification_shortcuts);

        // bindViews must run first because setUpContent uses the bound containers and lists.
        bindViews();
        setUpContent();

        TrackingHelper.trackAnalytics(
                TrackingHelper.Category.NOTIFICATIONS, TrackingHelper.Action2.SHOW, null);
    }

    @Override
    protected void onDestroy() {
        releaseResources();

        super.onDestroy();
    }

    /**
     * A five-column grid that computes its own size from its children; auto-measure is turned off
     * so RecyclerView calls this onMeasure instead of its built-in measuring.
     */
    class ShortcutLayoutManager extends GridLayoutManager{
        private int[] childSize = new int[2];

        public ShortcutLayoutManager() {
            super(NotificationShortcutsActivity.this, 5);
            setAutoMeasureEnabled(false);
        }

        /**
         * Measures one child taken from the recycler and hands it back; the size with margins goes
         * into dimensions, and on any failure the array keeps the previous child's values.
         */
        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                  int heightSpec, int[] dimensions) {
            try{
                View child = recycler.getViewForPosition(position);
                if (child == null) {
                    return;
                }

                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);

                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                child.measure(childWidthSpec, childHeightSpec);

                dimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                dimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                recycler.recycleView(child);
            }catch (Exception e){
                Logger.logException(e);
            }
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = MeasureSpec.getMode(widthSpec);
            final int heightMode = MeasureSpec.getMode(heightSpec);
            final int widthSize = MeasureSpec.getSize(widthSpec);
            final int heightSize = MeasureSpec.getSize(heightSpec);

            int width = 0;
            int height = 0;

            int count = getItemCount();

            // Only the first item of each row adds to the stacked size, and item 0 alone sets the
            // cross size. Example: vertical orientation, 12 items 72 dp tall with no margins:
            // items 0, 5 and 10 give 216 dp of height, and the width is item 0's width.
            for (int i = 0; i < count; i++) {
                measureChild(recycler, i,
                        MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                        childSize);

                if (getOrientation() == HORIZONTAL) {
                    if (i == 0) {
                        height = childSize[1];
                    }

                    if (i % getSpanCount() == 0) {
                        width = width + childSize[0];
                    }
                } else {
                    if (i == 0) {
                        width = childSize[0];
                    }

                    if (i % getSpanCount() == 0) {
                        height = height + childSize[1];
                    }
                }
            }

            // An exact size from the parent overrides the computed one on that axis.
            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize;
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
            }

            setMeasuredDimension(width, height);
        }
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder {
        ImageOnlyIconView itemView;
        /**
         * Each shortcut cell is 72 dp tall and fills its column's width.
         */
        final int itemHeight;

        public ShortcutViewHolder(ImageOnlyIconView itemView) {
            super(itemView);

            itemHeight = ScreenMetrics.dpToPx(72);

            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

            this.itemView = itemView;
        }

        public ImageOnlyIconView getItemView() {
            return itemView;
        }
    }

    class ShortcutAdapter extends RecyclerView.Adapter<ShortcutViewHolder> implements
            SelectDialog.SelectionListener, View.OnClickListener, View.OnLongClickListener{
        /**
         * Starts as the list ShortcutManager returned and is rewritten in place when the selection
         * changes.
         */
        List<AppItem> shortcuts;

        public ShortcutAdapter(List<AppItem> shortcuts) {
            this.shortcuts = shortcuts;
        }

        /**
         * Saves the picked apps in the manager first, then rebuilds this adapter's list from what
         * the manager returns, so the grid shows what the manager holds.
         */
        @Override
        public void onSelectionChanged(List<AppItem> items) {
            if(shortcutList != null){
                shortcutList.setShortcuts(items);

                shortcuts.clear();

                for(int i = 0; i < shortcutList.getShortcuts().size(); i++){
                    shortcuts.add(shortcutList.getShortcuts().get(i));
                }

                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(ShortcutViewHolder holder, int position) {
            ImageOnlyIconView itemView = holder.getItemView();

            AppItem item = shortcuts.get(position);

            if(Logger.isEnabled()){
                Logger.debug(TAG, "onBindViewHolder() position: " + String.valueOf(position) +
                        ", item: " + item.getActivityInfo().packageName);
            }

            // The tag doubles as the current item: a view already showing an equal item is not
            // rebound, and onClick reads the item back from it.
            if(!item.equals(itemView.getTag())){
                itemView.setTag(item);

                itemView.bindItem(item);
            }
        }

        @Override
        public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageOnlyIconView itemView = ImageOnlyIconView.create(NotificationShortcutsActivity.this, null);

            // One adapter instance handles clicks for every cell, finding the item through the
            // view's tag.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            return new ShortcutViewHolder(itemView);
        }

        void showAddDialog(){
            // Only one picker is open at a time; a previous one is dismissed before the new one
            // replaces it.
            if(appPicker != null){
                appPicker.dismiss();
            }

            appPicker = new SelectDialog_();
            appPicker.setListener(this);

            TrackingHelper.trackAnalytics(
                    TrackingHelper.Category.SHORTCUTS, TrackingHelper.Action2.CLICK, "Add");

            // The dialog gets a copy, so its changes reach the grid only through
            // onSelectionChanged.
            ArrayList<AppItem> current = new ArrayList<AppItem>(shortcuts);

            appPicker.setSelectedItems(current);
            appPicker.setShowAllApps(true);
            appPicker.setEditMode(false);
            // Add mode offers every app and caps the selection at 15.
            appPicker.setMaxSelection(15);
            appPicker.show(getFragmentManager(), SelectDialog.TAG);
        }

        void showEditDialog(){
            if(appPicker != null){
                appPicker.dismiss();
            }

            appPicker = new SelectDialog_();
            appPicker.setListener(this);
            // Edit mode offers only the current shortcuts, with no cap set.
            appPicker.setShowAllApps(false);
            appPicker.setSelectedItems(new ArrayList<AppItem>(shortcuts));
            appPicker.setEditMode(true);

            appPicker.show(getFragmentManager(), SelectDialog.TAG);
        }

        @Override
        public int getItemCount() {
            return shortcuts.size();
        }

        @Override
        public void onClick(View v) {
            AppItem item = (AppItem) v.getTag();

            if(item != null){
                ActivityInfo activityInfo = item.getActivityInfo();

                if(activityInfo != null && activityInfo.packageName != null) {
                    Intent intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Launches the explicit component named by the item's package and activity
                    // name.
                    intent.setClassName(activityInfo.packageName, activityInfo.name);

                    startActivity(intent);

                    TrackingHelper.trackAnalytics(TrackingHelper.Category.SHORTCUTS,
                            TrackingHelper.Action2.CLICK, activityInfo.packageName);
                }else{
                    showAddDialog();
                }
			}
		}

        @Override
        public boolean onLongClick(View v) {
            showEditDialog();

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
