/*
 * Pop menu icon that, while the pedometer feature is activated, draws its button image from a
 * PedometerPopIconView rendered into a bitmap, and otherwise hands the state change to the base
 * menu. The constructor reads the unit's PopConfig and its PedometerConfig, failing fast if either
 * is missing, and builds the params object the icon view draws from. On each pop state change the
 * button image is chosen by state, and the event state record is updated to match.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageButton;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopMenu;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;

public class PedometerIcon extends PopMenu {

    /**
     * The off-screen view and its params are created once per icon and reused for every redraw.
     */
    private PedometerPopIconView pedometerPopIconView;
    private PedometerPopIconParams pedometerPopIconParams;

    public PedometerIcon(Context context, String unitId, PopMessageView popMessageView) {
        super(context, unitId, popMessageView);

        // Throwing here stops construction before any view is built, so a unit without pedometer
        // setup never yields a half-initialized icon.
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        if (popConfig == null) {
            throw new IllegalStateException("PopConfig must be set");
        }
        PedometerConfig pedometerConfig = popConfig.getPedometerConfig();
        if (pedometerConfig == null) {
            throw new IllegalStateException("PedometerConfig must be set");
        }

        pedometerPopIconParams = new PedometerPopIconParams(pedometerConfig);
        pedometerPopIconView = new PedometerPopIconView(context);
        pedometerPopIconView.setPedometerPopIconParams(pedometerPopIconParams);
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState state) {
        // section.getIconButton() must return the icon button; the whole method depends on it being non-null.
        ImageButton iconButton = section.getIconButton();
        Context context = iconButton.getContext();

        // When the pedometer is not activated, the whole change goes to the PopMenu handling, and
        // updatePopEventState is not called from this branch.
        if (BuzzAdPopPedometer.isActivated()) {
            switch (state) {
                case REMOVE_PREVIEW:
                    iconButton.setImageResource(popConfig.getRemovePreviewIconResId());
                    break;
                case REWARD_READY:
                case IDLE:
                    // The params are reapplied before each draw; REWARD_READY and IDLE both render
                    // the pedometer bitmap instead of a static resource.
                    pedometerPopIconView.setPedometerPopIconParams(pedometerPopIconParams);
                    iconButton.setImageBitmap(createIconBitmap(context));
                    break;
                default:
                    iconButton.setImageResource(popConfig.getIconResId());
            }
            updatePopEventState(state);
        } else {
            super.onPopStateChanged(state);
        }
    }

    @Override
    protected void updatePopEventState(HoverViewInteractor.PopState state) {
        // With no event state record there is nothing to update, so the call returns at once.
        if (popEventState == null) {
            return;
        }
        switch (state) {
            case REMOVE_PREVIEW:
                popEventState.setPopCurrentIconValue(popConfig.getRemovePreviewIconResId());
                break;
            case REWARD_READY:
            case IDLE:
                if (pedometerPopIconParams.isRewardable()) {
                    popEventState.setPopCurrentIconValue(
                            BuzzAdPopInternal.getPedometerComponent()
                                    .pedometerConfig()
                                    .getPopIconRewardIconResId());
                } else {
                    popEventState.setPopCurrentIconValue(
                            BuzzAdPopInternal.getPedometerComponent()
                                    .pedometerConfig()
                                    .getPopIconBackgroundColor());
                }
                break;
            default:
                popEventState.setPopCurrentIconValue(popConfig.getIconResId());
        }
        popEventState.setPopState(state);
    }

    /**
     * Calling layout first gives the view square bounds of the pop icon dimension before it draws
     * onto a fresh ARGB_8888 bitmap. For example, a 48 px dimension gives a 48 by 48 bitmap at 4
     * bytes per pixel, which is 9216 bytes allocated on every IDLE or REWARD_READY change.
     */
    private Bitmap createIconBitmap(Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.bz_pop_icon_size);
        pedometerPopIconView.layout(0, 0, size, size);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        pedometerPopIconView.draw(c);
        return b;
    }
}
