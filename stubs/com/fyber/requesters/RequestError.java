/* Stand-in for the Fyber SDK's request error (not served). */
package com.fyber.requesters;

/** RequestError. */
public class RequestError {
}
