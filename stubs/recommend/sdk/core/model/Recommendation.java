/* Stand-in for the Outbrain recommendation SDK (not served): only the members this project calls; requests answer with no recommendations, never any network. */
package recommend.sdk.core.model;

/**
 * One recommendation (shortened accessors as called): j() paid, m()/p() disclosure shown,
 * r() disclosure, s() thumbnail, t() logo, l() source name.
 */
public interface Recommendation {
    interface Image {
        /** The url. */
        String a();

        /** The icon url. */
        String b();
    }

    String getContent();

    String getAdvertiserName();

    boolean j();

    boolean m();

    boolean p();

    Image r();

    Image s();

    Image t();

    String l();
}
