/*
 * Maps string keys to PrivacyPolicy entries and adds a required flag that reads false unless set.
 */
package com.miletix.network.protocols;

import com.miletix.model.PrivacyPolicy;

import java.util.Map;

public class PrivacyPolicyResponse {

    Map<String, PrivacyPolicy> translations;

    boolean isRequired;

    public Map<String, PrivacyPolicy> getTranslations() {
        return translations;
    }

    public boolean isRequired() {
        return isRequired;
    }
}
