/*
 * Presenter that loads subjects, tags and recommend tabs and sends each result to up to three
 * nullable views. Each request subscribes on the IO scheduler and delivers on the main thread. An
 * error becomes a fallback value (an empty list, a null list or two fixed tabs), so a present view
 * still gets a callback. Views are called through safe calls, so a missing one is skipped.
 */
package app.home.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.callback2.SelectableListView
import app.chat.callback2.SubjectPickView
import app.chat.callback2.SubjectView
import app.chat.callback2.SwitchView
import app.server.ConfigRepository
import app.ui.banner.EmptyListItemAlt
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.module.home.question.QuestionConditionalDialog
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function

class TagPresenter(
    view: SubjectPickView?,
    var other: SubjectView? = null,
    val anotherView: SelectableListView? = null
) : BasePresenter<SubjectPickView, BaseModel>(view), SwitchView {

    override fun createModel(): BaseModel = EmptyListItemAlt()

    override fun onAttach() {
    }

    /**
     * other is cleared on detach so later callbacks skip it; anotherView is a val and stays set.
     */
    override fun onDetach() {
        super.onDetach()
        other = null
    }

    override fun onInitView() {
        // Subjects go only to view and other, not to anotherView.
        addDisposable(TagManager.querySubjects(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onSubjectsLoaded(it)
                other?.onSubjectsLoaded(it)
            } ,{
                view?.onSubjectsLoaded(emptyList())
                other?.onSubjectsLoaded(emptyList())
            }))
    }

    override fun onFlagSet(flagOn: Boolean) {
        addDisposable(TagManager.loadTags(false)
            .subscribeOn(Schedulers.io())
            .map(TagSelectMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onListLoaded(it, flagOn)
                other?.onListLoaded(it, flagOn)
                anotherView?.onListLoaded(it, flagOn)
            }, {
                // On error flagOn is still passed through, with a null list.
                view?.onListLoaded(null, flagOn)
                other?.onListLoaded(null, flagOn)
                anotherView?.onListLoaded(null, flagOn)
            }))
    }

    override fun onSubmit() {
        addDisposable(
            ConfigRepository.recommendTabsObservable("每周推荐").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                anotherView?.onTagsLoaded(it)
            }, {
                // Fallback tabs used when the recommend tab request fails.
                anotherView?.onTagsLoaded(listOf("每周推荐", "尝新"))
            })
        )
    }

    // Wraps every tag as unselected and puts a selected "all" entry first
    object TagSelectMapper : Function<List<TagManager.Tag>, ArrayList<QuestionConditionalDialog.SelectableTag>> {
        /**
         * Example: three tags give a four-item list, with the selected tag of id "-1" at index 0
         * followed by the three unselected tags.
         */
        override fun apply(o: List<TagManager.Tag>): ArrayList<QuestionConditionalDialog.SelectableTag> {
            return ArrayList(o.map { QuestionConditionalDialog.SelectableTag(it, false) }).apply {
                add(0, QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true))
            }
        }
    }
}
