/*
 * Appends, clearing and emptiness checks lock on the array itself, so several threads can add
 * entries while another takes snapshots with copy.
 */
package app.logger;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncJsonArray extends JSONArray {

    @Override
    public JSONArray put(Object value) {
        synchronized (this) {
            super.put(value);
            return this;
        }
    }

    public JSONArray copy() {
        JSONArray array;
        String s;

        // Only serialization holds the lock; the text is parsed into an independent array after
        // release, and a parse failure yields an empty array.
        synchronized (this) {
            s = toString();
        }

        try {
            array = new JSONArray(s);
        } catch (JSONException e) {
            array = new JSONArray();
        }

        return array;
    }

    public void clear() {
        // JSONArray.remove exists only from API 19, so on older releases the array is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            synchronized (this) {
                while (length() > 0) super.remove(0);
            }
        }
    }

    public boolean hasItems() {
        boolean hasItems;

        synchronized (this) {
            hasItems = length() > 0;
        }

        return hasItems;
    }

}
