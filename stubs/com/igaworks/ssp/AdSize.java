/* Stand-in for the IGAWorks SSP SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50,
    BANNER_300x250
}
