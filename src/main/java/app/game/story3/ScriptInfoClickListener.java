/*
 * Click handler that opens an island card info dialog for the given list of items, starting at the
 * stored position. It prefers the layout's own context and otherwise uses the top activity.
 */
package app.game.story3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout;

import java.util.List;

import app.island.dialog.IslandCardInfoDialog;

public final class ScriptInfoClickListener implements View.OnClickListener {
    public final GameScriptInfoLayout layout;
    public final List items;
    public final int position;

    public ScriptInfoClickListener(GameScriptInfoLayout gameScriptInfoLayout, List list, int position) {
        this.layout = gameScriptInfoLayout;
        this.items = list;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int defaultState = GameScriptInfoLayout.DEFAULT_STATE;
        GameScriptInfoLayout gameScriptInfoLayout = this.layout;
        List list = this.items;
        // An Android dialog needs an activity context, so the layout's context is used directly
        // only when it is an Activity.
        if (gameScriptInfoLayout.getContext() instanceof Activity) {
            Context context = gameScriptInfoLayout.getContext();
            new IslandCardInfoDialog(context, list, true, this.position).show();
            return;
        }
        // The view is not hosted by an activity, so fall back to the top activity
        Context topContext = ActivityStack.getInstance().getTopBaseActivity();
        // If there is no top activity, the click does nothing.
        if (topContext != null) {
            new IslandCardInfoDialog(topContext, list, true, this.position).show();
        }
    }
}
