/*
 * Shows one leaderboard entry with a name, a formatted score and a profile picture. bind keeps the
 * item and fills the child views that RankItemViewImpl assigns after inflation. The constructor
 * casts its context to HomeActivity, which Glide then uses to load images.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.model.RankItem;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.HomeActivity;

public class RankItemView extends LinearLayout {
    HomeActivity activity;

    TextView name;

    ImageView profileImage;

    TextView score;

    RankItem rankItem;

    public RankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (HomeActivity) context;
    }

    public void bind(RankItem rankItem) {
        this.rankItem = rankItem;
        name.setText(rankItem.getName());
        // getValue is a string. Integer.parseInt throws NumberFormatException if it is not a whole
        // number within int range, for example "12.5".
        score.setText(UiUtils.formatInt(
                Integer.parseInt(this.rankItem.getValue())
        ));

        if (this.rankItem.getProfileUrl() != null) {
            Glide.with(activity)
                    .load(this.rankItem.getProfileUrl())
                    .into(profileImage);
        } else {
            // Without a URL, any pending Glide load into this recycled image is cancelled first so
            // a late result cannot land. Resource 0 then empties the image.
            Glide.with(activity).clear(profileImage);
            this.profileImage.setImageResource(0);
        }
    }

    public TextView getName() {
        return name;
    }

    public ImageView getProfileImage() {
        return profileImage;
    }

    public TextView getScore() {
        return score;
    }
}
