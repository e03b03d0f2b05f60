package app.logger;

import android.os.Build;

public class SyncJsonArray extends n.b.a {

    @Override
    public n.b.a u(Object value) {
        // Locks so appends cannot interleave with copy, clear or hasItems on another thread.
        synchronized (this) {
            super.u(value);
            return this;
        }
    }

    public n.b.a copy() {
        n.b.a array;
        String s;

        synchronized (this) {
            s = toString();
        }

        // Copies by reparsing the text taken under the lock; if parsing fails, an empty array is
        // returned.
        try {
            array = new n.b.a(s);
        } catch (n.b.b e) {
            array = new n.b.a();
        }

        return array;
    }

    public void clear() {
        // On SDK levels below 19 this does nothing, so the array keeps its items.
        if (Build.VERSION.SDK_INT >= 19) {
            synchronized (this) {
                while (d() > 0) super.remove(0);
            }
        }
    }

    public boolean hasItems() {
        boolean hasItems;

        synchronized (this) {
            hasItems = d() > 0;
        }

        return hasItems;
    }

}
