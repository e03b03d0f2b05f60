/*
 * Carries the list of ads read from an ad response, returned as stored.
 */
package com.miletix.network.protocols;

import com.miletix.model.Ad;

import java.util.ArrayList;

public class GetAdResponse {

    ArrayList<Ad> ads;

    public ArrayList<Ad> getAds() {
        return ads;
    }
}
