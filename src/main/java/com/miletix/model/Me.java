/*
 * Models the user: balances, transactions, earnings, country, profile text and notices. Two static
 * helpers turn a birthday string into an age or a birth year, and both share one set of date
 * formats tried in a fixed order. The user type arrives as a code string and is mapped lazily to
 * the UserType enum, which isTrialMode reads.
 */
package com.miletix.model;

import com.miletix.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Me {
    public static final String MODE_HERO = "hero";
    public static final String MODE_NORMAL = "normal";

    /**
     * Both birthday helpers try these in order: year-month-day first, then day/month/year with
     * unpadded fields, then with padded fields.
     */
    static final SimpleDateFormat[] dateFormats = {new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            new SimpleDateFormat("d/M/yyyy", Locale.US), new SimpleDateFormat("dd/MM/yyyy", Locale.US)};

    String userId;
    String mode;
    int currentBalance;
    int availableBalance;
    ArrayList<Transaction> transactions;
    Country country;
    String firstName;
    String lastName;
    String sex;
    String birthday;
    String email;
    String updateNotice;
    String urgentNotice;
    String userType;

    ArrayList<Earning> earnings;

    // derived from userType, not from server
    UserType userTypePrivate;

    /**
     * Get age based on value of birthday and age
     * @param birthday
     * @param age
     * @return age if parsed successfully, -1 if error
     */
    public static int getAge(String birthday, int age) {
        // -1 marks no usable age. It survives only if every format fails or gives an implausible
        // age.
        int value = -1;

        Calendar now = Calendar.getInstance();
        // Strings that StringUtil.isEmpty rejects skip parsing and go straight to the fallback
        // below.
        if (!StringUtil.isEmpty(birthday)) {
            for (SimpleDateFormat format : dateFormats) {
                try {
                    Calendar c = Calendar.getInstance();
                    // A parse failure throws and is swallowed by the catch, which moves on to the
                    // next format.
                    c.setTime(format.parse(birthday));

                    int nowYear = now.get(Calendar.YEAR);
                    int birthYear = c.get(Calendar.YEAR);
                    int nowDay = now.get(Calendar.DAY_OF_YEAR);
                    int birthDay = c.get(Calendar.DAY_OF_YEAR);

                    // Counts whole years, less one if today's day-of-year has not yet reached the
                    // birthday's. For example, 30 calendar years apart with the birthday still
                    // ahead gives 29.
                    value = nowYear - birthYear;
                    if (nowDay < birthDay) {
                        value --;
                    }
                    if (value < 0) {
                        value = 0;
                    }
                    // An age of 0, including one clamped up from a negative value, is rejected, as
                    // is any age of 110 or more. In those cases value resets to -1 and the next
                    // format gets a try.
                    if (value > 0 && value < 110) {
                        // ignore cases which can not make sense
                        break;
                    }
                    value = -1;
                } catch (Exception e) {
                }
            }
        }

        // Runs only when parsing gave nothing usable and a positive age was passed in.
        if (value == -1 && age > 0) {
            int nowYear = now.get(Calendar.YEAR);
            int birthYearGuess = nowYear - age - 1;
            value = birthYearGuess;
        }

        return value;
    }

    /**
     * Get birth year in format yyyy
     * @param birthday
     * @return year or -1 if parsing fail
     */
    public static int getBirthYearFromBirthDay(String birthday) {
        // There is no plausibility check here. The first format that parses wins, and a null or
        // unparsable birthday leaves -1.
        int birthYear = -1;

        for (SimpleDateFormat format : dateFormats) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(birthday));

                birthYear = c.get(Calendar.YEAR);
                break;
            } catch (Exception e) {
            }
        }

        return birthYear;
    }

    public int getAvailableBalance() {
        return availableBalance;
    }

    public String getBirthday() {
        return birthday;
    }

    public Country getCountry() {
        return country;
    }

    public int getCurrentBalance() {
        return currentBalance;
    }

    public ArrayList<Earning> getEarnings() {
        return earnings;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMode() {
        return mode;
    }

    public String getSex() {
        return sex;
    }

    public ArrayList<Transaction> getTransactions() {
        return transactions;
    }

    public String getUpdateNotice() {
        return updateNotice;
    }

    public String getUrgentNotice() {
        return urgentNotice;
    }

    public String getUserId() {
        return userId;
    }

    public UserType getUserType() {
        // Maps the code once and caches it, so later changes to userType are not picked up.
        if (userTypePrivate == null) {
            // userType must be non-null, because switching on a null String throws
            // NullPointerException. Unknown codes, such as "0", fall through to VERIFIED.
            switch (userType) {
                case "1":
                    userTypePrivate = UserType.VERIFIED;
                    break;
                case "2":
                    userTypePrivate = UserType.UNVERIFIED;
                    break;
                case "3":
                    userTypePrivate = UserType.GUEST;
                    break;
                default:
                    userTypePrivate = UserType.VERIFIED;
                    break;
            }
        }
        return userTypePrivate;
    }

    /**
     * True only when the code was "3".
     */
    public boolean isTrialMode() {
        return getUserType() == UserType.GUEST;
    }

    public enum UserType {
        VERIFIED, UNVERIFIED, GUEST
    }

    /**
     * Non-static inner class, so each Country is tied to an enclosing Me instance.
     */
    public class Country {
        String code;
        String flagUrl;
        boolean supported;

        public String getCode() {
            return code;
        }

        public String getFlagUrl() {
            return flagUrl;
        }

        public boolean isSupported() {
            return supported;
        }
    }
}
