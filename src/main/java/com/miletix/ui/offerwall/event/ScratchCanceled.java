/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.miletix.ui.offerwall.event;

public class ScratchCanceled {
}
