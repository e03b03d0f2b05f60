/* Stand-in for the Outbrain recommendation SDK (not served): only the members this project calls; requests answer with no recommendations, never any network. */
package com.fentario.OBSDK;

/** Outbrain's exception. */
public class OutbrainException extends Exception {
    public OutbrainException(String message) {
        super(message);
    }
}
