/*
 * Success consumer for the avatar upload chain that casts the emitted value to Result and passes
 * its success flag and message to the view, along with the local file path.
 */
package app.family3

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class AvatarUploadSuccess(private val presenter: FamilyPresenter, private val fieldName: String, private val file: File) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Result<*>
        presenter.view?.onFamilyOperationDone(it.isSuccess, fieldName, file.absolutePath, it.msg)
    }

}
