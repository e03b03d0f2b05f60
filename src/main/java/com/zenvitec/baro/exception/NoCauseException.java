/*
 * Checked exception with no message or cause; only its type signals anything.
 */
package com.zenvitec.baro.exception;

public class NoCauseException extends Exception {}
