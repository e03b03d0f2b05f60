/* Stand-in for the Outbrain recommendation SDK (not served): only the members this project calls; requests answer with no recommendations, never any network. */
package recommend.sdk.core.model;

/** One recommendation. */
public interface Recommendation {
    interface Image {
        /** The image's url; for the disclosure, the url its icon opens. */
        String getUrl();

        /** The disclosure's icon url. */
        String getIconUrl();
    }

    String getContent();

    String getAdvertiserName();

    boolean isPaid();

    boolean hasDisclosure();

    boolean shouldDisplayDisclosureIcon();

    Image getDisclosure();

    Image getThumbnail();

    Image getLogo();

    String getSourceName();
}
