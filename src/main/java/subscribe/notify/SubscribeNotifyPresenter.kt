/*
 * Reads and writes the subscribe-notify setting switch through SettingSwitchRepo and reports the
 * outcomes to the SubscribeView. Both calls run on io, deliver on the main thread and pass their
 * Disposable to addDisposable. They deliver nothing when view is null.
 */
package subscribe.notify

import app.base.BasePresenter
import app.base2.BaseModel
import app.setting.SettingSwitchRepo
import app.setting.SettingSwitchType
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 通知服务presenter
 */
class SubscribeNotifyPresenter(
        block: SubscribeView,
        dataSource: SubscribeMarkerView? = null) : BasePresenter<SubscribeView, BaseModel>(block), SubscribePresenter{

	override fun onAttach() {

	}

	override fun createModel(): BaseModel? = null

	/**
	 * On success, data is cast to Boolean? and passed with isSuccess and msg. On error, the view
	 * gets false, false and null.
	 */
	override fun subscribeNotify() {
		val disposable = SettingSwitchRepo.querySwitch(
				SettingSwitchType.SubscribeNotify)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( { r -> view?.onSubscribeResult(r.isSuccess(), r.data as Boolean?, r.msg) }
						, { view?.onSubscribeResult(false, false, null) })
		addDisposable(disposable)
	}

	/**
	 * The requested on value is echoed back on both success and failure. It goes into the third
	 * argument, which SubscribeView names success.
	 */
	override fun updateSubscribe(on: Boolean) {
			val disposable = SettingSwitchRepo.updateSwitch(
					on, SettingSwitchType.SubscribeNotify)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe( {r -> view?.onNotifyResult(r.msg, r.isSuccess(), on) }
							, { view?.onNotifyResult(null, false, on)} )
		addDisposable(disposable)
	}

}
