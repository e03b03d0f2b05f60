package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Who the lock-screen user is: the app's user id, the device id the server gives on init, gender,
 * birth year, region, custom targets and favourite categories, and the login state. Every value
 * is kept in the PreferenceStore, so it outlives the process.
 */
public class UserProfile {
    public static final String USER_GENDER_MALE = "M";
    public static final String USER_GENDER_FEMALE = "F";

    static final String KEY_USER_ID = "user_id";
    static final String KEY_USER_DEVICE_ID = "user_device_id";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_BIRTH_YEAR = "user_birth_year";
    private static final String KEY_REGION = "user_region";
    private static final String KEY_ADDRESS = "user_address";
    private static final String KEY_CUSTOM_TARGET = "user_custom_target_";
    private static final String KEY_FAVORITE_CATEGORIES = "user_favorite_categories";
    private static final String KEY_LOGIN_STATE = "user_login_state";
    private static final String KEY_FORCE_ALLOCATION_PULL = "user_force_allocation_pull";
    private static final String KEY_CLIENT_UNIT_DEVICE_TOKEN = "client_unit_device_token";

    private final Context context;
    private final PreferenceStore preferenceStore;

    @Inject
    public UserProfile(Context context, PreferenceStore preferenceStore) {
        this.context = context;
        this.preferenceStore = preferenceStore;
    }

    public String getUserId() {
        return preferenceStore.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        preferenceStore.putString(KEY_USER_ID, userId);
    }

    public int getUserDeviceId() {
        return preferenceStore.getInt(KEY_USER_DEVICE_ID, 0);
    }

    public void setUserDeviceId(int userDeviceId) {
        preferenceStore.putInt(KEY_USER_DEVICE_ID, userDeviceId);
    }

    public String getGender() {
        return preferenceStore.getString(KEY_GENDER, "");
    }

    public void setGender(String gender) {
        preferenceStore.putString(KEY_GENDER, gender);
    }

    /** 0 when unknown. */
    public int getBirthYear() {
        return preferenceStore.getInt(KEY_BIRTH_YEAR, 0);
    }

    public void setBirthYear(int birthYear) {
        preferenceStore.putInt(KEY_BIRTH_YEAR, birthYear);
    }

    public String getRegion() {
        return preferenceStore.getString(KEY_REGION, "");
    }

    public void setRegion(String region) {
        preferenceStore.putString(KEY_REGION, region);
    }

    public String getAddress() {
        return preferenceStore.getString(KEY_ADDRESS, null);
    }

    public String getClientUnitDeviceToken() {
        return preferenceStore.getString(KEY_CLIENT_UNIT_DEVICE_TOKEN, null);
    }

    /** index 1 to 3. */
    public String getCustomTarget(int index) {
        return preferenceStore.getString(KEY_CUSTOM_TARGET + index, "");
    }

    public void setCustomTarget(int index, String value) {
        preferenceStore.putString(KEY_CUSTOM_TARGET + index, value);
    }

    public List<String> getFavoriteCategories() {
        String joined = preferenceStore.getString(KEY_FAVORITE_CATEGORIES, "");
        if (joined.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public int getLoginState() {
        return preferenceStore.getInt(KEY_LOGIN_STATE, 1);
    }

    public void setLoginState(int loginState) {
        preferenceStore.putInt(KEY_LOGIN_STATE, loginState);
    }

    public boolean isForceAllocationPullEnabled() {
        return preferenceStore.getBoolean(KEY_FORCE_ALLOCATION_PULL, false);
    }

    public void setForceAllocationPull(boolean forceAllocationPull) {
        preferenceStore.putBoolean(KEY_FORCE_ALLOCATION_PULL, forceAllocationPull);
    }

    /** Forgets the user: ids, profile values and the login state. */
    void clear() {
        for (String key : new String[]{KEY_USER_ID, KEY_USER_DEVICE_ID, KEY_GENDER, KEY_BIRTH_YEAR,
                KEY_REGION, KEY_ADDRESS, KEY_FAVORITE_CATEGORIES, KEY_LOGIN_STATE,
                KEY_FORCE_ALLOCATION_PULL, KEY_CUSTOM_TARGET + 1, KEY_CUSTOM_TARGET + 2,
                KEY_CUSTOM_TARGET + 3}) {
            preferenceStore.remove(key);
        }
    }
}
