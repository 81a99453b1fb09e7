/*
 * Hands a created dynamic to UploadImageService. It closes loading, starts the service with the
 * dynamic as an extra, then finishes the activity.
 */
package app.dynamic.publish

import android.content.Intent
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic
import com.zenmelin.oao.service.UploadImageService
import io.reactivex.rxjava3.functions.Consumer

class UploadStartConsumer(val view: DynamicEditPresenter) : Consumer<PersonalDynamic> {
    override fun accept(dynamic: PersonalDynamic) {
        view.activity.dismissLoading()
        val activity = view.activity
        val intent = Intent(activity, UploadImageService::class.java)
        intent.putExtra("dynamic", dynamic)
        // The service is started before finish, so the upload is not tied to the page.
        activity.startService(intent)
        activity.finish()
    }
}
