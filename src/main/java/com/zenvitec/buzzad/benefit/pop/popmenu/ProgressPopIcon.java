/*
 * Draws a pop menu icon from an off-screen ProgressPopIconView and keeps the pop event state's
 * icon value in step with what the button shows. The constructor asks the subclass for a
 * ProgressPopIconConfig, then sets up the view with that config and a fresh params object.
 * setProgressPopIconParams later swaps the params in both this class and the view. On each pop
 * state change, the icon button gets either a bitmap rendered from the view or a resource from
 * popConfig, and updatePopEventState records the matching icon id.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageButton;

import com.zenvitec.buzzad.benefit.pop.PopMenu;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;

public abstract class ProgressPopIcon extends PopMenu {
    private ProgressPopIconView progressView;
    private ProgressPopIconConfig progressConfig;
    private ProgressPopIconParams progressParams;

    public ProgressPopIcon(Context context, String unitId, PopMessageView popMessageView) {
        super(context, unitId, popMessageView);
        // The subclass override runs here, before the subclass's own field initializers and
        // constructor body, so it must not depend on subclass fields.
        progressConfig = getProgressPopIconConfig(context);
        progressParams = new ProgressPopIconParams();
        progressView = new ProgressPopIconView(context);
        progressView.init(progressConfig);
        progressView.setProgressPopIconParams(progressParams);
    }

    /**
     * Called once, from the constructor. The returned config sets up the view and supplies the
     * reward and default icon ids that updatePopEventState records.
     */
    protected abstract ProgressPopIconConfig getProgressPopIconConfig(Context context);

    /**
     * Renders the current params on every call. For example, a 48-pixel bz_pop_icon_size gives a
     * 48x48 ARGB_8888 bitmap.
     */
    private Bitmap renderIconBitmap(Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.bz_pop_icon_size);
        // The view is laid out by hand to give it the square bounds that the draw call below uses.
        progressView.layout(0, 0, size, size);

        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bitmap);
        progressView.draw(c);

        return bitmap;
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popState) {

        // section and popConfig are inherited from PopMenu.
        ImageButton imageButton = section.getIconButton();
        Context context = imageButton.getContext();

        // IDLE and REWARD_READY show the rendered progress bitmap, and REMOVE_PREVIEW shows the
        // remove-preview resource. Every other state falls back to popConfig's regular icon.
        switch (popState) {
            case IDLE:
            case REWARD_READY:
                imageButton.setImageBitmap(renderIconBitmap(context));
                break;
            case REMOVE_PREVIEW:
                imageButton.setImageResource(popConfig.getRemovePreviewIconResId());
                break;
            default:
                imageButton.setImageResource(popConfig.getIconResId());
        }
        updatePopEventState(popState);
    }

    /**
     * Replaces the params in both places, so the rendered bitmap and the isRewardable check read
     * the same object. The button is not redrawn until the next onPopStateChanged.
     */
    public void setProgressPopIconParams (ProgressPopIconParams params) {
        progressParams = params;
        progressView.setProgressPopIconParams(params);
    }

    @Override
    protected void updatePopEventState(HoverViewInteractor.PopState popState) {
        // Nothing is recorded while popEventState is null.
        if (popEventState != null) {
            switch (popState) {
                case IDLE:
                case REWARD_READY:
                    // The rendered bitmap has no resource id, so the config's reward or default
                    // icon id is recorded instead, chosen by progressParams.isRewardable().
                    if (progressParams.isRewardable()) {
                        popEventState.setPopCurrentIconValue(progressConfig.getRewardIconResId());
                    } else {
                        popEventState.setPopCurrentIconValue(progressConfig.getDefaultIconResId());
                    }
                    break;
                case REMOVE_PREVIEW:
                    popEventState.setPopCurrentIconValue(popConfig.getRemovePreviewIconResId());
                    break;
                default:
                    popEventState.setPopCurrentIconValue(popConfig.getIconResId());
            }
            // Runs for every state after its icon value is set.
            popEventState.setPopState(popState);
        }
    }

}
