package result

import app.pay.PayResult
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * The subject a WeChat pay request reports its outcome into (WXPayManager.listener).
 */
typealias ResultSubject = ReplaySubject<PayResult>
