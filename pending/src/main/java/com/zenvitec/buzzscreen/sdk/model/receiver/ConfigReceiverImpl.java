/*
 * Implements ConfigReceiver by handing the listener straight to ConfigPreferenceStore;
 * unregister() calls the store's argument-less unregister, so the store decides which listener is
 * dropped.
 */
package com.zenvitec.buzzscreen.sdk.model.receiver;

import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

public class ConfigReceiverImpl implements ConfigReceiver {
    private ConfigPreferenceStore configPreferenceStore;

    public ConfigReceiverImpl(ConfigPreferenceStore configPreferenceStore) {
        this.configPreferenceStore = configPreferenceStore;
    }

    @Override
    public void register(ConfigListener listener) {
        configPreferenceStore.registerConfigListener(listener);
    }

    @Override
    public void unregister() {
        configPreferenceStore.unregisterConfigListener();
    }
}
