/*
 * Plain holder pairing a month number with an integer money amount, read through getters only.
 */
package com.miletix.model;

public class Earning {
    int month;
    int money;

    public int getMoney() {
        return money;
    }

    public int getMonth() {
        return month;
    }
}
