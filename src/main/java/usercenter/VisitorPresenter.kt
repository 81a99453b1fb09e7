package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.RoomActionView
import app.contract.VisitorView
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Presenter of the two visitor pages. Through RoomActionView: onRoomAction(pageSize, lastId) pages
 * the visits the user made, onRoomActionFailed(pageSize, lastId) pages the user's visitors,
 * onFinished loads the visitor info (whether the list may be seen) and onCountChanged(id, position)
 * erases one of the user's visit records. Every result goes to the VisitorView.
 */
class VisitorPresenter(view: VisitorView) : BasePresenter<VisitorView, BaseModel?>(view), RoomActionView {

    companion object {
        fun currentView(presenter: VisitorPresenter): VisitorView? {
            return presenter.view
        }
    }

    override fun createModel(): BaseModel? {
        return null
    }

    override fun onAttach() {}

    /**
     * A failed page reaches the view as an empty list.
     */
    override fun onRoomAction(action: Int, msg: String?) {
        addDisposable(ApiClient.getApiService().myVisitorListInfo(msg, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onVisitorList(it.isSuccess, it.data ?: ArrayList())
            }, {
                view?.onVisitorList(false, ArrayList<Any>())
            }))
    }

    override fun onRoomActionFailed(action: Int, msg: String?) {
        addDisposable(ApiClient.getApiService().visitorListInfo(msg, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onVisitorList(it.isSuccess, it.data ?: ArrayList())
            }, {
                view?.onVisitorList(false, ArrayList<Any>())
            }))
    }

    override fun onFinished() {
        addDisposable(ApiClient.getApiService().visitorInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onVisitorInfo(it.isSuccess, it.data, it.msg)
            }, {
                view?.onVisitorInfo(false, null, it.message)
            }))
    }

    /**
     * gameType is the record's id and count its list position, which comes back to the view with
     * the outcome.
     */
    override fun onCountChanged(gameType: Int, count: Int) {
        addDisposable(ApiClient.getApiService().eraseVisitorRecordById(gameType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onVisitorCount(count, it.msg, it.isSuccess)
            }, {
                view?.onVisitorCount(count, null, false)
            }))
    }
}
