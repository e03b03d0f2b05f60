/*
 * Checked exception that carries only a text message, with no cause.
 */
package com.zenvitec.core.exception;

public class MessageException extends Exception {

    public MessageException (String message) {
        super(message);
    }

}
