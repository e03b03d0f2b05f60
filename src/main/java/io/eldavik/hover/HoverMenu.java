package io.eldavik.hover;

import android.view.View;
import android.widget.ImageButton;

import java.util.List;

/**
 * The menu a {@link HoverView} shows: its sections, each with the floating tab's icon button, a
 * content view and the message view shown next to the tab in preview.
 */
public abstract class HoverMenu {

    public abstract String getId();

    public abstract int getSectionCount();

    public abstract Section getSection(int index);

    public abstract Section getSection(SectionId sectionId);

    public abstract List<Section> getSections();

    /**
     * The id of a section.
     */
    public static class SectionId {
        private final String id;

        public SectionId(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SectionId && id.equals(((SectionId) o).id);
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
    public static class Section {
        private final SectionId id;
        private final ImageButton iconButton;
        private final View content;
        private final View messageView;

        public Section(SectionId id, ImageButton iconButton, View content, View messageView) {
            this.id = id;
            this.iconButton = iconButton;
            this.content = content;
            this.messageView = messageView;
        }

        public SectionId getId() {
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
