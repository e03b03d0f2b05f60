/* Stand-in for the Altamob SDK (com.mobi.sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.mobi.sdk;

public class AD {
    private String title;
    private String desc;
    private String icon_url;
    private String cover_url;
    private String adAction;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getAdAction() {
        return adAction;
    }
}
