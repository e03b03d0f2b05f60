package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract.FeedItemContract;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * View holder for a native ad row (the same layout as a network ad's); taps on the row, the call
 * to action, the adchoice badge and the more button go to its presenter.
 */
public class FeedNativeAdViewHolder extends FeedViewHolder implements FeedItemContract.NativeAdView {
    private final FeedItemContract.NativeAdPresenter presenter;
    private final TextView titleView;
    private final TextView descriptionView;
    private final ImageView mainImageView;
    private final ImageView iconImageView;
    private final TextView callToActionView;
    private final View callToActionButton;
    private final View adchoiceView;

    public FeedNativeAdViewHolder(View itemView, final FeedItemContract.NativeAdPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        titleView = itemView.findViewById(R.id.textTitle);
        descriptionView = itemView.findViewById(R.id.textDescription);
        mainImageView = itemView.findViewById(R.id.imageMain);
        iconImageView = itemView.findViewById(R.id.imageIcon);
        callToActionView = itemView.findViewById(R.id.textCallToAction);
        callToActionButton = itemView.findViewById(R.id.buttonCallToAction);
        adchoiceView = itemView.findViewById(R.id.adchoiceView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickItem();
            }
        };
        itemView.setOnClickListener(clickListener);
        callToActionButton.setOnClickListener(clickListener);
        adchoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickAdchoice();
            }
        });
        itemView.findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickOption();
            }
        });
    }

    @Override
    public void onBind(FeedItem item) {
        presenter.onBind((FeedNativeAdItem) item);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    @Override
    public void setCallToAction(String callToAction) {
        if (callToAction == null || callToAction.trim().isEmpty()) {
            callToActionButton.setVisibility(View.GONE);
        } else {
            callToActionButton.setVisibility(View.VISIBLE);
            callToActionView.setText(callToAction);
        }
    }

    @Override
    public void setImageUrl(String imageUrl, int width, int height) {
        if (imageUrl == null) {
            mainImageView.setImageDrawable(null);
        } else if (width > 0 && height > 0) {
            FeedUtils.loadImageWithAspectRatio(itemView.getContext(), width, height, imageUrl, mainImageView);
        } else {
            BuzzScreenImageLoader.getInstance().displayImage(imageUrl, mainImageView);
        }
    }

    @Override
    public void setIconImageUrl(String iconImageUrl) {
        if (iconImageUrl != null) {
            BuzzScreenImageLoader.getInstance().displayImage(iconImageUrl, iconImageView);
        }
    }

    @Override
    public void showAdchoice(boolean show) {
        adchoiceView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
