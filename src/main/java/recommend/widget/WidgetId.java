/*
 * Serializable value holding a widget's URL, index and id, which only the constructors set, plus
 * an external id, fab, last card and index positions, and a multivac flag that nothing in this
 * class assigns.
 */
package recommend.widget;

import java.io.Serializable;

public class WidgetId implements Serializable {

    private String url;
    private int idx;
    private String widgetId;
    private String fab;
    private String externalID;

    private int lastCardIdx = 0;
    private int lastIdx = 0;

    private boolean isMultivac;

    /**
     * Chains through both other constructors, leaving url and widgetId null and idx 0.
     */
    public WidgetId() {
        this(null, null);
    }

    public WidgetId(String url, String widgetId) {
        this(url, 0, widgetId);
    }

    public WidgetId(String url, int idx, String widgetId) {
        this.url = url;
        this.idx = idx;
        this.widgetId = widgetId;
    }

    public String getExternalId() {
        return externalID;
    }

    public String getFab() {
        return fab;
    }

    public int getIdx() {
        return idx;
    }

    public int getLastCardIdx() {
        return lastCardIdx;
    }

    public int getLastIdx() {
        return lastIdx;
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public boolean isMultivac() {
        return isMultivac;
    }

    @Override
    public String toString() {
        // With the no-argument constructor this yields "WidgetId:null; WidgetIndex:0; URL:null".
        return "WidgetId:" + getWidgetId() + "; WidgetIndex:" + getIdx() + "; URL:" + getUrl();
    }
}
