/*
 * Screen that lists lock screen themes in a two-column grid of groups with headers and lets the
 * user pick one. initViews sets up the toolbar and grid and sends a /getThemes request; onResponse
 * parses the groups, puts a locally built default theme first in group 0 and hands them to the
 * adapter. Tapping a theme marks it selected, then either buys it through /buyTheme and saves it
 * with the returned bundle, or saves it with no bundle, which clears the stored selection.
 * selectedThemeId is read from ThemeManager at start, decides which cell binds as selected, and
 * changes on each tap.
 */
package com.miletix.ui.theme;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.SectionedAdapter;
import com.miletix.logging.Logger;
import com.miletix.model.Theme;
import com.miletix.model.ThemeGroup;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.BuyThemeResponse;
import com.miletix.network.protocols.GetThemesResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.base.SlideActivity;

import java.util.List;

public class ThemeListActivity extends SlideActivity
        implements HttpRequest.NetResponseHandler, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolves to "ThemeListActivity_", the subclass's simple name.
     */
    static final String TAG = ThemeListActivity_.class.getSimpleName();

    Toolbar toolbar;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Must be set before initViews runs, which reads the stored selection from it.
     */
    ThemeManager themeManager;

    ThemeAdapter adapter;

    /**
     * 0 means no stored theme; getSelectedThemeId also returns 0 when nothing was saved.
     */
    int selectedThemeId = 0;

    void initViews() {

        // Read before the adapter exists so the first bind already marks the stored theme.
        selectedThemeId = themeManager.getSelectedThemeId();

        toolbar.setTitle(R.string.lockscreen_themes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 새로고침 이벤트 처리
        refreshLayout.setOnRefreshListener(this);

        // 2 분할 리스트
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeAdapter(recyclerView);
        recyclerView.setAdapter(adapter);

        // Loads the list straight away, turning the refresh spinner on as though the user had
        // pulled.
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // The spinner is switched on only if it is not already spinning, which it is when the user
        // pulled to refresh.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        if (Logger.isEnabled()) Logger.debug(TAG, "onRefresh()");

        // The cache flag is true only while adapter is null; initViews creates the adapter before
        // its call here, so both the first load and each pull fetch fresh data, answered in
        // onResponse.
        SlideHttpRequest.getHttpTaskBuilder("/getThemes")
                .setUseCache(true && adapter != null ? false : true)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build()
                .post(this);
    }

    /**
     * May be reached from the network callback; ThemeListActivity_ posts it to the UI thread.
     */
    void showThemeGroups(List<ThemeGroup> themeGroups) {
        adapter.setGroups(themeGroups);
    }

    /**
     * Built locally with only a name and a drawable; onClick saves it with no bundle whenever its
     * id is not positive.
     */
    Theme createDefaultTheme() {
        Theme theme = new Theme();
        theme.setName(getString(R.string.theme_default));
        theme.setIconResource(R.drawable.icn_theme_default);
        return theme;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // One-shot flag: it is reset to false on first use, so the lock screen is shown only on
        // the first back press after the flag was set.
        if (SlidePreferences.getBoolean("KEY_SHOULD_SHOW_THEME_SELECT", false)) {
            SlidePreferences.edit()
                    .putBoolean("KEY_SHOULD_SHOW_THEME_SELECT", false)
                    .apply();

            BuzzScreen.getInstance().showLockScreen();
        }
    }

    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response) {

        try {

            // Ignores null responses, and responses that arrive while views are unbound or after
            // the activity began finishing.
            if (refreshLayout == null || isFinishing() || response == null) return;

            switch (response.getServerCode()) {

                case SUCCESS:
                    GetThemesResponse res = SlideAppHolder.getInstance().getGson()
                            .fromJson(response.getResult(), GetThemesResponse.class);

                    List<ThemeGroup> themeGroups = res.getThemeGroups();
                    if (themeGroups != null && !themeGroups.isEmpty()) {
                        // 기본 테마를 그룹 0 맨 앞에 추가한다.
                        themeGroups.get(0).getItems().add(0, createDefaultTheme());
                        showThemeGroups(themeGroups);
                    }
                    break;

                default:
                    UiUtils.showErrorSnackbar(response, refreshLayout);
                    break;
            }

            // The spinner is stopped through runOnUiThread for both success and error codes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            // A failure such as an unparsable result is only logged, and only while logging is
            // enabled.
            if (Logger.isEnabled()) SlideAppHolder.getInstance().logError(e.getMessage());
        }
    }

    /**
     * Sectioned adapter with ThemeGroup headers and Theme children; selectedView remembers the
     * cell showing selection so a tap can clear it.
     */
    class ThemeAdapter extends SectionedAdapter<HeaderHolder, ItemHolder, ThemeGroup, Theme>
            implements View.OnClickListener {

        ThemeItemView selectedView;

        public ThemeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public ItemHolder createChildHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(ThemeItemView_.create(ThemeListActivity.this, null));
        }

        @Override
        public HeaderHolder createGroupHolder(ViewGroup parent, int viewType) {
            return new HeaderHolder(GroupHeaderView_.create(ThemeListActivity.this, null));
        }

        @Override
        public void bindGroupHeader(HeaderHolder holder, ThemeGroup group) {
            holder.getHeader().bindGroup(group);
        }

        @Override
        public void bindChild(ItemHolder holder, Theme item) {

            ThemeItemView itemView = holder.getItem();

            // The cell whose theme matches becomes selectedView, so a later tap on another cell
            // can deselect it.
            if (item.getThemeId() == selectedThemeId) {
                itemView.setSelected(true);
                selectedView = itemView;
            }

            itemView.bindSelection(item, item.getThemeId() == selectedThemeId);
            // The tag carries the bound Theme to onClick.
            itemView.setTag(item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ThemeItemView itemView = (ThemeItemView) v;
            Theme theme = (Theme) v.getTag();

            // A cell with no Theme in its tag ignores the tap.
            if (theme == null) return;

            // Deselects the previous cell first; dispatchSetSelected hides its check and border,
            // so only the tapped cell shows selection.
            if (selectedView != null) selectedView.setSelected(false);
            itemView.setSelected(true);
            selectedView = itemView;

            selectedThemeId = theme.getThemeId();

            // Positive ids go to the server; any other id, such as the default entry's, is saved
            // with null, which clears the stored selection so getSelectedThemeId returns 0.
            if (selectedThemeId > 0) {
                // 해당 테마를 서버에서 구매 처리하고 번들 파일을 받는다.
                SlideHttpRequest.getHttpTaskBuilder("/buyTheme")
                        .showProgress(ThemeListActivity.this, getString(R.string.loading))
                        .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                        .addParam("themeId", theme.getThemeId())
                        .build()
                        .post(new HttpRequest.NetResponseHandler() {
                            @Override
                            public void onResponse(int requestCode, DefaultHttpResponse response) {
                                try {
                                    // Results after the activity began finishing are dropped; a
                                    // null response throws at getServerCode and is logged below.
                                    if (refreshLayout == null || isFinishing()) return;

                                    switch (response.getServerCode()) {

                                        case SUCCESS:
                                            BuyThemeResponse res = SlideAppHolder.getInstance().getGson()
                                                    .fromJson(response.getResult(), BuyThemeResponse.class);
                                            // Saves on a background thread through ThemeManager_,
                                            // together with the bundle from the server.
                                            themeManager.saveSelectedTheme(theme, res.getThemeBundle());
                                            break;

                                        default:
                                            UiUtils.showErrorSnackbar(response, refreshLayout);
                                            break;
                                    }
                                } catch (Exception e) {
                                    if (Logger.isEnabled()) SlideAppHolder.getInstance().logError(e.getMessage());
                                }
                            }
                        });

            } else {
                themeManager.saveSelectedTheme(theme, null);
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        GroupHeaderView header;

        public HeaderHolder(GroupHeaderView header) {
            super(header);
            this.header = header;

            // Views from create() have no layout params, so each holder gives them full width and
            // content height.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(params);
        }

        public GroupHeaderView getHeader() {
            return header;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ThemeItemView item;

        public ItemHolder(ThemeItemView item) {
            super(item);

            // Same sizing as in HeaderHolder.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            this.item = item;
            this.item.setLayoutParams(params);
        }

        public ThemeItemView getItem() {
            return item;
        }
    }
}
