/*
 * A dialog that lets the user pick one of mLoversPropInfos in place of initialProp. onViewCreated
 * binds the views and chooses ring or keepsake labels from type. initData checks the network,
 * shows the initial prop's image, clears every item's selection and fills the grid. Item clicks
 * record position and highlight that item. Submit passes the picked item to listener unless its
 * metaId matches the current prop.
 */
package app.wedding2

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.widget.NestedGridView
import app.avatar.loadImage
import app.prop.RelationType
import app.util2.DisplayUtil
import app.util2.NetworkUtils
import app.util2.ToastUtil
import app.ui2.BaseDialog
import ui.adapter.RingItemAdapter

class RingBoxDialog(
    activity: Activity,
    private val type: Int,
    private val initialProp: LoversPropInfo?,
    val mLoversPropInfos: List<LoversPropInfo>) : BaseDialog(activity), View.OnClickListener {

    private var titleTextView: TextView? = null
    private var curUseTextView: TextView? = null
    private var selectUseTextView: TextView? = null

    private var submitBtn: TextView? = null
    private var ringImgIv: ImageView? = null

    private var ringBoxGv: NestedGridView? = null

    /**
     * Receives the picked item on submit; when it is null, submit only updates selectProp.
     */
    var listener: OnPropSelectedListener? = null
    var adapter: RingItemAdapter? = null
    /**
     * Starts as initialProp in initData and becomes each submitted item; submit compares metaId
     * against it to reject a repeat pick.
     */
    private var selectProp: LoversPropInfo? = null
    /**
     * Index last clicked in the grid; it stays null until a click, and while it is null submit
     * just dismisses the dialog.
     */
    var position: Int? = null

    /**
     * Sets the width to 92% of a freshly measured screen width (1080 px gives 993 px); the height
     * wraps the content.
     */
    override fun onDialogCreated(dialog: Dialog, window: Window) {
        super.onDialogCreated(dialog, window)

        DisplayUtil.updateScreenSize()
        window.setLayout((DisplayUtil.getScreenWidth() * 0.92f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_ring_box
    }

    override fun initData() {
        // Without a network this returns before the grid gets an adapter, so the grid stays empty
        // and no item click listener is set.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, EnvKeys.noNetworkMessage())
            return
        }
        selectProp = initialProp
        // Relies on onViewCreated having bound ringImgIv; if it is still null, no image loads.
        if (ringImgIv != null) {
            ringImgIv!!.loadImage(selectProp?.metaId)
        }

        // Resets isSelected on the caller's own objects, so a selection left from an earlier
        // dialog on the same list does not show.
        for (info in mLoversPropInfos) {
            info.isSelected = false
        }
        adapter = RingItemAdapter(context)
        ringBoxGv?.adapter = adapter
        adapter!!.addAll(mLoversPropInfos)
        ringBoxGv?.onItemClickListener = ItemClickHandler()
    }

    override fun bindListeners() {
        submitBtn?.setOnClickListener(this)
    }

    override fun onViewCreated(view: View) {
        titleTextView = view.findViewById(R.id.titleTextView)
        curUseTextView = view.findViewById(R.id.curUseTextView)
        selectUseTextView = view.findViewById(R.id.selectUseTextView)
        submitBtn = view.findViewById(R.id.btn_submit)
        ringImgIv = view.findViewById(R.id.ring_img_iv)
        ringBoxGv = view.findViewById(R.id.ring_box_gv)
        submitBtn = view.findViewById(R.id.btn_submit)

        // type is compared with RelationType.CP.code (0); any other value gets the keepsake
        // labels.
        if (type == RelationType.CP.code) {
            titleTextView?.text = "戒指盒"
            curUseTextView?.text = "当前使用的戒指"
            selectUseTextView?.text = "选择使用的戒指"
        } else {
            titleTextView?.text = "信物盒"
            curUseTextView?.text = "当前使用的信物"
            selectUseTextView?.text = "选择使用的信物"
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_submit) {
            // Once an item has been clicked, submit returns before dismiss, so the dialog stays
            // open after a pick or a repeat.
            if (position != null) {
                // getOrNull yields null for an out-of-range index; a null then reaches the
                // listener unless selectProp's metaId is also null.
                val info = mLoversPropInfos.getOrNull(position!!) as LoversPropInfo?
                if (info?.metaId == selectProp?.metaId) {
                    ToastUtil.showShortToast("请勿重复使用")
                } else {
                    selectProp = info
                    if (listener != null) {
                        listener!!.onPropSelected(info)
                    }
                }
                return
            }
            dismiss()
        }
    }

    /**
     * Records the clicked index for submit and asks the adapter to mark that item as chosen.
     */
    private inner class ItemClickHandler : AdapterView.OnItemClickListener {
        override fun onItemClick(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
            position = pos
            adapter?.chioceItem(pos)
        }
    }
    /**
     * Implemented by PropSelectionHandler, which treats a null info as a cancel.
     */
    interface OnPropSelectedListener {
        fun onPropSelected(info: LoversPropInfo?)
    }
}
