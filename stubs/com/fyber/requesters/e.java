/* Stand-in for the Fyber SDK's request error (not served). */
package com.fyber.requesters;

/** RequestError (shortened name). */
public class e {
}
