/* Stand-in for the DU Ad Platform SDK (com.duapps.ad, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.duapps.ad;

/** Both callback forms the project's two integrations use; each overrides the ones it needs. */
public interface DuClickCallback {
    default boolean onProcessClick(String clickUrl) {
        return false;
    }

    default void onPreClick() {
    }

    default void onFinish() {
    }
}
