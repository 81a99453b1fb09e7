/*
 * Callbacks that hand a BaseView the full Result of a loot lookup or a nickname change, together
 * with a message.
 */
package app.contract;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.ModifyNickInfo;
import com.zenmelin.oao.http.result.ServerLoot;

import app.base2.BaseView;

public interface NickView extends BaseView {
    void onLootLoaded(Result<ServerLoot> result, String message);

    void onNickModified(Result<ModifyNickInfo> result, String message);
}
