/*
 * Declares custom emoji storage: batch insert returning row ids, batch delete returning a count,
 * and lookups by type or uri.
 */
package app.dao;

import com.zenmelin.oao.manager.db.pojo.CustomEmoji;

import java.util.ArrayList;
import java.util.List;

public interface CustomEmojiDao {

    List<Long> insertEmojis(List<CustomEmoji> emojis);

    int deleteEmojis(List<CustomEmoji> emojis);

    ArrayList<CustomEmoji> getEmojisByType(int type);

    ArrayList<CustomEmoji> getEmojisByUri(String uri);
}
