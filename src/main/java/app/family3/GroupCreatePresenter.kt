/*
 * Creates a group in two chained steps: first an avatar upload that yields a file name, then a
 * create call that sends that name with the group name and location. Observable.just(1) only
 * starts the chain, and AvatarUploader ignores the value. The final Result's data and msg go to
 * the view on the main thread. A failure in either step reports null with a fixed message, and the
 * subscription is registered with addDisposable.
 */
package app.family3

import app.base.BasePresenter
import app.base2.BaseModel
import app.core.AppInitializer
import app.family.FamilyFileUploadView
import app.family.FamilyInfoView
import app.family2.FamilyRepositoryImpl
import app.net.ApiClient
import app.net.QiniuUploader
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FamilyResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.io.File

class GroupCreatePresenter(v: FamilyInfoView) : BasePresenter<FamilyInfoView, BaseModel>(v), FamilyFileUploadView {
    override fun createModel(): BaseModel? {
        return FamilyRepositoryImpl()
    }

    override fun onAttach() {
    }

    override fun uploadFamilyImage(image: File?, name: String, location: String?) {
        // subscribeOn puts the upload's subscription on io. The create call in the second flatMap
        // is subscribed on whatever thread the upload emits its name.
        val observable = Observable.just(1)
                .flatMap(AvatarUploader(image))
                .subscribeOn(Schedulers.io())
                .flatMap(CreateFamilyMapper(name, location))
                .observeOn(AndroidSchedulers.mainThread())
        addDisposable(observable.subscribe({ t -> view?.onFamilyInfoLoaded(t.data, t.msg) }) { t: Throwable ->
            view?.onFamilyInfoLoaded(null, "群创建失败")
            t.printStackTrace()
        })
    }

    private class CreateFamilyMapper(private val name: String, private val location: String?) : Function<String, Observable<Result<FamilyResponse>>> {
        /**
         * t is the avatar name emitted by AvatarUploader. location may be null and goes into the
         * map as is.
         */
        override fun apply(t: String): Observable<Result<FamilyResponse>> {
            val params = mapOf(
                    "avatar" to t,
                    "name" to name,
                    "location" to location
            )
            return ApiClient.getApiService().createFamily(params)
        }
    }

    // Uploads the avatar file; in the local environment a fixed file name is used instead.
    private class AvatarUploader(private val file: File?) : Function<Int, Observable<String>> {
        override fun apply(t: Int): Observable<String> {
            // An upload happens only for a non-null file outside the local environment. The local
            // environment always gets the fixed name, whether or not a file was given.
            return if (file != null && !AppInitializer.appController.isLocalEnv) {
                QiniuUploader.uploadAvatar(file.absolutePath, false)
            } else {
                if (AppInitializer.appController.isLocalEnv) {
                    Observable.just("fasdjfhajkdfasjkdfa.png")
                } else {
                    // With no file outside the local environment, the group is created with an
                    // empty avatar string.
                    Observable.just("")
                }
            }
        }
    }


}
