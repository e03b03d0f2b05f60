package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channels the user follows and the ones hidden from the lock screen, kept as comma-joined ids
 * in the preference store ("following_channels", "unfollowing_channels").
 */
public class ChannelConfig {
    private static final String PREF_KEY_FOLLOWING = "following_channels";
    private static final String PREF_KEY_UNFOLLOWING = "unfollowing_channels";

    private static String getString(String key) {
        return BuzzScreen.getInstance().getPreferenceStore().getString(key, "");
    }

    private static ArrayList<String> getList(String key) {
        String value = getString(key);
        if (StringUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /** Returns false when the id was already there. */
    private static boolean add(String key, long channelId) {
        List<String> list = getList(key);
        if (list.contains(String.valueOf(channelId))) {
            return false;
        }
        list.add(String.valueOf(channelId));
        BuzzScreen.getInstance().getPreferenceStore().putString(key, TextUtils.join(",", list));
        return true;
    }

    private static boolean remove(String key, long channelId) {
        List<String> list = getList(key);
        if (!list.remove(String.valueOf(channelId))) {
            return false;
        }
        BuzzScreen.getInstance().getPreferenceStore().putString(key, TextUtils.join(",", list));
        return true;
    }

    public static String getFollowingString() {
        return getString(PREF_KEY_FOLLOWING);
    }

    public static String getUnfollowingString() {
        return getString(PREF_KEY_UNFOLLOWING);
    }

    public static ArrayList<String> getFollowingList() {
        return getList(PREF_KEY_FOLLOWING);
    }

    public static ArrayList<String> getUnfollowingList() {
        return getList(PREF_KEY_UNFOLLOWING);
    }

    public static boolean addFollowing(long channelId) {
        return add(PREF_KEY_FOLLOWING, channelId);
    }

    public static boolean removeFollowing(long channelId) {
        return remove(PREF_KEY_FOLLOWING, channelId);
    }

    public static boolean addUnfollowing(long channelId) {
        return add(PREF_KEY_UNFOLLOWING, channelId);
    }

    public static boolean removeUnfollowing(long channelId) {
        return remove(PREF_KEY_UNFOLLOWING, channelId);
    }

    public static void sendToServer(Context context) {
        BuzzScreenApi.postChannelConfig(context);
    }
}
