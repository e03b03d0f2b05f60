/*
 * Shows one product as a selectable row: short name, optional description, and a formatted price
 * with a leading drawable. Checked state is not a separate field but the selected state of
 * parentView. isChecked, setChecked and toggle all read or write that flag, and setChecked also
 * shows or hides the check mark.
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

import com.miletix.R;
import com.miletix.model.Product;
import com.miletix.ui.SlideUi;
import com.miletix.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product)
public class ProductItemView extends FrameLayout implements Checkable {

    @ViewById ViewGroup parentView;
    @ViewById TextView nameView;
    @ViewById TextView descriptionView;
    @ViewById TextView priceView;
    @ViewById ImageView checkMark;

    public TextView getTextDescription() {
        return descriptionView;
    }

    public TextView getTextName() {
        return nameView;
    }

    public TextView getTextPrice() {
        return priceView;
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty description hides its text view; the other branch sets VISIBLE again, so a view
     * that earlier hid its description shows it once more.
     */
    public void dispatchProduct(Product product, Drawable drawable) {
        nameView.setText(product.getShortName());

        String description = product.getDescription();
        if (StringUtils.isEmpty(description)) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }

        // setCompoundDrawables uses the drawable's existing bounds, so the caller must set them; a
        // null drawable leaves no icon.
        priceView.setCompoundDrawables(drawable, null, null, null);
        priceView.setText(SlideUi.getMoneyFormat(product.getPrice()));
    }

    @Override
    public boolean isChecked() {
        return parentView.isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        parentView.setSelected(checked);
        checkMark.setVisibility(checked ? VISIBLE : GONE);
    }

    /**
     * Flips the current selected state: a checked row becomes unchecked and its check mark is
     * hidden, and the reverse.
     */
    @Override
    public void toggle() {
        setChecked(!parentView.isSelected());
    }
}
