/* Stand-in for the Altamob SDK (com.mobi.sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.mobi.sdk;

public interface NativedADListener {
    void onReceived(AD[] ads);

    void onError(int error);
}
