package io.eldavik.hover;

import android.view.View;
import android.widget.ImageButton;

import java.util.List;

/**
 * The menu a {@link HoverView} shows: its sections, each with the floating tab's icon button, a
 * content view and the message view shown next to the tab in preview.
 */
public abstract class j_2 {

    public abstract String getId();

    public abstract int getSectionCount();

    public abstract c getSection(int index);

    public abstract c getSection(d sectionId);

    public abstract List<c> getSections();

    /**
     * The id of a section.
     */
    public static class d {
        private final String id;

        public d(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof d && id.equals(((d) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * One section: its id, the icon button on the floating tab, its content and its message view.
     */
    public static class c {
        private final d id;
        private final ImageButton iconButton;
        private final View content;
        private final View messageView;

        public c(d id, ImageButton iconButton, View content, View messageView) {
            this.id = id;
            this.iconButton = iconButton;
            this.content = content;
            this.messageView = messageView;
        }

        public d getId() {
            return id;
        }

        public ImageButton getIconButton() {
            return iconButton;
        }

        public View getContent() {
            return content;
        }

        public View getMessageView() {
            return messageView;
        }
    }
}
