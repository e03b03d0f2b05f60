/*
 * Wraps one launchable activity for the app-picker grid, with a lazily loaded label and icon and a
 * selection flag. getLabel and getIcon load on first use through loadResources. It prefers the
 * activity's own label and icon, and falls back to IconCache and the application label when the
 * activity label only shows the package name. prepareResources runs a LoadTask when anything is
 * missing, or calls the listener at once. Items sort case-insensitively by label and compare equal
 * by activity and package name.
 */
package com.miletix.ui.select;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;
import com.miletix.util.StringUtil;

import java.util.concurrent.locks.ReentrantLock;

public class AppItem implements Comparable<AppItem> {
    static final String TAG = AppItem.class.getSimpleName();
    static final ReentrantLock prepareLock = new ReentrantLock();
    IconCache iconCache;
    ActivityInfo activityInfo;
    Drawable icon;
    CharSequence label;
    String packageName;
    boolean selected;

    /**
     * With a null activityInfo or a null package name, both fields stay null and equals never
     * matches this item.
     */
    public AppItem( ActivityInfo activityInfo ) {

        this.selected = false;
        this.iconCache = IconCache.getInstance();

        if ( activityInfo != null ) {
            String packageName = activityInfo.packageName;

            if ( packageName != null ) {
                this.activityInfo = activityInfo;
                this.packageName = packageName;

                String componentName = activityInfo.name;
            }
        }
    }

    /**
     * Empty labels sort after all non-empty ones. Other labels compare after lower-casing, so
     * "apple" comes before "Banana" because "apple" < "banana". Calling this loads both labels
     * through getLabel if they are not loaded yet.
     */
    @Override
    public int compareTo( AppItem another ) {
        String me = getLabel().toString();
        String other = another.getLabel().toString();

        if ( StringUtil.isEmpty( me ) ) {
            return StringUtil.isEmpty( other ) ? 0 : 1;
        } else if ( StringUtil.isEmpty( other ) ) {
            return -1;
        } else {
            me = me.toLowerCase();
            other = other.toLowerCase();

            int result = me.compareTo( other );

            return result;
        }
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    Drawable getIcon() {

        if ( icon == null ) {
            loadResources();
        }

        return icon;
    }

    CharSequence getLabel() {

        if ( label == null ) {
            loadResources();
        }

        return label;
    }

    /**
     * True while the icon is null or the label is null or empty; LoadTask repeats loadResources
     * until this turns false.
     */
    boolean isLoadingNeeded() {
        return ( icon == null || StringUtil.isEmpty( label ) );
    }

    /**
     * Two items are equal only when both have activityInfo and both the activity name and the
     * package name match; selection, label and icon are ignored. SelectDialog relies on this in
     * List.contains and when checking a grid view's tag.
     */
    @Override
    public boolean equals( Object o ) {
        boolean result = false;

        if ( activityInfo != null ) {
            if ( o instanceof AppItem ) {
                AppItem anotherItem = ( (AppItem) o );

                ActivityInfo that = anotherItem.activityInfo;

                if ( that != null ) {
                    result = activityInfo.name.equals( that.name ) && activityInfo.packageName.equals( that.packageName );
                }
            }
        }

        return result;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Loads only the missing parts. Example: an activity whose label contains its package name
     * sets isCachedLabel, so the label comes from the cached prefs entry or the application label,
     * and the icon from the cached file. If that file is absent the icon stays null. On the next
     * call the label is already set, so isCachedLabel stays false and the activity icon is loaded
     * and saved.
     */
    void loadResources() {
        if ( Logger.isEnabled() ) {
            Logger.debug( TAG, "loadResourcesIfItNeeds() - packageName: " + packageName + ", title: " + label );
        }

        PackageManager pkgMgr = SlideAppHolder.getInstance2().getContext().getPackageManager();

        boolean isCachedLabel = false;

        // Load the label if it is missing
        if ( StringUtil.isEmpty( label ) ) {
            try {
                final CharSequence title = activityInfo.loadLabel( SlideAppHolder.getInstance2().getContext().getPackageManager() );

                label = title;

                // A label containing the package name is treated as a fallback name rather than a
                // real title, so it is not written to the cache.
                if ( title != null && !title.toString().contains( packageName ) ) {

                    iconCache.saveLabel( this, label.toString() );
                } else {
                    isCachedLabel = true;

                    // Load one from cache if it exists.
                    String cachedTitle = iconCache.getCachedLabel( this );

                    if ( ! ( StringUtil.isEmpty( cachedTitle ) ) ) {
                        label = cachedTitle;
                    } else {
                        PackageInfo info = pkgMgr.getPackageInfo( packageName, 0 );

                        label = info.applicationInfo.loadLabel( SlideAppHolder.getInstance2().getContext().getPackageManager() );
                    }
                }
            } catch ( Exception e ) {
                Logger.logException( e );
            }

        }

        // And load the icon, from cache when the label came from cache
        if ( icon == null ) {
        	try {
                if ( isCachedLabel ) {
                    icon = iconCache.loadCachedIcon( this );
                } else {
                    icon = activityInfo.loadIcon( SlideAppHolder.getInstance2().getContext().getPackageManager() );
                    iconCache.saveIcon( this, icon );
                }
        	} catch ( Exception e ) {
        		Logger.logException( e );
        	}
        }
    }

    /**
     * When nothing is missing, the listener is called directly on the caller's thread. Otherwise a
     * LoadTask with priority 6 loads the item, and the listener is called later through
     * NotifyRunnable.
     */
    void prepareResources( OnItemReadyListener itemChangeListener ) {
        if ( isLoadingNeeded() ) {
            prepareLock.lock();

            LoadTask loadTask = new LoadTask( this, 6, itemChangeListener );

            loadTask.execute();
        } else {
            itemChangeListener.onItemReady( this );
        }
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }

    public interface OnItemReadyListener {
        void onItemReady( AppItem item );
    }
}
