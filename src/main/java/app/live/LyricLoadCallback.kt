/*
 * Turns a lyric response into timed rows for the floating music view and records which song those
 * rows belong to. The text is read line by line, and each line parses into zero or more rows. The
 * rows are sorted, given durations from the gap to the next row, stripped of empty-text rows and
 * closed with a blank trailing row. A non-empty result goes to the lyric view; otherwise the view
 * is reset. Either way the controller's currentSongId is set, and loadLyric uses it to skip
 * reloading the same song.
 */
package app.live

import android.text.TextUtils
import app.lrc.LyricRow
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.live.data.LyricResponse
import com.zenmelin.oao.widget.floatingview.MusicFloatingView
import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader
import java.util.ArrayList
import java.util.Collections
import io.reactivex.rxjava3.functions.Consumer

internal class LyricLoadCallback(private val view: MusicFloatingView, private val controller: MusicFloatingController, private val songId: String) : Consumer<Result<LyricResponse>> {
    override fun accept(lyricResponseResult: Result<LyricResponse>) {
        val lyric = lyricResponseResult.data.lyric
        var list: MutableList<LyricRow>? = null
        if (!TextUtils.isEmpty(lyric)) {
            val reader: BufferedReader =
                BufferedReader(StringReader(lyric))
            val rows = ArrayList<LyricRow>()
            try {
                while (true) {
                    val line: String = reader.readLine() ?: break
                    val ll = LyricRow.parse(line)
                    if (ll != null && ll!!.size > 0) {
                        rows.addAll(ll)
                    }
                }
                // Sorted with LyricRow's own ordering; the duration step below assumes
                // neighbouring rows are in time order.
                Collections.sort(rows)
                run {
                    var i = 0
                    val size = rows.size
                    // Each row with text lasts until the next row starts. For rows "a"@1000,
                    // "b"@3000 and ""@4000, a gets 2000 and b gets 1000.
                    while (i < size - 1) {
                        if (!TextUtils.isEmpty(rows[i].text)) {
                            rows[i].duration = (rows[i + 1].time - rows[i].time).toLong()
                        }
                        ++i
                    }
                }
                // The final row has no successor, so if it has text it gets a fixed 5000 ms.
                if (!TextUtils.isEmpty(rows[rows.size - 1].text)) {
                    rows[rows.size - 1].duration = 5000
                }
                // Empty rows are dropped only after durations are set, so a blank timestamp still
                // ends the line before it.
                val iter: MutableIterator<LyricRow> = rows.iterator()
                while (iter.hasNext()) {
                    val row: LyricRow = iter.next()
                    if (TextUtils.isEmpty(row.text)) {
                        iter.remove()
                    }
                }
                // The trailing blank row starts where the last kept row ends, e.g. 3000 + 1000 =
                // 4000, and lasts 5000 ms.
                val lastRow =
                    LyricRow("", (rows[rows.size - 1].time + rows[rows.size - 1].duration).toInt(), "")
                lastRow.duration = 5000
                rows.add(lastRow)
                list = rows
            } catch (e: Exception) {
                // If no row parses, or none has text, indexing the last row throws here, list
                // stays null and the view is reset below.
                e.printStackTrace()
            } finally {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        val lrcView = view.lrcView
        if (list != null && !list.isEmpty()) {
            view.lrcView.setDownLoadingStatus(false)
            lrcView.setLrcRows(list)
        } else {
            lrcView.reset()
        }
        controller.currentSongId = songId
    }
}
