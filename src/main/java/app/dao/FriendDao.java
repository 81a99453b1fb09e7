/*
 * Declares friend storage: CallableFlow queries for all friends or one uid, inserts returning row
 * ids, deletion by uid, clearing, and remark updates by uid.
 */
package app.dao;

import com.zenmelin.oao.manager.db.pojo.FriendModel;

import java.util.ArrayList;
import java.util.List;

import flow.CallableFlow;

public interface FriendDao {
    CallableFlow<List<FriendModel>> getAllFriends();

    CallableFlow<List<FriendModel>> getFriend(String uid);

    long[] insertFriends(ArrayList<FriendModel> friends);

    long insertFriend(FriendModel friend);

    int deleteFriend(String uid);

    int clear();

    int updateRemark(String uid, String remark);
}
