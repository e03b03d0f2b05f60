/* Stand-in for the FIVE ad SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.five_corp.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT
}
