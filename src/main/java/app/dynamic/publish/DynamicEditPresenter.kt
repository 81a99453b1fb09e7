/*
 * Drives the personal-dynamic editing page. bindView inflates the photo grid into the given
 * container and looks up the input, counter and limit label on the activity. loadDynamic reads a
 * stored dynamic off the main thread and hands it to DynamicDataConsumer. publish creates the
 * dynamic and then starts the upload chain. bindView must run first, because every view field
 * stays null until then and each use goes through a safe call. Back handling shows a two-button
 * dialog whenever text or photos may be present.
 */
package app.dynamic.publish

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.data.DynamicPublishRequest
import app.event2.DynamicChangedEvent
import app.photo2.PhotoActionListener
import app.photo2.PhotoItem
import com.google.android.material.internal.ClueLoadCallback
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.DynamicLoadSubscriber
import com.zenmelin.oao.manager.PersonalDynamicManager
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import u6.PictureHelper

class DynamicEditPresenter(override val activity: BaseActivity) : PublishPage, PhotoActionListener {

    companion object {
        const val ZERO = 0
    }

    var photoLayout: SortableNinePhotoLayout? = null
    var editText: EditText? = null
    var textCount: TextView? = null
    var limitLabel: TextView? = null
    /**
     * Collects the subscriptions from loadDynamic and from both stages of publish.
     */
    val disposables = CompositeDisposable()

    override fun readIntent(intent: Intent?) {
    }

    override fun bindView(context: Context, group: ViewGroup?) {
        group?.removeAllViews()
        // With attachToRoot true, inflate returns group itself, so the lookup below searches the
        // whole container; when group is null, it returns the new layout's root.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_dynamic_publish_photos, group, true)
        photoLayout = view.findViewById(R.id.recyclerView) as SortableNinePhotoLayout?
        photoLayout?.setPhotoLayoutListener(this)
        // These three views belong to the activity's own layout, not to the inflated container, so
        // they are looked up on the activity.
        editText = activity.findViewById<EditText>(R.id.inputView)
        textCount = activity.findViewById<TextView>(R.id.text)
        limitLabel = activity.findViewById<TextView>(R.id.label)
    }

    override fun loadDynamic() {
        val manager = PersonalDynamicManager.InstanceHolder.instance
        // Every emitted dynamic is buffered. Loading runs on the io scheduler, DynamicDataConsumer
        // applies each result on the main thread, and errors are only logged.
        Flowable.create(DynamicLoadSubscriber(manager), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DynamicDataConsumer(this), DataErrorConsumer)
            .let { disposables.add(it) }
    }

    /**
     * Unlike the group page, this page reports itself as saveable.
     */
    override fun isSaveable(): Boolean {
        return true
    }

    override fun publish(request: DynamicPublishRequest) {
        // Strips leading and trailing characters at or below a space, so "  hi \n" becomes "hi".
        val input = request.content.trim { it <= ' ' }
        val list = photoLayout?.sortableItemsList
        // Publishing needs text or at least one photo; a null or empty photo list with blank text
        // stops here with a toast.
        if ((list == null || list.isEmpty()) && TextUtils.isEmpty(input)) {
            activity.showToast("请输入内容")
            return
        }

        // A missing visibility falls back to type 0.
        val publicType = request.visibility?.type ?: 0
        activity.showLoadingDialog("正在处理...", true)
        // The photo list is passed as it is, so it may be empty when only text was entered.
        PersonalDynamicManager.InstanceHolder.instance.createDynamic(publicType, input, list, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This second stream starts only after createDynamic succeeds. Its dynamic goes to
                // UploadStartConsumer and its error to UploadErrorConsumer.
                Observable.create(ClueLoadCallback(6) as io.reactivex.rxjava3.core.ObservableOnSubscribe<com.zenmelin.oao.manager.db.pojo.PersonalDynamic>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UploadStartConsumer(this), UploadErrorConsumer(this))
                    .let { disposables.add(it) }
                // This is posted synchronously right after subscribing, so it runs before any
                // main-thread callback of the upload stream. The flag is false here, where the
                // group page posts true.
                EventBus.getDefault().post(DynamicChangedEvent(false))
            }, {
                (it as Throwable).printStackTrace()
                // On create failure only the loading dialog closes, and the page stays open with
                // its input.
                activity.dismissLoading()
            })
            .let { disposables.add(it) }
    }

    override fun onItemsSwapped() {
    }

    /**
     * Opens a preview of the whole current list starting at index, only when the list holds
     * photos.
     */
    override fun insertItem(index: Int, item: PhotoItem) {
        val list = photoLayout?.sortableItemsList
        if (list != null && list.isNotEmpty()) {
            PictureHelper.previewPhotos(activity, list, index)
        }
    }

    override fun onDragReleased() {
        // Opens the picker with up to 9 selections, preselecting the grid's current items.
        PictureHelper.launchFromActivity(
            activity = activity,
            maxSelect = 9,
            initials = photoLayout?.sortableItemsList
        ) { list ->
            photoLayout?.run {
                // Replaces the grid contents rather than appending, building one item from each
                // picked availablePath.
                setNewItems(list!!.map { PhotoItem.create(it.availablePath) })
            }
        }
    }

    override fun isOverDeleteZone(view: View): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        // A null editText or a null photo list counts as not empty, so the dialog still shows.
        val editTextEmpty = editText?.text?.isEmpty() == true
        // Returns false, leaving back to the caller, only when both the text and the photo list
        // are known to be empty.
        if (editTextEmpty && photoLayout?.sortableItemsList?.isEmpty() == true) return false
        DialogUtils.createAlertDialog(
            activity,
            false,
            null,
            "将此次编辑保留？",
            "保留",
            "不保留",
            PublishDialogClickListener(this, 0),
            PublishDialogClickListener(this, 1)
        )
        // Returning true marks back as handled while the dialog is shown.
        return true
    }

}
