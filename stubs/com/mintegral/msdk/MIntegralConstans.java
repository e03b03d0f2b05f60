/* Stand-in for the Mintegral (Mobvista) SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean INIT_UA_IN = true;
}
