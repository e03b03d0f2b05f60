package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The user's birth year; null when unknown.
 */
@Key("year_of_birth")
public class YearOfBirthCollector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public YearOfBirthCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        int year = userProfile.getBirthYear();
        return year == 0 ? null : Integer.toString(year);
    }
}
