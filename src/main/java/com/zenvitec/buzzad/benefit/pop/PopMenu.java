/*
 * Provides a hover menu with exactly one section: a floating icon button, a PopContent view and
 * the given message view, built from the unit's PopConfig. When the pop state changes, it swaps
 * the button icon among three configured icons and copies that icon id and the state into an
 * optional PopEventState for event tracking.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventState;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.eldavik.hover.HoverMenu;

import java.util.Collections;
import java.util.List;

public class PopMenu extends HoverMenu implements HoverViewInteractor.OnPopEventListener {
    protected final PopConfig popConfig;
    protected final Section section;
    protected PopEventState popEventState;

    public PopMenu(Context context, String unitId, PopMessageView popMessageView) {
        // The config is read once here; the unit must have a PopConfig, since the icon lookups
        // below dereference it.
        popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        ImageButton button = createSectionButton(context);
        View contentView = new PopContent(context);
        section = new Section(new SectionId("pop_section"), button, contentView, popMessageView);
    }

    private ImageButton createSectionButton(@NonNull Context context) {
        ImageButton btn;
        // On Lollipop and later, the button is a FloatingActionButton wrapped in an AppCompat
        // theme, as Material components require, with elevation from a dimension resource. Older
        // versions get a plain ImageButton scaled FIT_XY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.Theme_AppCompat);
            btn = new FloatingActionButton(ctw);
            btn.setScaleType(ImageView.ScaleType.CENTER);
            int size = context.getResources().getDimensionPixelSize(R.dimen.bz_pop_elevation);
            btn.setElevation(size);
        } else {
            btn = new ImageButton(context);
            btn.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return btn;
    }

    @Override
    public String getId() {
        return "pop_menu";
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    /**
     * Both lookups ignore their argument and return the single section, in line with
     * getSectionCount() returning 1.
     */
    @Override
    public Section getSection(int positionIndex) {
        return section;
    }

    @Override
    public Section getSection(SectionId id) {
        return section;
    }

    @NonNull
    @Override
    public List<Section> getSections() {
        return Collections.singletonList(section);
    }

    @Override
    public void onPopStateChanged(@NonNull HoverViewInteractor.PopState popState) {
        final ImageButton fab = section.getIconButton();
        // REWARD_READY and REMOVE_PREVIEW have their own icons; every other state falls back to
        // the default icon.
        switch (popState) {
            case REWARD_READY:
                fab.setImageResource(popConfig.getRewardReadyIconResId());
                break;
            case REMOVE_PREVIEW:
                fab.setImageResource(popConfig.getRemovePreviewIconResId());
                break;
            default:
                fab.setImageResource(popConfig.getIconResId());
        }
        updatePopEventState(popState);
    }

    public void setPopEventState(PopEventState state) {
        this.popEventState = state;
    }

    /**
     * Does nothing until setPopEventState has supplied a state object. It records the same icon id
     * that onPopStateChanged put on the button, then the state.
     */
    protected void updatePopEventState(@NonNull HoverViewInteractor.PopState popState) {
        if (popEventState != null) {
            switch (popState) {
                case REWARD_READY:
                    popEventState.setPopCurrentIconValue(popConfig.getRewardReadyIconResId());
                    break;
                case REMOVE_PREVIEW:
                    popEventState.setPopCurrentIconValue(popConfig.getRemovePreviewIconResId());
                    break;
                default:
                    popEventState.setPopCurrentIconValue(popConfig.getIconResId());
                    break;
            }
            popEventState.setPopState(popState);
        }
    }
}
