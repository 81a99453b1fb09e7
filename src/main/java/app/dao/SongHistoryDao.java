/*
 * Song history operations: insert, delete all, delete by id, and a list flow.
 */
package app.dao;

import com.zenmelin.oao.module.game.live.musicconsole.Song;

import flow.CallableFlow;
import java.util.List;

public interface SongHistoryDao {
  long insert(Song data);

  int clear();

  void deleteById(String songId);

  CallableFlow<List<Song>> observeAll();
}
