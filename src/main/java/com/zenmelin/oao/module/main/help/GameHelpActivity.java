/*
 * Shows a help page for one item type and board type. start packs both ints into the launching
 * Intent, onIntentReceived reads them back, and initData places a HelpContentFragment built from
 * them into the contentView container and sets the title. initData depends on onIntentReceived
 * having already stored the two values and the saved state.
 */
package com.zenmelin.oao.module.main.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmelin.oao.module.basic.LrsCommonMVCActivity;
import app.common.res.ResourceHelper;

public class GameHelpActivity extends LrsCommonMVCActivity {

    private int itemType;
    private int itemBoardType;

    private Bundle savedState;

    @Override
    public int getContentLayoutId() {
        return ResourceHelper.getLayoutId("layout_content");
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_game_help_page");
    }

    @Override
    public void onIntentReceived(Intent intent, Bundle savedInstanceState) {
        // Kept so initData can tell first creation from recreation and skip adding a second
        // fragment over the restored one.
        this.savedState = savedInstanceState;
        super.onIntentReceived(intent, savedState);
        // With a null intent both fields stay at Java's default of 0, not at the named defaults
        // below.
        if (intent != null) {
            // Extras missing from a non-null intent fall back to
            // HelpContentFragment.DEFAULT_ITEM_TYPE and BoardType.DEFAULT_BOARD_TYPE.
            itemType = intent.getIntExtra("itemType", HelpContentFragment.DEFAULT_ITEM_TYPE);
            itemBoardType = intent.getIntExtra("itemBoardType", BoardType.DEFAULT_BOARD_TYPE);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Only add the fragment on first creation; it is restored otherwise
        if (savedState == null) {
            HelpContentFragment helpFragment = HelpContentFragment.newInstance(itemType, itemBoardType);
            getSupportFragmentManager().beginTransaction().add(ResourceHelper.getViewId("contentView"), helpFragment, "GameHelp").commit();
        }

        updateTitleBar(0, "帮 助");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    /**
     * The extra keys here must match the ones read in onIntentReceived, or the values are lost.
     */
    public static void start(Context context, int itemType, int itemBoardType) {
        Intent intent = new Intent(context, GameHelpActivity.class);
        intent.putExtra("itemType", itemType);
        intent.putExtra("itemBoardType", itemBoardType);
        context.startActivity(intent);
    }
}
