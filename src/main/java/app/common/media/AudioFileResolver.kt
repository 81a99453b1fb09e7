package app.common.media

import android.content.Context
import java.io.File

/**
 * Finds a sound file, e.g. "/game_music/live/effects/x.mp3", among the app's files.
 */
object AudioFileResolver {

    /** The absolute path of name under the app's files folder, or null when there is no such file. */
    fun resolve(context: Context, name: String): String? {
        val file = File(context.filesDir, name)
        return if (file.isFile) file.absolutePath else null
    }
}
