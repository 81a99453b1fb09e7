/*
 * RxJava consumer that stores a successful account security result with non-null data in
 * AccountState; a failed result or missing data keeps the old value and only prints a stack trace
 * built from the message.
 */
package app.account

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.AccountSecurity
import io.reactivex.rxjava3.functions.Consumer

object AccountSecurityConsumer : Consumer<Result<AccountSecurity>> {
    override fun accept(t: Result<AccountSecurity>) {
        val data = t.data
        if (t.isSuccess() && data != null) {
            AccountState.accountSecurity = data
        } else {
            Throwable(t.msg).printStackTrace()
        }
    }
}
