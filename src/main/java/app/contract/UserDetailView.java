/*
 * LifecycleView contract for user details: one command that changes the private chat condition,
 * and results for an avatar upload, a detail save, logout and save success.
 */
package app.contract;

import com.zenmelin.oao.http.result.UserResponse;
import java.io.File;
import java.util.List;

import app.base2.LifecycleView;

public interface UserDetailView extends LifecycleView {
    void modifyPrivateChatCondition(UserResponse.ChatPriceInfo condition);

    void onAvatarUploaded(String path, File file);

    void onDetailSaved(List<String> list, UserResponse.UserDetail detail, String message);

    void onLogout();

    void onSaveSuccess();
}
