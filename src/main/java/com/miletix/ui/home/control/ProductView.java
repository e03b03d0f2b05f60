/*
 * Shows one product with its name, an optional description and a price that carries a leading
 * icon. It also acts as a Checkable item whose checked state lives in the vGroupParent child.
 * setChecked selects that group and shows imageRect only while checked, and toggle flips the
 * selection. ProductViewImpl assigns every child field after inflation, so bind and the Checkable
 * methods need a built view.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.model.Product;
import com.miletix.ui.UiUtils;
import com.miletix.util.StringUtil;

public class ProductView extends FrameLayout implements Checkable {
    TextView textName;

    TextView textDescription;

    TextView textPrice;

    ViewGroup vGroupParent;

    ImageView imageRect;

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Product product, Drawable imgIcon) {
        textName.setText(product.getShortName());
        String desc = product.getDescription();
        // An empty description is hidden with GONE so it takes no space. A non-empty one is made
        // visible again, which matters when a hidden view is reused.
        if (StringUtil.isEmpty(desc)) {
            textDescription.setVisibility(GONE);
        } else {
            textDescription.setVisibility(VISIBLE);
            textDescription.setText(desc);
        }

        // setCompoundDrawables draws imgIcon with the bounds it already has, so the caller must
        // set those bounds first. The nulls leave the other three sides empty.
        textPrice.setCompoundDrawables(imgIcon, null, null, null);
        textPrice.setText(UiUtils.formatInt(product.getPrice()));
    }

    public TextView getTextDescription() {
        return textDescription;
    }

    public TextView getTextName() {
        return textName;
    }

    public TextView getTextPrice() {
        return textPrice;
    }

    // The checked state is kept as the parent group's selection
    @Override
    public boolean isChecked() {
        return vGroupParent.isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        vGroupParent.setSelected(checked);
        // GONE removes the check mark from the layout entirely while unchecked.
        imageRect.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public void toggle() {
        // Reads the current state from the same group that isChecked reads, so toggle always stays
        // in step with it.
        setChecked(!vGroupParent.isSelected());
    }
}
