/*
 * Shows a grid of reward previews after the player gains props. The buttons depend on
 * isSingleItem. With exactly one usable prop, cancel reads "确定" and OK shows a usage hint and
 * tries to use the prop through PropUseManager. Otherwise OK just reads "确定" and closes the
 * dialog. A queue drives it through the DialogView methods show and setOnUiDismissAction. A
 * CompositeDisposable created in onViewCreated and disposed in onDismiss ties work started from
 * the OK button to the dialog's lifetime.
 */
package com.zenmelin.oao.module.store.dialog

import dialog.DialogTask
import dialog.DialogView
import app.util2.DisplayUtil
import app.avatar.loadImage
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.MetaDataManager
import app.bag.PropUseManager
import app.message.MessageUtils
import app.store.PropUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.talroto.dialog.TalroToAdjustSizeAdapter
import com.blankj.utilcode.util.SpanUtils
import app.ui2.AlertDialog2
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * 道具弹窗：展示获得的一个或多个道具
 */
open class CommonGoodsDetailDialog @JvmOverloads constructor(context: Context, private val propPreviews: List<PropPreviewInfo>? = null) : AlertDialog2(context), DialogView {

    private var recyclerView: RecyclerView? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Null until onViewCreated runs; onOkClick passes it, possibly null, to PropUseManager.
     */
    private var tracker: CompositeDisposable? = null

    /**
     * Item width comes from the screen width at construction: (width - 5·8dp)/4 - 5dp. With 1080px
     * at density 3 this gives (1080 - 120)/4 - 15 = 225px.
     */
    private val adapter = ListAdapter(DisplayUtil.screenWidth)

    /**
     * The task itself is not used; showing always goes through showDialog.
     */
    override fun show(task: DialogTask) {
        showDialog()
    }

    override fun isShowing(): Boolean = super.isShowing()

    override fun setOnUiDismissAction(action: (DialogView) -> Unit) {
        // Replaces any earlier listener, so only the last action registered runs on dismiss.
        dismissListener = DialogInterface.OnDismissListener { action(this) }
    }

    final override fun isFullWidth(): Boolean {
        return false
    }

    final override fun getDefaultTitle(): CharSequence? {
        return "恭喜获得"
    }
    
    final override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_talroto_draw_reward
    }
    
    override fun getDefaultCancelText(): CharSequence? {
        return if (isSingleItem()) "确定" else ""
    }
    
    override fun getDefaultOkText(): CharSequence {
        return if (isSingleItem()) {
            propPreviews?.let {
                val propPreview = it.getOrNull(0)
                if (propPreview != null) {
                    // isSingleItem already guaranteed one non-null preview, so the "" fallbacks
                    // are not reached on this branch.
                    PropUtils.usageHint(propPreview.metaId)
                }else {
                    ""
                }
            }?: ""
        }else {
            "确定"
        }
    }

    //仅有一个可使用的道具时点击去使用，否则关闭弹窗
    override fun onOkClick(view: View) {
        if (isSingleItem()){
            val propPreview = propPreviews?.getOrNull(0)
            // An unknown metaId returns here, leaving the dialog open with nothing done.
            val propMeta = MetaDataManager.getMetaById(propPreview?.metaId) ?: return
            val propInfo = MessageUtils.toPropInfo(propMeta)
            // The fallback 1 applies only when the preview is null.
            val amount = propPreview?.amount ?: 1
            // The dialog is not dismissed here; dismiss runs only when useItem invokes the
            // callback it is given.
            PropUseManager.useItem(context, propInfo, amount, tracker, { dismiss() })
        } else {
            dismiss()
        }
    }

    final override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        tracker = CompositeDisposable()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        val columnCount = 4
        recyclerView?.let {
            // The span count is first 4, then reset below to match the item count.
            layoutManager = GridLayoutManager(context, 4)
            it.layoutManager = layoutManager
        }
        val propPreviews = this.propPreviews
        recyclerView?.adapter = this.adapter

        // A null list counts as 4. The span count equals the item count only for 1 to 3 items: 2
        // items give 2 columns, while 0, null or 6 items give 4.
        val size = propPreviews?.size ?: columnCount
        layoutManager?.spanCount = if (size < columnCount && size != 0) size else columnCount
        adapter.setNewData(propPreviews?.toMutableList<Any?>())

        // Left padding narrows as the items grow, to roughly centre short rows; 0 or 1 items get
        // none.
        if (size == 2){
            recyclerView?.setPadding(dpToPx(20), 0,0,0)
        }else if(size == 3){
            recyclerView?.setPadding(dpToPx(15), 0,0,0)
        }else if(size > 3){
            recyclerView?.setPadding(dpToPx(8), 0,0,0)
        }
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposes whatever PropUseManager registered on the tracker, so it does not outlive the
        // dialog.
        tracker?.dispose()
    }

    //是否只有一个可使用的道具
    private fun isSingleItem(): Boolean {
        // Elvis binds tighter than !=, so a null list counts as 0 and is not a single item. One
        // item still needs PropUtils.isUsableProp to pass.
        return if (propPreviews?.size ?: 0 != 1) {
            false
        } else {
            propPreviews?.let {
                val propPreview = it.getOrNull(0)
                if (propPreview != null) PropUtils.isUsableProp(propPreview.metaId) else false
            }?: false
        }
    }

    //适配器
    class ListAdapter(width: Int): TalroToAdjustSizeAdapter<Any?, BaseViewHolder>(R.layout.item_talroto_reward_props, 4, (width-dpToPx(8) * 5) / 4 - dpToPx(5)) {

        override fun convertItem(
            helper: BaseViewHolder,
            iconIV: ImageView?,
            nameTV: TextView?,
            item: Any?
        ) {
            // Throws for any item that is not a PropPreviewInfo; the list is filled only from
            // propPreviews.
            val data = item as PropPreviewInfo
            // The name comes from the metadata that loadImage returns, so a missing icon view also
            // leaves the name empty.
            val meta = if (iconIV != null) iconIV.loadImage(data.metaId) else null
            nameTV?.let {
                val builder = SpanUtils().apply {
                    append(meta?.name.orEmpty())
                    appendSpace(5)
                    // Amount-type props show a count such as "x3". Others show days, where 7 gives
                    // "7天" and -1 gives "永久".
                    if (PropUtils.isAmountType(meta?.type)) {
                        append("x${data.amount}")
                    } else {
                        append(if (data.amount == -1) "永久" else "${data.amount}天")
                    }
                    // SpanUtils applies bold and the yellow colour to the most recently appended
                    // segment, the amount text.
                    setBold()
                    setForegroundColor(0xFFFBE633.toInt())
                }
                it.text = builder.create()
            }
        }
    }
}
