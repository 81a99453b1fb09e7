/*
 * Loads recharge and consumption reward tiers, claims single tiers, requests diamond products for
 * payment and reports payment failures. Each network call runs on the io scheduler, is delivered
 * on the Android main thread and has its Disposable passed to addDisposable. Reward results go to
 * rewardView, the optional FriendListView, so a null rewardView drops them silently. The two list
 * fetches differ only in endpoint and mapper, and each turns any failure into code -1 with a fixed
 * retry message.
 */
package recharge.presenter

import android.annotation.SuppressLint
import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ActivityDialogClickListener
import app.net.ApiClient
import app.payment.recharge.CancelException
import app.payment.recharge.ChargeLoadException
import app.payment.recharge.StatusException
import app.pay.PayError
import app.reward3.FriendListView
import app.reward3.RechargeRewardView
import app.reward3.RewardStateView
import app.reward3.UserListView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.util.DialogUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 充值和消耗奖励
 */
@SuppressLint("MissingPermission")
class RechargePresenter(
		block: UserListView?,
		val dataSource: RewardStateView? = null,
    	val rewardView: FriendListView? = null)
		: BasePresenter<UserListView, BaseModel>(block), RechargeRewardView {

	/**
	 * Default title for the fallback toast in showRechargeError, where a parameter of the same
	 * name shadows it.
	 */
	var rechargeTitle = "充值"

	override fun onAttach() {
	}

	/**
	 * No model is created, so the requests below go straight to ApiClient.
	 */
	override fun createModel(): BaseModel? = null

	override fun fetchRechargeRewardList() {
		val rewardObservable = ApiClient.getApiService().fetchRechargeRewardList().map(RechargeRewardItemMapper)
		// A success forwards the mapped code, data and msg unchanged. Any error, including a cast
		// failure in the mapper, becomes code -1 with null data.
		addDisposable(rewardObservable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( { rewardView?.onReward(it.code, it.data, it.msg)}
						, {rewardView?.onReward(-1, null, "请求失败，请稍候重试！")}))
	}

	/**
	 * Claims one recharge tier with a body whose only key is id, which holds null when rewardId is
	 * null. On error, showFriendList gets null, null and false.
	 */
	override fun onReceiveResult(id: Int, rewardId: String?) {
		addDisposable(ApiClient.getApiService()
				.drawRechargeRewardById(mapOf("id" to rewardId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({rewardView?.showFriendList(it.msg, it.data, it.isSuccess())}
						, {rewardView?.showFriendList(null, null, false)}))
	}

	override fun fetchConsumeRewardList() {
		// Same flow as fetchRechargeRewardList, but with the consume endpoint and
		// PayRewardItemMapper, so the tier texts mention 海龟币 instead of 元.
		val rewardObservable = ApiClient.getApiService().fetchConsumeRewardList().map(PayRewardItemMapper)
		addDisposable(rewardObservable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( { rewardView?.onReward(it.code, it.data, it.msg)}
						, {rewardView?.onReward(-1, null, "请求失败，请稍候重试！")}))
	}

	/**
	 * Claims one consume tier through drawConsumeRewardById and reports the same way as
	 * onReceiveResult.
	 */
	override fun onRechargeResult(id: Int, rewardId: String?) {
		addDisposable(ApiClient.getApiService()
				.drawConsumeRewardById(mapOf("id" to rewardId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({rewardView?.showFriendList(it.msg, it.data, it.isSuccess())}
						, {rewardView?.showFriendList(null, null, false)}))
	}

	/**
	 * The platform string is ios when isLocalEnv is true and android otherwise. ProductListMapper
	 * runs on the io thread because the map sits before observeOn. Both consumers receive this
	 * presenter.
	 */
	fun createPayOrder() {
		addDisposable(ApiClient.getGameApi().getDiamondProducts(
							"103", if (AppController.get().isLocalEnv!!) "ios" else "android")
				.subscribeOn(Schedulers.io())
				.map(ProductListMapper())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(PayResultConsumer(this)
						, PayListErrorConsumer(this)))
	}

	/**
	 * Prints the stack trace, then picks the feedback by exception type.
	 */
	fun showRechargeError(rechargeTitle: String, activity: BaseActivity, throwable: Throwable, error: String) {
		throwable.printStackTrace()
		when(throwable) {
			is ChargeLoadException -> {
				// A ChargeLoadException with a null or empty message shows nothing.
				if (!throwable.message.isNullOrEmpty()) activity.showToast(throwable.message)
			}
			is CancelException -> activity.showToast("支付取消")
			is PayError -> activity.showToast(throwable.message)
			is StatusException -> {
				// Opens an alert with the exception message and a 去绑定 button, and it can be
				// dismissed by tapping outside.
				DialogUtils.createAlertDialog(activity,
						true,
						"提示",
						throwable.message,
						"去绑定", null, ActivityDialogClickListener(activity, 7), null)
						.setCanceledOnTouchOutside(true)
			}
			else -> showToast("${this.rechargeTitle}异常，如有疑问请联系客服！")
		}

		// Every failure except a cancel is sent to analytics, using the rechargeTitle parameter
		// rather than the field used by the fallback toast.
		if (throwable !is CancelException) AnalyticsEvents.sendEventWithExt(rechargeTitle, error, throwable.message)
	}

}
