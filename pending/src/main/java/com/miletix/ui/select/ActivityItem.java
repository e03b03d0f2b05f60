/*
 * Wraps one launcher activity's ActivityInfo as a selectable grid entry whose label and icon are
 * loaded lazily and cached through an ItemLoader. getIcon and getLabel call loadResources
 * synchronously when their value is missing. prepareResources2 instead retries loadResources on a
 * worker thread until both values are present, then reports to a listener on the UI thread. Items
 * order by lower-cased label and count as equal when package and class name match, which the
 * dialog uses to skip duplicates and to reuse grid cells.
 */
package com.miletix.ui.select;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.miletix.SlideAppHolder;
import com.miletix.concurrent.ThreadGuest;
import com.miletix.log.SlideLog;
import com.miletix.util.StringUtils;

import java.util.concurrent.locks.ReentrantLock;

public class ActivityItem implements Comparable<ActivityItem>{
	/**
	 * Called on the UI thread by prepareResources2 once the icon and label are present, or right
	 * away on the caller's thread if they already were.
	 */
	public static interface ItemChangeListener {
		void onIconLoad(ActivityItem activityItem);
	}
	
	static final String TAG = "ActivityItem";
	
	String packageName;
	String className;
	
	Drawable icon;
	CharSequence label;

    boolean selected = false;
	ActivityInfo activityInfo;
	
	ItemLoader loader = ItemLoader.getDefault();

    /**
     * A null info, or one without a package name, leaves every field null, and such an item never
     * equals any item, itself included.
     */
    public ActivityItem(ActivityInfo activityInfo) {
        if( activityInfo != null && activityInfo.packageName != null ) {
            this.activityInfo = activityInfo;
            this.packageName = activityInfo.packageName;
            this.className = activityInfo.name;
        }
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	
	Drawable getIcon() {
		if( icon == null ) {
			loadResources();
		}
		return icon;
	}
	/**
	 * 
	 * @return label or packageName
	 */
	CharSequence getLabel() {
		if( label == null ) {
			loadResources();
		}
		return this.label;
		
	}

	/**
	 * Label and icon are tried in separate try blocks, so a failed label lookup is logged and the
	 * icon is still attempted. If the activity's own label is null or contains the package name
	 * (for example a label of com.foo.app for package com.foo.app), the stored label is used, or
	 * else the application label, and the icon also comes from the store. Otherwise the fresh
	 * label and icon are written to the store.
	 */
	void loadResources() {

        if( SlideLog.d() ) {
            SlideLog.d(TAG, "loadResourcesIfItNeeds() - packageName: " + packageName + ", title: " + label);
        }

		PackageManager pm = SlideAppHolder.get().getContext().getPackageManager();

		// set when the activity label is missing or only shows the package name
		boolean useStoredIcon = false;
		try {
			if( StringUtils.isEmpty(label) ) {
				label = activityInfo.loadLabel(SlideAppHolder.get().getContext().getPackageManager());
				
				if (label == null || label.toString().contains(packageName)) {
					useStoredIcon = true;
					CharSequence stored = this.loader.loadStoredLabel(this);
					if( !StringUtils.isEmpty(stored) ) {
						label = stored;
					} else {
						label = pm.getPackageInfo(packageName, 0).applicationInfo.loadLabel(SlideAppHolder.get().getContext().getPackageManager());
					}
				} else {
					this.loader.storeLabel(this, label.toString());
				}
			}
		} catch( Exception e ) {
            SlideLog.e(e);
		}
		
		try {
			if( icon == null ) {
				if (useStoredIcon) {
					icon = this.loader.loadStoredIcon(this);
				} else {
					icon = activityInfo.loadIcon(SlideAppHolder.get().getContext().getPackageManager());
					this.loader.storeIcon(this, icon);
				}
			}
		} catch( Exception e ) {
            SlideLog.e(e);
		}
	}
	
	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	/**
	 * Empty labels sort after non-empty ones, and the rest compare case-insensitively, so alpha
	 * comes before Beta because alpha is less than beta.
	 */
	@Override
	public int compareTo(ActivityItem another) {
		String myLabel = getLabel().toString();
		String anotherLabel = another.getLabel().toString();
		
		if( StringUtils.isEmpty(myLabel) ) {
			return StringUtils.isEmpty(anotherLabel) ? 0 : 1;
		}
		if( StringUtils.isEmpty(anotherLabel) ) {
			return -1;
		}
		return myLabel.toLowerCase().compareTo(anotherLabel.toLowerCase());
	}

	@Override
	public boolean equals(Object o) {
		if( activityInfo != null && o instanceof ActivityItem ) {
			ActivityItem other = ((ActivityItem) o);
			if( other.activityInfo != null ) {
				ActivityInfo anotherActivityInfo = other.activityInfo;
				if( activityInfo.name.equals(anotherActivityInfo.name) && activityInfo.packageName.equals(anotherActivityInfo.packageName) ) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Shared by all items: it is taken on the calling thread before a background load starts and
     * released only on the UI thread after the listener has run.
     */
    static final ReentrantLock loadLock = new ReentrantLock();

    void prepareResources2(final ItemChangeListener listener) {
        if( needsResourceLoad() ) {
            loadLock.lock();
            new ThreadGuest(6) {
                @Override
                public Object run(long t) {
                    // Retries every 100 ms (4 * 25) until needsResourceLoad turns false.
                    while( needsResourceLoad() ) {
                        loadResources();
                        if( needsResourceLoad() ) {
                            SystemClock.sleep(4 * 25);
                        }

                        if( SlideLog.d() ) {
                            SlideLog.d(TAG, "prepareResources() - title: " + label);
                        }
                    }
                    SlideAppHolder.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if( SlideLog.d() ) {
                                SlideLog.d(TAG, "prepareResources() - call itemChangeListener: " + packageName + ", title: " + label);
                            }
                            listener.onIconLoad(ActivityItem.this);
                            loadLock.unlock();
                        }
                    });
                    return null;
                }
            }.execute();
        } else {
            listener.onIconLoad(this);
        }
    }

    boolean needsResourceLoad() {
        return icon == null || StringUtils.isEmpty(label);
    }
}
