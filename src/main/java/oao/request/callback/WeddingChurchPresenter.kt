package oao.request.callback

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.wedding.view.WeddingInviteView

class WeddingChurchPresenter(view: WeddingInviteView): BasePresenter<WeddingInviteView, BaseModel>(view) {

    override fun onAttach() {

    }

    /**
     * No model is created; requests go through the consumers in this package.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    /**
     * Loads the wedding invite list: the list reaches the view through ListResponseConsumer, a
     * failure through NetworkErrorConsumer.
     */
    fun getWeddingInviteList() {
        addDisposable(ApiClient.getShopApi().getWeddingList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ListResponseConsumer(this), NetworkErrorConsumer(this)))
    }

    /**
     * Loads yesterday's top limited relation for the church's strip: the result reaches the view
     * through ChurchTopLimitConsumer, a failure through ChurchErrorConsumer.
     */
    fun getLastDayTopLimitRelation() {
        addDisposable(ApiClient.getShopApi().getLastDayTopLimitRelation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChurchTopLimitConsumer(this), ChurchErrorConsumer(this)))
    }

    /**
     * Every consumer skips its view callback when this returns null.
     */
    companion object {
        // Gives the result consumers access to the attached view
        fun WeddingChurchPresenter.getAttachedView(): WeddingInviteView? = getView()
    }
}
