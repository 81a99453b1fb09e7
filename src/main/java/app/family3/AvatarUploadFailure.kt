/*
 * Error consumer for the avatar upload chain that reports any failure to the view as an
 * unsuccessful avatar update with a fixed retry message.
 */
package app.family3

import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class AvatarUploadFailure(private val presenter: FamilyPresenter, private val fieldName: String, private val file: File) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        presenter.view?.onFamilyOperationDone(false, fieldName, file.absolutePath, "更新失败，请稍候重试")
    }

}
