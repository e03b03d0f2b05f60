/*
 * Maps string keys to values that are recomputed lazily from a provider once their time-to-live in
 * seconds has passed. get returns null for unknown keys.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

class TimedValueStore {
    private Map<String, TimedValue> entries = new HashMap<>();

    void put(String key, TimedValue value) {
        entries.put(key, value);
    }

    String get(String key) {
        TimedValue timedValue = entries.get(key);
        return timedValue != null ? timedValue.getValue() : null;
    }

    static class TimedValue {
        private ValueProvider provider;
        private int timestamp = 0;
        private String value;
        private int ttlSeconds;

        TimedValue(ValueProvider provider, int ttlSeconds) {
            this.provider = provider;
            this.ttlSeconds = ttlSeconds;
            this.timestamp = TimeUtils.getCurrentTimestamp();
            // The provider runs once here, so each entry starts out with a value.
            this.value = provider.get();
        }

        private String getValue() {
            // A ttl of -1 keeps the first value forever.
            if (ttlSeconds == -1) {
                return value;
            }

            int currentTimestamp = TimeUtils.getCurrentTimestamp();
            // With a ttl of 60 set at 100, a read at 159 returns the cached value. A read at 160
            // refreshes it and restarts the clock at 160.
            if (currentTimestamp >= timestamp + ttlSeconds) {
                timestamp = currentTimestamp;
                value = provider.get();
            }
            return value;
        }

        interface ValueProvider {
            String get();
        }
    }
}
