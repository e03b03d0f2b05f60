package com.zenvitec.locker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The settings the allocation response carries for the campaign pool and rewards: reward limits
 * per hour, the base reward period, how often and how soon the pool pulls again, the web user
 * agent, the shuffle option, the early-return threshold and the ad filtering words.
 */
public class CampaignSettings {
    private int hourlyLimit = 0;
    private int baseHourlyLimit = 1;
    /** Seconds between base (unlock) reward periods. */
    private int baseInitPeriod = 60 * 60;
    /** Seconds between allocation pulls. */
    private int requestPeriod = 0;
    /** Seconds that must pass since the last pull before an unlock pulls again. */
    private int requestTrigger = 0;
    private String webUserAgent;
    private int shuffleOption = 0;
    private long earlyReturnThreshold = TimeUnit.MINUTES.toMillis(10);
    private List<String> adFilteringWords = new ArrayList<>();

    @Inject
    public CampaignSettings() {
    }

    public int getHourlyLimit() {
        return hourlyLimit;
    }

    public void setHourlyLimit(int hourlyLimit) {
        this.hourlyLimit = hourlyLimit;
    }

    public int getBaseHourlyLimit() {
        return baseHourlyLimit;
    }

    public void setBaseHourlyLimit(int baseHourlyLimit) {
        this.baseHourlyLimit = baseHourlyLimit;
    }

    public int getBaseInitPeriod() {
        return baseInitPeriod;
    }

    public void setBaseInitPeriod(int baseInitPeriod) {
        this.baseInitPeriod = baseInitPeriod;
    }

    public int getRequestPeriod() {
        return requestPeriod;
    }

    public void setRequestPeriod(int requestPeriod) {
        this.requestPeriod = requestPeriod;
    }

    public int getRequestTrigger() {
        return requestTrigger;
    }

    public void setRequestTrigger(int requestTrigger) {
        this.requestTrigger = requestTrigger;
    }

    public String getWebUserAgent() {
        return webUserAgent;
    }

    public void setWebUserAgent(String webUserAgent) {
        this.webUserAgent = webUserAgent;
    }

    public int getShuffleOption() {
        return shuffleOption;
    }

    public void setShuffleOption(int shuffleOption) {
        this.shuffleOption = shuffleOption;
    }

    public long getEarlyReturnThreshold() {
        return earlyReturnThreshold;
    }

    public void setEarlyReturnThreshold(long earlyReturnThreshold) {
        this.earlyReturnThreshold = earlyReturnThreshold;
    }

    public List<String> getAdFilteringWords() {
        return adFilteringWords;
    }

    public void setAdFilteringWords(List<String> adFilteringWords) {
        this.adFilteringWords = adFilteringWords;
    }
}
