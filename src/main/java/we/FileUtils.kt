package we

import java.io.File

/**
 * File helpers for downloaded resource packages.
 */
object FileUtils {

    /** Deletes file, or a directory with everything in it; a missing file is left alone. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** Creates file, and its parent directories when missing; an existing file is kept. */
    @JvmStatic
    fun createFile(file: File): Boolean {
        file.parentFile?.mkdirs()
        return file.exists() || file.createNewFile()
    }
}
