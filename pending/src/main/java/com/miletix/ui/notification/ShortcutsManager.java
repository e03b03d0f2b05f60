/*
 * Holds the user's lock screen shortcut list and persists it as JSON in preferences. The list
 * holds only the package and class name of each activity. On first creation, stored entries are
 * resolved back to activities through the PackageManager, and entries that no longer resolve are
 * dropped and the list is saved again. With nothing stored, a default set is resolved and saved
 * instead. Changes made through setActivityItems are written back at once by save, which shares
 * the same Gson setup as loading.
 */
package com.miletix.ui.notification;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.log.SlideLog;
import com.miletix.ui.select.ActivityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ShortcutsManager 선택한 Shortcut이 설정되어 있다.
 */
public class ShortcutsManager {

	/**
	 * Preference key for the stored list, and the same key that is removed when the JSON cannot be
	 * read or written.
	 */
	static final String SHORTCUTS_KEY = "ShortcutList_V2";
    static ShortcutsManager instance;
    /**
     * Created lazily on first call, and that first call runs the whole load in the constructor.
     */
    public static ShortcutsManager getShortcutsManager() {
        if (instance == null) {
            instance = new ShortcutsManager();
        }
        return instance;
    }

    /**
     * The same exclusion strategy is applied in both directions, and CharSequence gets its own
     * adapter, so reading and writing treat fields alike.
     */
    final Gson gson = new GsonBuilder()
            .addDeserializationExclusionStrategy(new ShortcutExclusionStrategy())
            .registerTypeAdapter(CharSequence.class, new CharSequenceTypeAdapter())
            .addSerializationExclusionStrategy(new ShortcutExclusionStrategy())
            .create();

    List<ActivityItem> activityItems = new ArrayList<>();
    PackageManager packageManager;

    private ShortcutsManager() {
		// 이전에 설정했던 ShortCuts를 SlidePreferences에서 로딩한다.
        String shortCutString = SlidePreferences.getString(SHORTCUTS_KEY, null);
        packageManager = SlideAppHolder.get().getContext().getPackageManager();

        if (shortCutString == null) {
            addDefaultShortcuts();
            save();
        } else {
            boolean needsSave = false;
            try {
                // Each entry is a map with "packageName" and "name" keys, matching what save
                // writes.
                ArrayList<Map<String, String>> shortcutList = gson.fromJson(shortCutString, new TypeToken<ArrayList<Map<String, String>>>(){}.getType());
                for (Map<String, String> map : shortcutList) {
                    try {
                        // Throws when the component is gone, for example after its app was
                        // uninstalled, and that entry is then skipped.
                        ActivityInfo activityInfo = packageManager.getActivityInfo(new ComponentName(map.get("packageName"), map.get("name")), 0);
                        addActivity(activityInfo);
                    } catch (Throwable t) {
                        SlideLog.e(t);
                        needsSave = true;
                    }
                }

                // Rewrites the stored list without the entries that failed, so they are not
                // retried on later loads.
                if (needsSave) {
                    save();
                }
            } catch (Throwable t) {
                SlideLog.e(t);
                // broken json
                SlidePreferences.edit().remove(SHORTCUTS_KEY).apply();
            }
        }
    }

    /**
     * 현재 ActivityItem 목록을 반환합니다.
     */
    public synchronized List<ActivityItem> getActivityItems() {
        return activityItems;
    }

    /**
     * 처음 설치 또는 데어터가 없을 때는 DefaultShortcut을 설정합니다.
     */
    synchronized void addDefaultShortcuts() {
        // Each default goes through addActivity, which skips a null result, so intents or packages
        // that resolve to nothing on this device are left out and the list may hold fewer than
        // eight items.
        addActivity(resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lockscreen-app.example"))));
        addActivity(resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))));
        addActivity(resolveActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)));
        addActivity(findLauncherActivity("com.instagram.android"));
        addActivity(findLauncherActivity("com.facebook.katana"));
        addActivity(findLauncherActivity("com.snapchat.android"));
        addActivity(findLauncherActivity("com.whatsapp"));
        addActivity(resolveActivity(new Intent(Settings.ACTION_SETTINGS)));
    }

	/**
	 * activityInfo를 저장합니다.
	 */
    boolean addActivity(ActivityInfo activityInfo) {
        // A null is ignored and reported as false, letting callers pass a resolve result straight
        // in.
        if (activityInfo != null) {
            activityItems.add(new ActivityItem(activityInfo));
            return true;
        }
        return false;
    }

	/**
	 * 패키지의 런처 액티비티를 가져옵니다.
	 */
    ActivityInfo findLauncherActivity(String packageName) {
        // MAIN plus LAUNCHER, limited to one package, finds that app's launcher activity, or gives
        // null when the package is not installed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        return resolveActivity(intent);
    }

	/**
	 * activityInfo를 intent로 가져옵니다.
	 */
    ActivityInfo resolveActivity(Intent intent) {
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = null;
        if (resolveInfos != null && resolveInfos.size() > 0) {
            // The first match is the fallback, replaced by the first entry flagged isDefault if
            // there is one.
            resolveInfo = resolveInfos.get(0);
            for (ResolveInfo ri : resolveInfos) {
                if (ri.isDefault) {
                    resolveInfo = ri;
                    break;
                }
            }
        }

        if (resolveInfo != null) {
            return resolveInfo.activityInfo;
        }
        return null;
    }

    void setActivityItems(List<ActivityItem> items) {
        // Keeps the caller's list object itself, so later changes to it also show in
        // getActivityItems.
        this.activityItems = items;
        save();
    }

	/**
	 * 선택한 ShortcutList의 패키지명, 이름을 저장합니다.
	 */
    void save() {
        // An empty list is written too, so clearing every shortcut replaces the stored value.
        if (activityItems != null) {
            List<Map<String, String>> shortcutList = new ArrayList<Map<String, String>>();
            for (ActivityItem activityItem : activityItems) {
                ActivityInfo activityInfo = activityItem.getActivityInfo();
                // Items without an ActivityInfo cannot be restored and are not written.
                if (activityInfo != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("packageName", activityInfo.packageName);
                    map.put("name", activityInfo.name);
                    shortcutList.add(map);
                }
            }
            try {
                SlidePreferences.edit().putString(SHORTCUTS_KEY, gson.toJson(shortcutList)).apply();
            } catch (Throwable t) {
                // If serialization fails, the key is removed rather than keeping a stale list, so
                // the next load falls back to the defaults.
                SlidePreferences.edit().remove(SHORTCUTS_KEY).apply();
            }
        }
    }
}
