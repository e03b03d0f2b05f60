/*
 * Wraps one Scratch behind a getter; it reads null until assigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.Scratch;

public class BuyScratchResponse {

    Scratch scratch;

    public Scratch getScratch() {
        return scratch;
    }
}
