package app.game.story

import app.base.BasePresenter
import app.net.ApiClient
import app.story.view.QuestionListPresenter
import app.story.view.QuestionListView
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.story.data.QuestionListInfoResponse
import com.zenmelin.oao.module.game.story.data.QuestionTestResultBody

class QuestionPresenter(view: QuestionListView) : BasePresenter<QuestionListView, Any>(view), QuestionListPresenter {

    override fun createModel(): QuestionModel {
        return QuestionModel()
    }

    override fun onAttach() {}

    /**
     * Uploads the test score. Both response and error are discarded, so the view is never told the
     * outcome.
     */
    override fun loadQuestions(right: Int, total: Int) {
        val disposable = ApiClient.getApiService().uploadQuestionTestFinish(
            QuestionTestResultBody().apply {
                this.right = right
                this.total = total
            }
        ).subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .subscribe(ResultConsumer, ErrorConsumer)
        this.addDisposable(disposable)
    }

    override fun getQuestionListInfo() {
        val disposable = ApiClient.getApiService().getQuestionListInfo().subscribeOn(hj.a_2.c)
                .observeOn(hi.a_2.a())
                .subscribe(object : li.g_2<Result<QuestionListInfoResponse>>{
                    override fun accept(result: Result<QuestionListInfoResponse>) {
                        // A successful result with null data still reaches the view as a failure.
                        if(result.isSuccess() && result.data != null){
                            view.onQuestionListLoaded(result.isSuccess(), result.data)
                        }else{
                            view.onQuestionListLoaded(false, null )
                        }
                    }
                }, object : li.g_2<Throwable>{
                    // Errors reach the view exactly like a failed result: false and null.
                    override fun accept(t: Throwable) {
                        view.onQuestionListLoaded(false, null )
                    }
                })
        this.addDisposable(disposable)
    }
}
