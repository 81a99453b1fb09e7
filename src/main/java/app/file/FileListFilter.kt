package app.file

import java.io.File
import java.io.FileFilter

/** The file explorer's listing filter: every entry of the directory is listed. */
class FileListFilter : FileFilter {
    override fun accept(pathname: File): Boolean = true
}
