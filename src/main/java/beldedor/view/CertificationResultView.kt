/*
 * View callbacks that receive a certification's success or failure, each with an optional
 * CertificationConfig and message.
 */
package beldedor.view

import app.base2.BaseView
import com.zenmelin.oao.module.beldedor.result.CertificationConfig

interface CertificationResultView : BaseView {

    fun onCertificationSuccess(isBanner: Boolean, config: CertificationConfig?, msg: String?)

    fun onCertificationFailure(isPastTense: Boolean, config: CertificationConfig?, msg: String?)
}
