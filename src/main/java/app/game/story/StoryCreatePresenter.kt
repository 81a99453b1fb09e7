/*
 * Loads the tag lists for the story-creation screen and pages its story lists. refreshList zips
 * three sources (recommended tabs, in-use subjects and all tags) into one
 * CreateStoryActivity.InitData for the view, and uses a fixed tag set if any source fails.
 * queryStoryList fetches plain story lists and reshapes each response into a CursorResult. Its
 * next value is either the last item's id or the following page number, depending on the path. The
 * nested mappers are stateless and typed over Any, so each casts its input to the shape its
 * upstream emits.
 */
package app.game.story

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import app.server.ConfigRepository
import app.story.view.CreateStoryView
import app.story.view.StoryQueryPresenter
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.module.game.story.CreateStoryActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers

class StoryCreatePresenter(view: CreateStoryView?) : BasePresenter<CreateStoryView, BaseModel>(view),
    StoryQueryPresenter {

    /**
     * No model is used; every load goes straight through ConfigRepository, TagManager or
     * ApiClient.
     */
    override fun createModel() = null

    override fun onAttach() {

    }

    override fun refreshList() {
        val tabTag = ConfigRepository.recommendTabsObservable("每周推荐").map(TabTagMapper)
        // flatMap is needed because SubjectTagMapper returns an Observable, which here emits one
        // filtered list.
        val subjectTag = TagManager.querySubjects(false)
            .flatMap(SubjectTagMapper)
        val allTag = TagManager.loadTags(false)
            .subscribeOn(Schedulers.io())
            .map(AllTagPrepender)
        // zip waits for one item from each source; an error from any of them goes to the second
        // Consumer instead.
        val d = Observable
            .zip(
                tabTag,
                subjectTag,
                allTag,
                InitDataZipper
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    //tab title , tabs
                    view?.setCreateListener(it)
                },
                Consumer {
                    //error
                    val tags = listOf(
                        TagManager.Tag("1", "每周推荐"),
                        TagManager.Tag("2", "尝新"),
                        TagManager.Tag("4", "我的"),
                        TagManager.Tag("5", "收藏")
                    )
                    // The fallback keeps the usual layout without the server-driven part: ids 1
                    // and 2 stand in for the tabs, there are no subjects, then ids 4 and 5 follow,
                    // and the type list holds only the '-1' entry that AllTagPrepender would add.
                    val showCase = listOf(
                        TagManager.Tag("-1", "全部")
                    )
                    view?.setCreateListener(
                        CreateStoryActivity.InitData(tags, showCase)
                    )
                }
            )
        addDisposable(d)
    }

    /**
     * path is passed to the API call and also decides how CursorPageMapper derives the next
     * cursor.
     */
    override fun queryStoryList(
        path: String,
        param: HashMap<String, Any?>
    ): Observable<Result<CursorResult<StoryListResponse>>> {
        return ApiClient.getApiService().queryCreateQuestionBankScripts(path, param)
            .map(CursorPageMapper(path, param))
    }


    class CursorPageMapper(
        private val path: String,
        private val params: HashMap<String, Any?>
    ) : Function<Any, Result<CursorResult<StoryListResponse>>> {
        override fun apply(t: Any): Result<CursorResult<StoryListResponse>> {
            // Unchecked cast: the upstream must emit Result<List<StoryListResponse>>, and element
            // types are not checked here.
            val oldResult = t as Result<List<StoryListResponse>>
            //构造cursor result
            val newResult = CursorResult<StoryListResponse>()
            // On failure newResult is left as constructed, but msg and code are still copied below
            // so the caller can read the error.
            if (oldResult.isSuccess) {
                val data = oldResult.data
                // A null or empty page ends paging: next is null and count is 0.
                if (data.isNullOrEmpty()) {
                    newResult.next = null
                    newResult.count = 0
                } else {
                    // Cursor paths continue from the last item's id, so items with ids a, b, c
                    // give next = c; every other path uses page numbers.
                    newResult.next = if (path == "public" || path == "allOfUser" || path == "subject_list") {
                        //下拉到底，设置最后的请求为下一次的始
                        data[data.size - 1].id
                    } else {
                        // page must be a String or absent. A missing, empty, '0' or '1' page gives
                        // '2', and '3' gives '4'. A non-numeric page makes toInt throw, which
                        // surfaces as an error on the returned stream.
                        val page = params["page"] as String?
                        if (page == null || page == "1" || page == "" || page == "0") {
                            "2"
                        } else {
                            (page.toInt() + 1).toString()
                        }
                    }
                    newResult.count = data.size
                }
                // items takes the source data as is, so an empty list stays empty.
                newResult.items = oldResult.data
            }
            val finalResult = Result<CursorResult<StoryListResponse>>()
            finalResult.msg = oldResult.msg
            finalResult.data = newResult
            finalResult.code = oldResult.code
            return finalResult
        }
    }

    /**
     * Maps the three known tab names to fixed ids 1, 2 and 35, drops any other name, and keeps the
     * input order.
     */
    object TabTagMapper : Function<Any, Any> {
        override fun apply(t: Any): Any {
            return (t as List<String>)
                .map {
                    when (it) {
                        "每周推荐" -> TagManager.Tag("1", it)
                        "尝新" -> TagManager.Tag("2", it)
                        "精选汤" -> TagManager.Tag("35", it)
                        else -> {
                            null
                        }
                    }
                }
                .filterNotNull()
        }
    }

    /**
     * Puts the '-1' tag at index 0 of a copy, so the list that TagManager emitted is left
     * unchanged.
     */
    object AllTagPrepender : Function<Any, Any> {
        override fun apply(t: Any): Any {
            val finalList =
                (t as List<TagManager.Tag>).toMutableList()
            finalList.add(0, TagManager.Tag("-1", "全部"))
            return finalList
        }
    }

    /**
     * Keeps subjects whose using flag is exactly true (false and null are dropped) and turns each
     * one into a Tag with the subject's id and name.
     */
    object SubjectTagMapper : Function<Any, Observable<ArrayList<TagManager.Tag>>> {
        override fun apply(t: Any): Observable<ArrayList<TagManager.Tag>> {
            val filterList = (t as List<*>)
                .map { it as TagManager.Subject }
                .filter { it.using == true }
            val finalList = ArrayList<TagManager.Tag>(filterList.size)
            filterList.forEach {
                finalList.add(TagManager.Tag(it.id, it.name))
            }
            return Observable.just(finalList)
        }
    }

    /**
     * Joins the three loads into the screen's data: the known tabs, then the subjects in use, then
     * the fixed "我的" and "收藏" tabs (the same ids as the fallback); all tags become the type tags.
     */
    object InitDataZipper : Function3<Any, ArrayList<TagManager.Tag>, Any, CreateStoryActivity.InitData> {
        override fun apply(tabs: Any, subjects: ArrayList<TagManager.Tag>, all: Any): CreateStoryActivity.InitData {
            val sortTags = (tabs as List<TagManager.Tag>) + subjects +
                listOf(TagManager.Tag("4", "我的"), TagManager.Tag("5", "收藏"))
            return CreateStoryActivity.InitData(sortTags, all as List<TagManager.Tag>)
        }
    }
}
