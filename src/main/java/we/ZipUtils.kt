package we

import java.io.File
import java.util.zip.ZipFile

/**
 * Unpacks downloaded resource packages.
 */
object ZipUtils {

    /** Extracts every entry of zip into destDir, keeping the entries' relative paths. */
    @JvmStatic
    fun unzip(zip: File, destDir: File) {
        destDir.mkdirs()
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                val target = File(destDir, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zipFile.getInputStream(entry).use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    }
                }
            }
        }
    }
}
