/* Stand-in for the DU Ad Platform SDK (com.duapps.ad, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.duapps.ad;

public interface DuClickCallback {
    boolean onProcessClick(String clickUrl);
}
