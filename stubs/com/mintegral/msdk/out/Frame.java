/* Stand-in for the Mintegral (Mobvista) SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.mintegral.msdk.out;

public class Frame {
}
