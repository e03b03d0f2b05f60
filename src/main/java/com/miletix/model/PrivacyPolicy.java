/*
 * Plain holder for a privacy policy's title, body content and consent text, read through getters.
 */
package com.miletix.model;

public class PrivacyPolicy {
    String consent;
    String title;
    String content;

    public String getConsent() {
        return consent;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

}
