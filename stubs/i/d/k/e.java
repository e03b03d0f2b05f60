/* Stand-in for the Fyber SDK's request error (not served). */
package i.d.k;

/** RequestError (shortened name). */
public class e {
}
