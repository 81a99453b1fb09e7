/*
 * Declares per-uid email storage: CallableFlow queries for unexpired mail, the latest mail and the
 * unread count, plus batch insert, delete and update.
 */
package app.dao;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;
import java.util.List;

import flow.CallableFlow;

public interface EmailDao {
    CallableFlow<List<AppEmail>> getEmails(long timestamp,String uid);

    void insertEmails(ArrayList<AppEmail> emails);

    int deleteEmails(List<AppEmail> gems);

    int updateEmails(AppEmail... emails);

    CallableFlow<List<AppEmail>> getLatestEmail(String uid);

    int updateEmailList(ArrayList<AppEmail> gems);

    CallableFlow<Integer> getUnreadCount(long timestamp,String uid);
}
