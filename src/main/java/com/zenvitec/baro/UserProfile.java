package com.zenvitec.baro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenvitec.core.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * User specific information for targeted ad
 */
public class UserProfile implements Parcelable {
    String gender;
    String birthday;

    String customTarget1;
    String customTarget2;
    String customTarget3;

    /**
     * Tried in order by getAge. SimpleDateFormat is not thread-safe, and these instances are
     * shared statically.
     */
    static final SimpleDateFormat[] dateFormats = {
            new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            new SimpleDateFormat("d/M/yyyy", Locale.US),
            new SimpleDateFormat("dd/MM/yyyy", Locale.US),
    };

    /**
     * Male user
     */
    public static final String USER_GENDER_MALE = "M";
    /**
     * Female user
     */
    public static final String USER_GENDER_FEMALE = "F";

    /**
     * Null or empty values remove the key, so clearing a field in the profile also clears it on
     * disk.
     */
    private void putOrRemove(SharedPreferences.Editor editor, String key, String value) {
        if (StringUtils2.isEmpty(value)) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }

    private void loadFromPreferences(Context context) {
        SharedPreferences prefs = BuzzPreferences.getInstance(context);
        gender = prefs.getString(BuzzPreferences.KEY_SDK_GENDER, null);
        birthday = prefs.getString(BuzzPreferences.KEY_SDK_BIRTHDAY, null);
        customTarget1 = prefs.getString(BuzzPreferences.KEY_SDK_CUSTOM_TARGET_1, null);
        customTarget2 = prefs.getString(BuzzPreferences.KEY_SDK_CUSTOM_TARGET_2, null);
        customTarget3 = prefs.getString(BuzzPreferences.KEY_SDK_CUSTOM_TARGET_3, null);
    }

    void saveToPreferences(Context context) {
        writePreferences(BuzzPreferences.getInstance(context));
    }

    void writePreferences(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();

        putOrRemove(editor, BuzzPreferences.KEY_SDK_GENDER, gender);
        putOrRemove(editor, BuzzPreferences.KEY_SDK_BIRTHDAY, birthday);
        putOrRemove(editor, BuzzPreferences.KEY_SDK_CUSTOM_TARGET_1, customTarget1);
        putOrRemove(editor, BuzzPreferences.KEY_SDK_CUSTOM_TARGET_2, customTarget2);
        putOrRemove(editor, BuzzPreferences.KEY_SDK_CUSTOM_TARGET_3, customTarget3);
        // apply() writes asynchronously, so a read straight after saving may still see the older
        // values in the file.
        editor.apply();
    }

    /**
     * Returns the age of the user from the given birthday in {@link Builder#setBirthday(String)}
     * @return age of the user. -1 if it couldn't be parsed.
     */
    public int getAge() {
        // Example: birthday 2000-06-15 on 2024-03-01 gives 24, minus 1 because day 61 comes before
        // day 167, so 23. Comparing day-of-year can be off by one day around leap years.
        int age = -1;
        Calendar today = Calendar.getInstance();

        if (!StringUtils2.isEmpty(birthday)) {
            for (SimpleDateFormat dateFormat : dateFormats) {
                try {
                    Calendar birth = Calendar.getInstance();
                    birth.setTime(dateFormat.parse(birthday));

                    age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

                    if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                        age--;  // not yet having birthday this year
                    }

                    // not a valid age
                    if (age < 0) age = 0;
                    // Ages of 0 or of 110 and over are rejected, and the next format is tried; if
                    // every format fails, -1 is returned.
                    if (age == 0 || age >= 110) continue;
                } catch (Exception e) {
                    continue;
                }

                return age;
            }
        }

        return -1;
    }

    /**
     * @return birthday as a String
     * @see Builder#setBirthday(String)
     */
    public String getBirthday() {
        // Normalizes an empty string to null.
        if (StringUtils2.isEmpty(birthday)) {
            return null;
        }

        return birthday;
    }

    /**
     * Custom target information
     * @see UserProfile.Builder#setCustomTarget1(String)
     */
    public String getCustomTarget1() {
        return customTarget1;
    }

    /**
     * Custom target information
     * @see UserProfile.Builder#setCustomTarget2(String)
     */
    public String getCustomTarget2() {
        return customTarget2;
    }

    /**
     * Custom target information
     * @see UserProfile.Builder#setCustomTarget3(String)
     */
    public String getCustomTarget3() {
        return customTarget3;
    }

    /**
     * @return gender of the user
     */
    public String getGender() {
        return gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(customTarget1);
        dest.writeString(customTarget2);
        dest.writeString(customTarget3);
    }

    /**
     * Loads the profile from preferences; fields with no stored value stay null.
     */
    UserProfile(Context context) {
        loadFromPreferences(context);
    }

    private UserProfile() {
    }

    private UserProfile(Parcel in) {
        gender = in.readString();
        birthday = in.readString();
        customTarget1 = in.readString();
        customTarget2 = in.readString();
        customTarget3 = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public UserProfile fromParcel(Parcel in) {
            return new UserProfile(in);
        }

        public UserProfile[] createArray(int size) {
            return new UserProfile[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public static class Builder {
        UserProfile profile;

        /**
         * Construct {@link UserProfile} with the values stored in the preferences
         */
        @Deprecated
        public Builder(Context context) {
            // Starts from the stored profile, so setters only override the fields they touch.
            profile = new UserProfile(context);
        }

        public Builder() {
            profile = new UserProfile();
        }

        /**
         * Returns the same instance each time, so later setter calls also change a profile that
         * was already built.
         */
        public UserProfile build() {
            return profile;
        }

        /**
         * Set gender of the user
         * @param gender the gender of the user. See {@link UserProfile#USER_GENDER_MALE} and {@link UserProfile#USER_GENDER_FEMALE}
         * @return {@link Builder}
         */
        public Builder setGender(String gender) {
            profile.gender = gender;

            return this;
        }

        /**
         * Set the birthday of the user.
         * @param birthday birthday in one of the formats yyyy-MM-dd, d/M/yyyy or dd/MM/yyyy
         * @return {@link Builder}
         */
        public Builder setBirthday(String birthday) {
            profile.birthday = birthday;

            return this;
        }

        /**
         * Set custom target for advanced user targeting.
         * @return {@link Builder}
         */
        public Builder setCustomTarget1(String target1) {
            profile.customTarget1 = target1;

            return this;
        }

        /**
         * Set custom target for advanced user targeting.
         * @return {@link Builder}
         */
        public Builder setCustomTarget2(String target2) {
            profile.customTarget2 = target2;

            return this;
        }

        /**
         * Set custom target for advanced user targeting.
         * @return {@link Builder}
         */
        public Builder setCustomTarget3(String target3) {
            profile.customTarget3 = target3;

            return this;
        }
    }

}
