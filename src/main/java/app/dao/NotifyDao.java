/*
 * Declares reads of one uid's notifications on either side of a timestamp, returned as Maybe, plus
 * batch insert, update and delete.
 */
package app.dao;

import app.model2.StoryDraft;
import java.util.List;
import io.reactivex.rxjava3.core.Maybe;

/**
 * 岛邮箱Dao
 */
public interface NotifyDao {

  Maybe observeSince(long timestamp, String uid);

  Maybe observeBefore(long timestamp, String uid);

  long[] insertNotifies(List<StoryDraft> notifyList);

  int updateNotifies(List<StoryDraft> notifyList);

  int deleteNotifies(List<StoryDraft> notifyList);

}
