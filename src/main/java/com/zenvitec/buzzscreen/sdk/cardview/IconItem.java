package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * Stands in the card view where no WebView can be made: it shows an icon, and a tap opens the
 * page in the browser.
 */
public class IconItem extends AppCompatImageView implements WebViewCompat {
    private String url;

    public IconItem(Context context) {
        super(context);
        setImageResource(R.drawable.bs_cardview_icon_item);
        setScaleType(ScaleType.CENTER);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null && !"about:blank".equals(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void goBack() {
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getOriginalUrl() {
        return url;
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
