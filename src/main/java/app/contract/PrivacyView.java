/*
 * Callbacks that deliver bind info, a chat price condition, user detail and a toggle state to a
 * BaseView; both fetch results carry a success flag and a message.
 */
package app.contract;

import com.zenmelin.oao.http.result.UserResponse;
import app.base2.BaseView;

public interface PrivacyView extends BaseView {
    void onBindInfo(String id, String text);

    void onConditionLoaded(boolean success, UserResponse.ChatPriceInfo condition, String message);

    void onDetailFetched(boolean success, UserResponse.DetailResponse detail, String message);

    void onToggleSet(String id, boolean enabled);
}
