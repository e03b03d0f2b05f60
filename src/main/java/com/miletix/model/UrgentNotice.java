/*
 * Carries the content of one urgent notice: a title and body, up to two button labels with their
 * links, an upper image URL and a once flag. The constructor is package-private, so code outside
 * the package creates instances through builder(), setting fields by chained calls and then
 * calling build(). The @Expose marks let a Gson instance that excludes unmarked fields still read
 * and write every field.
 */
package com.miletix.model;

import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * POJO for urgent notices
 */
public class UrgentNotice {
    @Getter @Expose int no;
    @Getter @Expose String title;
    @Getter @Expose String content;
    @Getter @Expose String buttonText;
    @Getter @Expose String link;
    @Getter @Expose String buttonText2;
    @Getter @Expose String link2;
    @Getter @Expose String upperImageUrl;
    @Getter @Expose boolean once;

    UrgentNotice(int no, String title, String content, String buttonText,
                 String link, String buttonText2, String link2, String upperImageUrl, boolean once) {
        this.no = no;
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.link = link;
        this.buttonText2 = buttonText2;
        this.link2 = link2;
        this.upperImageUrl = upperImageUrl;
        this.once = once;
    }

    public static UrgentNoticeBuilder builder() {
        return new UrgentNoticeBuilder();
    }

    /**
     * Lombok generates one fluent setter per field, named after the field and returning this
     * builder, as in builder().no(3).title(t).build(); any field never set reaches build() as 0,
     * null or false.
     */
    @Setter
    @Accessors(chain = true, fluent = true)
    public static class UrgentNoticeBuilder {
        private int no;
        private String title;
        private String content;
        private String buttonText;
        private String link;
        private String buttonText2;
        private String link2;
        private String upperImageUrl;
        private boolean once;

        UrgentNoticeBuilder() {}

        public UrgentNotice build() {
            return new UrgentNotice(no, title, content, buttonText, link,
                    buttonText2, link2, upperImageUrl, once);
        }

        @Override
        public String toString() {
            return "UrgentNotice.UrgentNoticeBuilder(no=" + no
                    + ", title=" + title
                    + ", content=" + content
                    + ", buttonText=" + buttonText
                    + ", link=" + link
                    + ", buttonText2=" + buttonText2
                    + ", link2=" + link2
                    + ", upperImageUrl=" + upperImageUrl
                    + ", once=" + once + ")";
        }
    }
}
