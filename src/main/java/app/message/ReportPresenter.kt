/*
 * Presenter contract for the report screens: showing chosen photos, uploading one photo file, and
 * submitting user, soup, dynamic or clan reports, each with its own body type.
 */
package app.message

import app.base2.LifecycleView
import com.zenmelin.oao.module.report.ReportClanBody
import com.zenmelin.oao.module.report.ReportDynamicBody
import com.zenmelin.oao.module.report.ReportSoupBody
import com.zenmelin.oao.module.report.ReportUserBody
import java.io.File

interface ReportPresenter : LifecycleView {

    fun showSelectedPhotos(images: List<String>)

    fun uploadPhoto(file: File)

    fun reportUser(body: ReportUserBody)

    fun reportSoup(body: ReportSoupBody)

    fun reportDynamic(body: ReportDynamicBody)

    fun reportClan(body: ReportClanBody)

}
