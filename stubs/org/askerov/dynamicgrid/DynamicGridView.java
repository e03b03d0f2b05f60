/* Stand-in for the DynamicGrid library's grid (org.askerov.dynamicgrid, not served): a plain GridView; edit mode (drag to reorder) does nothing here. */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DynamicGridView extends GridView {
    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dragging to reorder is not supported by this stand-in; the grid stays as it is. */
    public void startEditMode() {
    }
}
