/*
 * Shows one gift from a gift wall in a dialog that cannot be cancelled, with its icon, name and
 * amount, its current top user, a tip line, and an action button. onViewCreated looks up the
 * views, and initData and bindListeners depend on it having run first. isSelf decides which tip is
 * shown and whether the button acts on the user's own activated gift. Clicking the button closes
 * the dialog and passes the gift to takeOffCallback or buyCallback.
 */
package app.dialog3

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import app.util.AppUtils
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.WallGiftAtlasInfo
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.ui.WallGiftListActivity
import com.blankj.utilcode.util.SpanUtils
import app.ui2.BaseDialog

class WallGiftInfoDialog(context: Context, private val gift: WallGiftAtlasInfo?, private val isSelf: Boolean) : BaseDialog(context) {

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getHeightRatio(): Float {
        return 0.7f
    }

    override fun getLayoutId(): Int = R.layout.dialog_wall_gift_info

    /**
     * Filled in onViewCreated; the null-safe calls skip any view the layout lacks.
     */
    private var giftIcon: ImageView? = null
    private var giftName: TextView? = null
    private var ownerName: TextView? = null
    private var actionButton: TextView? = null
    private var tips: TextView? = null
    /**
     * Both callbacks receive the gift only after the dialog is dismissed, and only if the gift is
     * not null.
     */
    var buyCallback: ((WallGiftAtlasInfo) -> Unit)? = null
    var takeOffCallback: ((WallGiftAtlasInfo) -> Unit)? = null

    override fun initData() {
        giftIcon?.loadImage(gift?.giftId)


        giftName?.let {
            // SpanUtils.create() sets the built text on the view. For example, the name "Rose"
            // with amount 3 shows "Rosex3", and an amount of 0 or null shows the name alone.
            val spannedText = SpanUtils.with(it)
            gift?.giftName?.let { name ->
                spannedText.append(name)
            }

            val n = gift?.amount
            if (n != null && n > 0){
                spannedText.append("x$n")
            }

            spannedText.create()
        }

        ownerName?.let {
            val content = gift?.topUser?.nickname
            AppUtils.setJoinedText("冠名人：", content, it)
        }

        if (!isSelf){
            // For other users' walls, the tip shows how many more gifts are needed to pass the top
            // user, shown as 1 when gap is null. It is visible only while the gift is on sale and
            // the current user is not already the top user.
            tips?.text = "超越当前冠名人还需赠送${gift?.gap ?:1}个"
            tips?.let { it.setVisibleIf(gift?.isOnSale == true && !AppUtils.isCurrentUser(gift?.topUser?.uid)) }
        } else{
            val active = gift?.activeTime
            // On the user's own wall, the tip shows the activation time and is visible only for an
            // activated gift that is not on sale.
            tips?.text = if (active.isNullOrEmpty()) null else active + "点亮"
            tips?.let { it.setVisibleIf(gift?.isOnSale != true && gift?.isActivate == true) }
        }

        if (isSelf && gift?.isActivate == true) {
            // Only an explicit isWearing false shows "佩戴"; true or null shows "卸下".
            actionButton?.text = if (gift?.isWearing == false) "佩戴" else "卸下"
            actionButton?.let { it.setVisibleIf(true) }
        } else if ( gift?.isOnSale == true){
            actionButton?.let { it.setVisibleIf(true) }
            actionButton?.text = "赠送"
        } else{
            actionButton?.let { it.setVisibleIf(false) }
        }

        ownerName?.let { it.setVisibleIf(gift?.topUser != null) }

        // 等级
        val level = gift?.level ?: 0

        WallGiftListActivity.setLevelBackground(findViewById(R.id.root), level, true)
        WallGiftListActivity.setLevelImage(level, findViewById(R.id.levelView), true)
    }

    override fun bindListeners() {

        actionButton?.let{
            it.setClickDebouncedDelay(350){
                dismiss()
                // These branches repeat the conditions that labelled the button in initData, so
                // the wear or take-off case goes to takeOffCallback and the on-sale case goes to
                // buyCallback.
                if (isSelf && gift?.isActivate == true){
                    gift?.let {item->
                        takeOffCallback?.invoke(item)
                    }
                } else if (gift?.isOnSale == true){
                    gift?.let {item ->
                        buyCallback?.invoke(item)
                    }
                }else {
                    ToastUtil.showShortToast("已下架")
                }
            }
        }
    }

    override fun onViewCreated(view: View) {
        giftIcon = view.findViewById(R.id.giftIconView)
        giftName = view.findViewById(R.id.giftNameView)
        ownerName = view.findViewById(R.id.nameView)
        actionButton = view.findViewById(R.id.actionView)
        tips = view.findViewById(R.id.tipsView)
    }
}
