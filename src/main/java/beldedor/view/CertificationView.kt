/*
 * Lifecycle-aware view contract for loading the certification config and showing a certification
 * error for a name and idCardNo.
 */
package beldedor.view

import app.base2.LifecycleView

interface CertificationView: LifecycleView {

    fun certificationConfig()

    fun showCertificationError(name: String, idCardNo: String)
}
