/*
 * Receiver contract whose listener is handed a changed config key and JSON string.
 */
package com.zenvitec.buzzscreen.sdk.model.receiver;

public interface ConfigReceiver extends Receiver<ConfigReceiver.ConfigListener> {
    interface ConfigListener {
        void onConfigChanged(String configKey, String jsonString);
    }
}
