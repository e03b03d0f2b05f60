/*
 * Plain holder for a user's identity fields (id, mode, first and last name, full name, sex and
 * birthday), all kept as unparsed strings and exposed only through getters.
 */
package com.miletix.model;

public class InformalMe {
    String userId;
    String mode;
    String lastName;
    String firstName;
    String name;
    String sex;
    String birthday;

    public String getBirthday() {
        return birthday;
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

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }
}
