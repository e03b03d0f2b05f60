/* Stand-in for the myTarget native ads SDK under its shortened names (com.my.target.o1.*, not served): only the members this project calls; loads answer "no ad", never any network. */
package com.my.target.o1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * A native ad slot: h() sets the listener, e() loads, b() the loaded banner, f()/g() register
 * views, i() unregisters.
 */
public class a {
    /** Listener: a show, b video play, c click, d load, e no ad, f video complete, g video pause. */
    public interface b {
        void a(com.my.target.o1.a ad);

        void b(com.my.target.o1.a ad);

        void c(com.my.target.o1.a ad);

        void d(com.my.target.o1.a ad);

        void e(String reason, com.my.target.o1.a ad);

        void f(com.my.target.o1.a ad);

        void g(com.my.target.o1.a ad);
    }

    private b listener;

    public a(int slotId, Context context) {
    }

    public void h(b listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void e() {
        final b l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.e("No ad", a.this);
                }
            });
        }
    }

    public com.my.target.o1.b.a b() {
        return null;
    }

    public void f(View view) {
    }

    public void g(View view, List<View> clickableViews) {
    }

    public void i() {
    }
}
