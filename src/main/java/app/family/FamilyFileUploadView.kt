/*
 * Lifecycle-bound view contract for uploading one family image file.
 */
package app.family

import app.base2.LifecycleView
import java.io.File

interface FamilyFileUploadView : LifecycleView {

    fun uploadFamilyImage(file: File?, name: String, location: String?)

}
