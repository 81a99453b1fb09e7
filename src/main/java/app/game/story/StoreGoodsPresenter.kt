/*
 * Loads bag and store items of one kind and reports them to the story-list view as PropInfo
 * entries. The request is subscribed on the IO scheduler and observed on the main thread, and its
 * subscription is passed to addDisposable. The model is null and onAttach does nothing.
 */
package app.game.story

import app.base.BasePresenter
import app.base2.BaseModel
import app.marriage.MarryRingShop
import app.net.ApiClient
import app.store.model.toPropInfo
import app.story.view.CommentPresenter
import app.story.view.StoryListView
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.module.store.data.PropInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class StoreGoodsPresenter(v:StoryListView):BasePresenter<StoryListView, BaseModel>(v),CommentPresenter{

    override fun onAttach() {}

    override fun createModel(): BaseModel? = null

    /**
     * The string b is sent as the request's item kind and is also written into each PropInfo's
     * type field.
     */
    override fun showError(b: String?) {
        // MarryRingShop only serves as the receiver of run; the block's value, the scheduled
        // request, is what gets kept.
        val disposable = MarryRingShop.run {
            ApiClient.getApiService().getBagAndStoreItemList(b).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
        addDisposable(disposable.subscribe(object : Consumer<Result<List<StoreGoods>>>{
            override fun accept(it: Result<List<StoreGoods>>) {
                // Message and success flag pass through as they are; null data yields a null list,
                // otherwise each StoreGoods becomes one PropInfo in server order.
                view?.onStoriesLoaded(it.msg,it.isSuccess(), it.data?.run {
                    ArrayList<PropInfo>(this.size).apply {
                        this@run.forEach {storeGoods ->
                            val info = storeGoods.toPropInfo()
                            info.type = b
                            add(info)
                        }
                    }
                })
            }

        }, object : Consumer<Throwable>{
            override fun accept(it: Throwable) {
                // Any thrown error is reported as a failure with a fixed message and no list.
                view?.onStoriesLoaded("房间背景获取失败~", false, null)
            }

        }))
    }
}
