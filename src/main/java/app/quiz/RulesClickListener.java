/*
 * Click listener that opens the script-upload rules page in SimpleWebActivity, hosted by the
 * fragment's activity. Action 0, action 1 and any other value all take the same path. Each builds
 * the agent URL for "rules/scriptUpload.html" and starts the web page with an empty string as the
 * second argument.
 */
package app.quiz;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.server.ServerUrls;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.game.story.upload.ScriptUploadSpecificFragment;

public final class RulesClickListener implements View.OnClickListener {

    private final ScriptUploadSpecificFragment fragment;
    private final int actionType;

    public RulesClickListener(ScriptUploadSpecificFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ScriptUploadSpecificFragment fragment = this.fragment;
        switch (actionType) {
            case 0: {
                ScriptUploadSpecificFragment.Companion companion = ScriptUploadSpecificFragment.Companion;
                SimpleWebActivity.Launcher launcher = SimpleWebActivity.Launcher;
                // requireActivity() throws IllegalStateException when the fragment is not attached
                // to an activity, so a click is only handled while the fragment is attached.
                FragmentActivity activity = fragment.requireActivity();
                // Each branch repeats this path, so pointing the listener at a different rules
                // page means editing all three branches.
                String url = ServerUrls.buildAgentUrl("rules/scriptUpload.html");
                SimpleWebActivity.Launcher.start(activity, "", url);
                break;
            }
            case 1: {
                ScriptUploadSpecificFragment.Companion companion = ScriptUploadSpecificFragment.Companion;
                SimpleWebActivity.Launcher launcher = SimpleWebActivity.Launcher;
                FragmentActivity activity = fragment.requireActivity();
                String url = ServerUrls.buildAgentUrl("rules/scriptUpload.html");
                SimpleWebActivity.Launcher.start(activity, "", url);
                break;
            }
            default: {
                ScriptUploadSpecificFragment.Companion companion = ScriptUploadSpecificFragment.Companion;
                SimpleWebActivity.Launcher launcher = SimpleWebActivity.Launcher;
                FragmentActivity activity = fragment.requireActivity();
                String url = ServerUrls.buildAgentUrl("rules/scriptUpload.html");
                SimpleWebActivity.Launcher.start(activity, "", url);
                break;
            }
        }
    }
}
