package util

import com.zenmelin.oao.AppController
import java.io.File

/**
 * The app's own storage folders.
 */
object StorageDirs {

    /**
     * The app's private files folder, under which features keep their own folders.
     */
    @JvmStatic
    fun getRoot(): File = AppController.getContext().filesDir
}
