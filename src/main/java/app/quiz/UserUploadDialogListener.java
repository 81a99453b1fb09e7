/*
 * Switches the upload activity between type 0, served by the island upload fragment, and type 1,
 * served by the script upload fragment. Actions 0 and 1 are the entry points for each target type
 * and may first open a keep-draft prompt. That prompt's two listeners are new instances of this
 * class with actions 2 and 3 for type 0, or 4 and 5 for type 1. Actions 2 and 4 store the form;
 * actions 3 and 5 clear it. Every branch dismisses the triggering dialog and ends by calling
 * switchType.
 */
package app.quiz;

import android.content.DialogInterface;

import com.zenmelin.oao.manager.SoupStore;
import com.zenmelin.oao.module.game.story.upload.IslandUploadFragment;
import com.zenmelin.oao.module.game.story.upload.ScriptUploadFragment;
import com.zenmelin.oao.module.game.story.upload.ScriptUploadSpecificFragment;
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity;
import com.zenmelin.oao.util.DialogUtils;

import java.util.ArrayList;

import app.story.view.StoryPresenter;
import app.model4.ItemCategory;
import kotlin.Unit;

public final class UserUploadDialogListener implements DialogInterface.OnClickListener {

    private final UserUploadActivity activity;
    private final int actionType;

    public UserUploadDialogListener(UserUploadActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserUploadActivity activity = this.activity;
        // Set only when the form for the target type needs the keep-draft prompt; otherwise the
        // branch clears the form and switches directly.
        boolean shouldShowDraftDialog = false;
        switch (actionType) {
            case 0: {
                UserUploadActivity.Companion companion = UserUploadActivity.Companion;
                dialog.dismiss();
                IslandUploadFragment fragment = activity.getIslandFragment();
                // The prompt is shown when an island fragment exists and isContentEmpty() returns
                // true. With no island fragment the flag stays false, so the reset below is
                // skipped and the activity switches to type 0 at once.
                if (fragment != null && fragment.isContentEmpty()) {
                    shouldShowDraftDialog = true;
                }
                if (!shouldShowDraftDialog) {
                    IslandUploadFragment fragment2 = activity.getIslandFragment();
                    if (fragment2 != null) {
                        IslandUploadFragment.Companion companion2 = IslandUploadFragment.Companion;
                        fragment2.resetContent(true);
                    }
                    activity.switchType(0);
                } else {
                    // The message asks whether to keep a draft of content already edited for the
                    // current type. Both listeners reuse this class, so the answer comes back into
                    // onClick as action 2 or 3.
                    DialogUtils.createAlertDialog(activity, false, "", "当前类型投稿存在已编辑的内容，是否保留草稿？", "", "", new UserUploadDialogListener(activity, 2), new UserUploadDialogListener(activity, 3));
                }
                break;
            }
            case 1: {
                UserUploadActivity.Companion companion = UserUploadActivity.Companion;
                dialog.dismiss();
                ScriptUploadSpecificFragment fragment = activity.getScriptFragment();
                if (fragment != null) {
                    ScriptUploadFragment scriptUploadFragment = fragment.getCurrentFragment();
                    // A prompt is needed only for a new script whose draft is not empty. For
                    // example, isNewScript true with isDraftEmpty false prompts, while isNewScript
                    // false never prompts, whatever the draft holds.
                    if (scriptUploadFragment != null && (scriptUploadFragment.isNewScript() && !scriptUploadFragment.isDraftEmpty())) {
                        shouldShowDraftDialog = true;
                    }
                }
                if (!shouldShowDraftDialog) {
                    // The fragments are looked up again rather than reused, and a null outer or
                    // inner fragment simply skips clearing before the switch.
                    ScriptUploadSpecificFragment fragment3 = activity.getScriptFragment();
                    if (fragment3 != null) {
                        ScriptUploadFragment scriptUploadFragment = fragment3.getCurrentFragment();
                        if (scriptUploadFragment != null) {
                            scriptUploadFragment.clearInputs();
                        }
                    }
                    activity.switchType(1);
                } else {
                    // Same prompt as for type 0, wired to action 4, which stores the form, and
                    // action 5, which clears it.
                    DialogUtils.createAlertDialog(activity, false, "", "当前类型投稿存在已编辑的内容，是否保留草稿？", "", "", new UserUploadDialogListener(activity, 4), new UserUploadDialogListener(activity, 5));
                }
                break;
            }
            case 2: {
                UserUploadActivity.Companion companion = UserUploadActivity.Companion;
                dialog.dismiss();
                IslandUploadFragment fragment = activity.getIslandFragment();
                if (fragment != null) {
                    // The save runs before switchType(0), so it reads the island form as the user
                    // left it.
                    fragment.saveDraft();
                }
                activity.switchType(0);
                break;
            }
            case 3: {
                UserUploadActivity.Companion companion = UserUploadActivity.Companion;
                dialog.dismiss();
                IslandUploadFragment fragment = activity.getIslandFragment();
                if (fragment != null) {
                    IslandUploadFragment.Companion companion2 = IslandUploadFragment.Companion;
                    // resetContent(true) empties the island form before the switch, the same step
                    // action 0 takes when no prompt is needed.
                    fragment.resetContent(true);
                }
                activity.switchType(0);
                break;
            }
            case 4: {
                UserUploadActivity.Companion companion = UserUploadActivity.Companion;
                dialog.dismiss();
                ScriptUploadSpecificFragment fragment = activity.getScriptFragment();
                if (fragment != null) {
                    ScriptUploadFragment scriptUploadFragment = fragment.getCurrentFragment();
                    if (scriptUploadFragment != null) {
                        // Follows the same storing steps as UploadConfirmListener action 0. Null
                        // binding fields become empty strings for answer, question and title,
                        // while tags, target text and selected id may stay null.
                        StoryPresenter presenter = (StoryPresenter) scriptUploadFragment.presenter;
                        if (presenter != null) {
                            ItemCategory category = scriptUploadFragment.getSpecificType();
                            String answerText = scriptUploadFragment.getBinding() != null ? scriptUploadFragment.getBinding().getAnswerText() : null;
                            if (answerText == null) {
                                answerText = "";
                            }
                            String questionText = scriptUploadFragment.getBinding() != null ? scriptUploadFragment.getBinding().getQuestionText() : null;
                            if (questionText == null) {
                                questionText = "";
                            }
                            String titleText = scriptUploadFragment.getBinding() != null ? scriptUploadFragment.getBinding().getTitleText() : null;
                            if (titleText == null) {
                                titleText = "";
                            }
                            java.util.List<String> tags = scriptUploadFragment.getTagPanel() != null ? scriptUploadFragment.getTagPanel().getSelectedTags() : null;
                            String targetText = scriptUploadFragment.getBinding() != null ? scriptUploadFragment.getBinding().getTargetText() : null;
                            String selectedId = scriptUploadFragment.getTagPanel() != null ? scriptUploadFragment.getTagPanel().getSelectedId() : null;
                            SoupStore.StoreData data = new SoupStore.StoreData(titleText, questionText, answerText, tags, targetText, selectedId);
                            // Key points, avatar, composite keys and composite quests travel on
                            // the StoreData alongside the six constructor values.
                            data.setKeyPoints(scriptUploadFragment.getKeyPoints());
                            data.setAvatar(scriptUploadFragment.getAvatar());
                            data.setCompositeKeys(scriptUploadFragment.getCompositeKeys());
                            data.setCompositeQuests(scriptUploadFragment.getCompositeQuests());
                            Unit unit = Unit.INSTANCE;
                            presenter.onSoupStored(category, data);
                        }
                    }
                }
                // The switch to type 1 happens even when no fragment or presenter was there to
                // store the form.
                activity.switchType(1);
                break;
            }
            // Action 5 and any other unlisted value clear the current script form and then switch
            // to type 1.
            default: {
                UserUploadActivity.Companion companion = UserUploadActivity.Companion;
                dialog.dismiss();
                ScriptUploadSpecificFragment fragment = activity.getScriptFragment();
                if (fragment != null) {
                    ScriptUploadFragment scriptUploadFragment = fragment.getCurrentFragment();
                    if (scriptUploadFragment != null) {
                        scriptUploadFragment.clearInputs();
                    }
                }
                activity.switchType(1);
                break;
            }
        }
    }
}
