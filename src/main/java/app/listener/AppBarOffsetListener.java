/*
 * Maps each app bar scroll offset to view alpha and clickability, or to tab colour changes, on the
 * activity passed in. The activity is cast according to type on every call, so a type that does
 * not match the activity fails with a ClassCastException on the first offset change. The type 0
 * branch is stateless and recomputes everything from the offset. The other branch keeps its only
 * state in StoreActivity.initialLoad and uses it so that each colour switch runs once per full
 * collapse or full expansion.
 */
package app.listener;

import com.zenmelin.oao.ktx.ViewKtKt;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.zenmelin.oao.base.TitleBarMVPActivity;
import com.zenmelin.oao.module.game.story.island.IslandMainActivity;
import com.zenmelin.oao.module.store.StoreActivity;
import com.torreria.uix.UITitleBarView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Type 0 fades the header views of {@link IslandMainActivity};
 * any other type switches the tab colours of {@link StoreActivity}.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Only 0 is a distinct case; every other value takes the StoreActivity branch.
     */
    public final int type;
    /**
     * Must really be an IslandMainActivity when type is 0 and a StoreActivity otherwise.
     */
    public final TitleBarMVPActivity activity;

    public AppBarOffsetListener(TitleBarMVPActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        switch (type) {
            case 0: {
                IslandMainActivity innerActivity = (IslandMainActivity) this.activity;
                IslandMainActivity.Companion companion = IslandMainActivity.Companion;
                View contentLayout = innerActivity.titleContentLayout;
                if (contentLayout != null) {

                    // The large titles fade over the layout's height minus 20dp. For example, a
                    // 300px layout at 3x density (20dp = 60px) gives 240px.
                    int scrollHeight = contentLayout.getHeight() - ViewKtKt.dpToPx(20);

                    // verticalOffset is 0 when the bar is expanded and grows negative as it
                    // collapses, so -120 over 240 gives 0.5. The value is not clamped and passes 1
                    // once the scroll exceeds scrollHeight.
                    float progress = (float) Math.abs(verticalOffset) / scrollHeight;

                    float progress2;
                    View view;
                    view = innerActivity.subTitleText;
                    if (view != null) {
                        view.setAlpha(1.0F - progress);
                    }

                    view = innerActivity.titleText;
                    if (view != null) {
                        view.setAlpha(1.0F - progress);
                    }

                    // The buttons and the end view use a fixed 20dp distance, so they finish
                    // fading long before the titles. At -30px with 20dp = 60px, progress2 is 0.5.
                    final int fadeDistance = ViewKtKt.dpToPx(20);

                    progress2 = (float) Math.abs(verticalOffset) / fadeDistance;

                    view = innerActivity.noticeButton;
                    if (view != null) {
                        view.setAlpha(1.0F - progress2);
                    }

                    view = innerActivity.bankButton;
                    if (view != null) {
                        view.setAlpha(1.0F - progress2);
                    }

                    view = null;
                    // The title bar's own title fades in with the same progress that fades the
                    // large titles out.
                    UITitleBarView titleBar = innerActivity.getTitleBar();
                    if (titleBar != null) {
                        view = titleBar.getTitleView();
                    }

                    if (view != null) {
                        view.setAlpha(progress);
                    }

                    view = null;
                    // The end view mirrors the buttons and appears over the same 20dp.
                    titleBar = innerActivity.getTitleBar();
                    if (titleBar != null) {
                        view = titleBar.getEndView();
                    }

                    if (view != null) {
                        view.setAlpha(progress2);
                    }

                    view = innerActivity.noticeButton;
                    boolean clickable;
                    if (view != null) {
                        // The notice button stays tappable only above 0.9 alpha, which means while
                        // progress2 is under 0.1, that is, within about the first 2dp of scroll.
                        clickable = view.getAlpha() > 0.9F;
                        view.setClickable(clickable);
                    }

                    view = innerActivity.bankButton;
                    if (view != null) {
                        // The bank button copies the notice button's clickability and stays
                        // clickable when there is no notice button.
                        if (innerActivity.noticeButton != null) {
                            clickable = innerActivity.noticeButton.isClickable();
                        } else {
                            clickable = true;
                        }

                        view.setClickable(clickable);
                    }

                    view = null;
                    titleBar = innerActivity.getTitleBar();
                    if (titleBar != null) {
                        view = titleBar.getTitleView();
                    }

                    // The title bar's title is clickable exactly when the notice button is, and is
                    // not clickable when there is no notice button.
                    if (view != null) {
                        View noticeButton = innerActivity.noticeButton;
                        if (noticeButton != null) {
                            clickable = noticeButton.isClickable();
                        } else {
                            clickable = false;
                        }

                        view.setClickable(clickable);
                    }
                }
                break;
            }
            default: {
                StoreActivity storeActivity = (StoreActivity) this.activity;
                StoreActivity.Companion launcher = StoreActivity.Companion;
                // Fraction of the whole scroll range: 0 when fully expanded and 1 when fully
                // collapsed.
                float progress = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                // initialLoad true means the expanded colours are showing. Reaching full collapse
                // applies the selected colour -12529043 once and clears the flag, so later offsets
                // at 1 change nothing.
                if (storeActivity.initialLoad && progress >= 1.0F) {
                    // Falls back to page 0 when there is no ViewPager.
                    int currentItem = storeActivity.viewPager != null ? storeActivity.viewPager.getCurrentItem() : 0;
                    if (storeActivity.navigatorAdapter != null)
                        storeActivity.navigatorAdapter.setSelectedTextColor(storeActivity, -12529043, currentItem);
                    if (storeActivity.magicIndicator != null) {
                        int page = storeActivity.viewPager != null ? storeActivity.viewPager.getCurrentItem() : 0;
                        IPagerNavigator navigator = storeActivity.magicIndicator.getNavigator();
                        if (navigator != null) {
                            navigator.onPageSelected(page);
                        }
                    }
                    storeActivity.initialLoad = false;
                } else if (!storeActivity.initialLoad && progress <= 0.0F) {
                    int currentItem = storeActivity.viewPager != null ? storeActivity.viewPager.getCurrentItem() : 0;
                    if (storeActivity.navigatorAdapter != null)
                        storeActivity.navigatorAdapter.setSelectedTextColor(storeActivity, -1, currentItem);
                    if (storeActivity.magicIndicator != null) {
                        int page = storeActivity.viewPager != null ? storeActivity.viewPager.getCurrentItem() : 0;
                        IPagerNavigator navigator = storeActivity.magicIndicator.getNavigator();
                        if (navigator != null) {
                            navigator.onPageSelected(page);
                        }
                    }
                    storeActivity.initialLoad = true;
                }
                break;
            }
        }
    }
}
