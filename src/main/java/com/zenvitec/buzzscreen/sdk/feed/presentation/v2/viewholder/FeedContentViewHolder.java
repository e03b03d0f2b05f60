package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract.FeedItemContract;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * View holder for an article row; taps on the row, its bookmark, share and more buttons go to its
 * presenter.
 */
public class FeedContentViewHolder extends FeedViewHolder implements FeedItemContract.ContentView {
    private final FeedItemContract.ContentPresenter presenter;
    private final TextView titleView;
    private final TextView channelView;
    private final TextView subtitleView;
    private final TextView metatextView;
    private final ImageView mainImageView;
    private final ImageView iconImageView;
    private final View noticeIconView;
    private final View bookmarkButton;

    public FeedContentViewHolder(View itemView, final FeedItemContract.ContentPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        titleView = itemView.findViewById(R.id.textTitle);
        channelView = itemView.findViewById(R.id.textChannel);
        subtitleView = itemView.findViewById(R.id.textSubtitle);
        metatextView = itemView.findViewById(R.id.textMetatext);
        mainImageView = itemView.findViewById(R.id.imageMain);
        iconImageView = itemView.findViewById(R.id.imageIcon);
        noticeIconView = itemView.findViewById(R.id.noticeIcon);
        bookmarkButton = itemView.findViewById(R.id.bookmarkButton);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickItem();
            }
        });
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles: a bookmarked article is unbookmarked.
                presenter.onClickBookmark(!bookmarkButton.isSelected());
            }
        });
        itemView.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickShare();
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
        presenter.onBind((FeedContentItem) item);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setChannel(String channelName) {
        channelView.setText(channelName);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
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
    public void setMetatext(String metatext) {
        metatextView.setText(metatext);
    }

    @Override
    public void showNoticeIcon(boolean show) {
        noticeIconView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBookmark(boolean bookmarked) {
        bookmarkButton.setSelected(bookmarked);
    }
}
