/*
 * Presenter for a question list: it uploads a finished test's score and loads the question list
 * info, each request subscribed on the IO scheduler and observed on the Android main thread. Each
 * subscription is handed to addDisposable. The upload's response and errors are discarded by
 * ResultConsumer and ErrorConsumer, while the list request ends in exactly one
 * onQuestionListLoaded call, whether it succeeds, fails or throws.
 */
package app.game.story

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import app.story.view.QuestionListPresenter
import app.story.view.QuestionListView
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.story.data.QuestionListInfoResponse
import com.zenmelin.oao.module.game.story.data.QuestionTestResultBody
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class QuestionPresenter(view: QuestionListView) : BasePresenter<QuestionListView, BaseModel>(view), QuestionListPresenter {

    /**
     * The returned model has no members; it only satisfies BasePresenter's createModel.
     */
    override fun createModel(): QuestionModel {
        return QuestionModel()
    }

    override fun onAttach() {}

    /**
     * Sends right and total exactly as given, e.g. right 7 with total 10, inside a fresh
     * QuestionTestResultBody; nothing is reported back to the view.
     */
    override fun loadQuestions(right: Int, total: Int) {
        val disposable = ApiClient.getApiService().uploadQuestionTestFinish(
            QuestionTestResultBody().apply {
                this.right = right
                this.total = total
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer, ErrorConsumer)
        this.addDisposable(disposable)
    }

    override fun getQuestionListInfo() {
        val disposable = ApiClient.getApiService().getQuestionListInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Result<QuestionListInfoResponse>>{
                    override fun accept(result: Result<QuestionListInfoResponse>) {
                        // Success alone is not enough: a successful result with null data is
                        // reported as (false, null), the same shape as a server failure.
                        if(result.isSuccess() && result.data != null){
                            view.onQuestionListLoaded(result.isSuccess(), result.data)
                        }else{
                            view.onQuestionListLoaded(false, null )
                        }
                    }
                }, object : Consumer<Throwable>{
                    // Network or parse errors also map to (false, null), so the view handles one
                    // failure shape.
                    override fun accept(t: Throwable) {
                        view.onQuestionListLoaded(false, null )
                    }
                })
        this.addDisposable(disposable)
    }
}
