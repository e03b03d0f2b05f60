/* Stand-in for the Outbrain recommendation SDK (not served): only the members this project calls; requests answer with no recommendations, never any network. */
package i.g.a;

/** Outbrain's exception (shortened name). */
public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
