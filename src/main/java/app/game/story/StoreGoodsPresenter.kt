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

class StoreGoodsPresenter(v:StoryListView):BasePresenter<StoryListView, BaseModel>(v),CommentPresenter{

    override fun onAttach() {}

    override fun createModel(): BaseModel? = null

    /**
     * Loads bag and store items of kind b and reports them through onStoriesLoaded.
     */
    override fun showError(b: String) {
        val disposable = MarryRingShop.instance.run {
            ApiClient.getApiService().getBagAndStoreItemList(b).subscribeOn(hj.a_2.c)
                    .observeOn(hi.a_2.a())
        }
        addDisposable(disposable.subscribe(object : li.g_2<Result<List<StoreGoods>>>{
            override fun accept(it: Result<List<StoreGoods>>) {
                // Null data is passed on as null. Every converted item has its type set to b.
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

        }, object : li.g_2<Throwable>{
            override fun accept(it: Throwable) {
                // Any error reports a fixed failure message and no items.
                view?.onStoriesLoaded("房间背景获取失败~", false, null)
            }

        }))
    }
}
