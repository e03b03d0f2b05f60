package com.zenvitec.buzzad.sdk;

/**
 * The user's targeting data the offerwall sends with its offers request; unset values are not
 * sent.
 */
public class UserProfile {
    private int birthYear;
    private String gender;

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public String getGender() {
        return gender;
    }

    /** "M" or "F". */
    public void setGender(String gender) {
        this.gender = gender;
    }
}
