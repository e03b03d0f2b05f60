/*
 * Keeps the app's list of shortcut activities and persists it as JSON in preferences. The single
 * instance, created lazily, loads the saved list on construction: each entry's package and class
 * name is resolved back to an ActivityInfo, and entries that no longer resolve are dropped before
 * the list is saved again. With nothing saved, a default set of activities is resolved from
 * intents and launcher lookups and then saved. setShortcuts replaces the list and saves it, while
 * getShortcuts hands out the live list itself.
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
import com.miletix.logging.Logger;
import com.miletix.ui.select.AppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortcutManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    static ShortcutManager instance;

    /**
     * Fields redeclared from a superclass are skipped in both directions, and CharSequence values
     * go through their own creator.
     */
    final Gson gson = new GsonBuilder()
            .addDeserializationExclusionStrategy(new SuperFieldExclusionStrategy())
            .registerTypeAdapter(CharSequence.class, new CharSequenceCreator())
            .addSerializationExclusionStrategy(new SuperFieldExclusionStrategy())
            .create();

    List<AppItem> shortcuts = new ArrayList<>();
    PackageManager packageManager;

    public static ShortcutManager getInstance() {
        if (instance == null) {
            instance = new ShortcutManager();
        }
        return instance;
    }

    private ShortcutManager() {
        packageManager = SlideAppHolder.getInstance().getContext().getPackageManager();
        // Only a missing key (null) triggers the default list; a saved empty list is not null and
        // so loads as empty.
        final String listInJson = SlidePreferences.getString("ShortcutList_V2", null);
        PackageManager pm = SlideAppHolder.getInstance().getContext().getPackageManager();

        if (listInJson == null) {
            addDefaultShortcuts();
            saveShortcuts();
        } else {
            boolean invalidated = false;
            try {
                // Each element is a map with "packageName" and "name" keys, matching what
                // saveShortcuts writes.
                List<Map<String, String>> list = gson.fromJson(listInJson, new TypeToken<ArrayList<Map<String, String>>>() {}.getType());
                for (Map<String, String> idMap : list) {
                    try {
                        // An app that is no longer installed makes this lookup throw, which drops
                        // that entry and marks the list for re-saving.
                        ActivityInfo activityInfo = pm.getActivityInfo(new ComponentName(idMap.get("packageName"), idMap.get("name")), 0);
                        addActivity(activityInfo);

                    } catch (Throwable e) {
                        Logger.logException(e);
                        invalidated = true;
                    }
                }
                // Re-saving writes the list without the dropped entries, so they are not tried
                // again on the next start.
                if (invalidated) {
                    saveShortcuts();
                }

            } catch (Throwable e) {
                Logger.logException(e);
                // Unparseable JSON removes the key, so the next time the manager is built it falls
                // back to the defaults.
                SlidePreferences.edit().remove("ShortcutList_V2").apply();
            }
        }

    }

    /**
     * Null info, as from a failed resolve, is ignored and reported as false, so the default list
     * simply skips apps that are not installed.
     */
    boolean addActivity(ActivityInfo activityInfo) {
        if (activityInfo != null) {
            shortcuts.add(new AppItem(activityInfo));
            return true;
        }
        return false;
    }

    public synchronized List<AppItem> getShortcuts() {
        return shortcuts;
    }

    /**
     * Takes the first match but prefers the first one flagged isDefault, and returns null when
     * nothing matches. Example: matches [A, B(default), C] give B; [A, C] give A.
     */
    ActivityInfo resolveActivityInfo(Intent intent) {
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = null;
        if (list != null && list.size() > 0) {
            resolveInfo = list.get(0);
            for (ResolveInfo r : list) {
                if (r.isDefault) {
                    resolveInfo = r;
                    break;
                }
            }
        }
        return resolveInfo != null ? resolveInfo.activityInfo : null;
    }

    /**
     * Finds one package's main launcher entry by limiting a MAIN/LAUNCHER intent to that package.
     */
    ActivityInfo findLauncherActivity(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return resolveActivityInfo(intent);
    }

    /**
     * Order here is the order the shortcuts appear; any that cannot be resolved are left out, so
     * the list holds at most eight.
     */
    synchronized void addDefaultShortcuts() {
        addActivity(resolveActivityInfo(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-home.example"))));
        addActivity(resolveActivityInfo(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))));
        addActivity(resolveActivityInfo(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)));
        addActivity(findLauncherActivity("com.instagram.android"));
        addActivity(findLauncherActivity("com.facebook.katana"));
        addActivity(findLauncherActivity("com.snapchat.android"));
        addActivity(findLauncherActivity("com.whatsapp"));
        addActivity(resolveActivityInfo(new Intent(Settings.ACTION_SETTINGS)));
    }

    /**
     * The given list becomes the live list, not a copy, and is saved at once.
     */
    void setShortcuts(List<AppItem> theShortcuts) {
        shortcuts = theShortcuts;
        saveShortcuts();
    }

    /**
     * An empty list is written too, so clearing every shortcut replaces the previous saved list.
     */
    void saveShortcuts() {
        if (shortcuts != null) {
            List<Map<String, String>> list = new ArrayList<>();
            for (AppItem item : shortcuts) {
                ActivityInfo activityInfo = item.getActivityInfo();
                // Items without activity info are left out of the saved JSON but stay in memory.
                if (activityInfo != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("packageName", activityInfo.packageName);
                    map.put("name", activityInfo.name);
                    list.add(map);
                }
            }
            try {
                SlidePreferences.edit().putString("ShortcutList_V2", gson.toJson(list)).apply();
            } catch (Throwable e) {
                // If serializing fails the key is removed, so the next load rebuilds the defaults.
                SlidePreferences.edit().remove("ShortcutList_V2").apply();
            }
        }
    }

}
