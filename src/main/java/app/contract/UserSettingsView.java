/*
 * LifecycleView contract for user settings: getIncognito and update are commands, and the rest
 * report results, either as message strings for bind, block, follow, incognito, invite, name and
 * remove actions, or as ids with flags for notify, switch and visibility.
 */
package app.contract;

import app.base2.LifecycleView;
import app.listener.CallbackRouter;

public interface UserSettingsView extends LifecycleView {
    void getIncognito(String id);

    void onBindResult(String message);

    void onBlockResult(String message);

    void onFollowResult(String message);

    void onIncognitoChecked(String message);

    void onInviteResult(String id, String message);

    void onNameChecked(String message);

    void onNotifyChanged(String id, boolean enabled);

    /**
     * The flag is a boxed Boolean, so it may be null.
     */
    void onProfileSaved(String id, String name, String text, Boolean flag);

    void onRemoveResult(String message);

    void onSettingSaved(String key, String value, boolean enabled);

    void onSwitchResult(String id, boolean enabled);

    void onUploadResult(String path, CallbackRouter callback);

    void onVisibleChanged(String id, boolean visible);

    void update(String text);
}
