/* Stand-in for the Pollfish SDK listener (not served). */
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
    void onPollfishOpened();
}
