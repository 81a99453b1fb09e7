package app.chat.im;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

import java.util.Iterator;
import java.util.List;

public final class SyncBlacklistCallback extends RongIMClient.GetBlacklistCallback {
    public final ImLoginHelper helper;
    public final List localBlacklist;

    public SyncBlacklistCallback(ImLoginHelper parent, List localBlacklist) {
        helper = parent;
        this.localBlacklist = localBlacklist;
    }

    @Override
    public void onSuccess(String[] strings) {
        ImManager.log("黑名单同步成功");
        try {
            List<String> newBlacklist = localBlacklist;
            Iterator<String> iter = newBlacklist.iterator();

            if (strings != null && strings.length > 0) {
                for (String item : strings) {
                    // each server entry needs a fresh pass over the local list
                    iter = newBlacklist.iterator();
                    while (iter.hasNext()) {
                        String existingUserId = iter.next();
                        if (!TextUtils.isEmpty(item) && existingUserId.equals(item)) {
                            iter.remove();
                        }
                    }
                }
                iter = newBlacklist.iterator();
            }
            // entries left are not yet on the server blacklist
            while (iter.hasNext()) {
                String uid = iter.next();
                RongIMClient.getInstance().addToBlacklist(uid, new AddBlacklistCallback(helper));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ImManager.log("黑名单同步失败 %d %s", errorCode.getValue(), errorCode.getMessage());
    }
}
