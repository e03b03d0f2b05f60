/*
 * Carries the list of trends from a response, returned as stored.
 */
package com.miletix.network.protocols;

import com.miletix.model.Trend;

import java.util.ArrayList;

public class GetTrendsResponse {

    ArrayList<Trend> trends;

    public ArrayList<Trend> getTrends() {
        return trends;
    }
}
