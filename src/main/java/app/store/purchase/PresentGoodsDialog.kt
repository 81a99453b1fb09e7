/*
 * Confirmation dialog for gifting a store prop to a friend. onViewCreated shows the recipient's
 * avatar and name, inflates a preview layout chosen by prop type into goodsLayout, loads the
 * prop's art into it, then sets the code and info texts. bindListeners wires the confirm button:
 * after the feature check it opens the member page for expired props, simply closes for one amount
 * value, or opens a cost alert. onDismiss clears the disposables created in onViewCreated.
 */
package app.store.purchase

import app.avatar.loadImage
import app.avatar.loadAnimatable
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.avatar.MetaDataManager
import app.avatar.applyAvatarFrame
import app.format.getFriendDisplayName
import app.quiz.MultiDismissClickListener
import app.store.model.StoreGoodsCategory
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.store.data.PresentGoodsData
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ImageLoadUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * toUser supplies the header avatar and display name; presentGoodsData supplies propInfo, the code
 * shown as the commodity name and the days put into the confirm title.
 */
class PresentGoodsDialog(
    context: Context,
    val toUser: FriendResponse.Simple,
    val presentGoodsData: PresentGoodsData
) : BaseDialog(context) {

    private var goodsLayout: FrameLayout? = null
    private var avatarView: ImageView? = null
    private var nickNameView: TextView? = null
    private var commodityNameView: TextView? = null
    private var commodityButton: View? = null
    private var cancelButton: View? = null
    private var infoView: TextView? = null

    /**
     * Recreated on every onViewCreated and cleared in onDismiss, so anything added here is
     * disposed when the dialog closes.
     */
    var disposables: CompositeDisposable? = null
    /**
     * Holds the alert from the latest confirm click; each click replaces the previous reference.
     */
    var loadingDialog: AppCompatDialog? = null
    /**
     * Read once at construction, so assigning a new propInfo to presentGoodsData later does not
     * change this value.
     */
    val propInfo: PropInfo? = presentGoodsData.propInfo

    override fun getLayoutId() = R.layout.dialog_present_goods

    override fun onViewCreated(view: View) {
        disposables = CompositeDisposable()

        avatarView = view.findViewById(R.id.avatarView)
        nickNameView = view.findViewById(R.id.nickNameView)
        goodsLayout = view.findViewById(R.id.goods_layout)
        commodityButton = view.findViewById(R.id.tv_commodity)
        cancelButton = view.findViewById(R.id.tv_cancel)
        infoView = view.findViewById(R.id.infoView)
        // loadData
        avatarView?.let {
            ImageLoadUtils.loadImage(it.context, toUser.avatar, it)
        }
        nickNameView?.text = toUser.getFriendDisplayName()
        goodsLayout?.let {
            // Maps prop type to a preview layout. Both bubble types share one layout, and both
            // ring types share another. A null or unknown type gets the generic item layout; for
            // example, "wedding_ring" gets the ring content layout.
            val layoutId = when (propInfo?.type) {
                "decoration" -> R.layout.layout_store_buy_avatar_frame_content
                "chat_bubble", "live_chat_bubble" -> R.layout.layout_store_buy_chat_bubble_content
                "info_card" -> R.layout.layout_store_buy_info_card_content
                "script_bg" -> R.layout.layout_store_buy_question_card_content
                "home_decor" -> R.layout.layout_store_buy_dress_up_content
                "single_ring", "wedding_ring" -> R.layout.layout_store_buy_ring_content
                "room_bg" -> R.layout.layout_store_buy_room_bg_content
                "microphone" -> R.layout.layout_store_buy_microphone_content
                "gift_coupon" -> R.layout.layout_store_buy_item_content
                else -> R.layout.layout_store_buy_item_content
            }
            if (layoutId != -1) {
                // Clears earlier children so goodsLayout holds exactly one preview layout.
                it.removeAllViews()
                val inflater = LayoutInflater.from(context)
                // attachToRoot is true, so the inflated root becomes goodsLayout's child at index
                // 0. The next line strips that child's background.
                inflater.inflate(layoutId, it, true)
                goodsLayout?.getChildAt(0)?.background = null
            }
        }
        // Looked up on the dialog after inflation, so the id can come from the preview layout that
        // was just inflated.
        commodityNameView = findViewById(R.id.commodity_name)
        // Each branch needs its view id to exist in the layout picked above, because
        // requireViewById throws when the id is missing. For example, "decoration" draws the frame
        // over the recipient's avatar, while "microphone", "room_bg" and "script_bg" load a
        // "preview" image into micro_icon.
        when (propInfo?.type) {
            "decoration" -> requireViewById<UICircleAvatarView>(R.id.avatar)
                    .applyAvatarFrame(toUser.avatar, propInfo?.name)

            "single_ring", "wedding_ring" -> requireViewById<UIAnimatableView>(R.id.item_icon)
                    .loadAnimatable(propInfo?.name, "preview")
            "chat_bubble" -> requireViewById<UIAnimatableView>(R.id.previewView).loadAnimatable(propInfo?.name)
            "live_chat_bubble" -> requireViewById<UIAnimatableView>(R.id.previewView).loadAnimatable(propInfo?.name)
            "microphone" -> requireViewById<ImageView>(R.id.micro_icon).loadImage(propInfo?.name, "preview")
            "room_bg" -> requireViewById<ImageView>(R.id.micro_icon).loadImage(propInfo?.name, "preview")
            "home_decor" -> requireViewById<UIAnimatableView>(R.id.svg_dress).loadAnimatable(propInfo?.name)
            "script_bg" -> requireViewById<ImageView>(R.id.micro_icon).loadImage(propInfo?.name, "preview")
            "info_card" -> requireViewById<UIAnimatableView>(R.id.iconView).loadAnimatable(propInfo?.name, "preview")
            "gift_coupon" -> requireViewById<UIAnimatableView>(R.id.item_icon).loadAnimatable(propInfo?.name, "icon")
            else -> requireViewById<UIAnimatableView>(R.id.item_icon).loadAnimatable(propInfo?.name, "preview")
        }
        commodityNameView?.text = presentGoodsData.code.toString()
        val metaId = propInfo?.metaId
        // Only a null metaId falls back to the description looked up by prop name. A non-null
        // metaId is shown as-is, even when empty.
        infoView?.text = metaId ?: MetaDataManager.getMetaById(propInfo?.name)?.desc
        infoView?.let {
            val info = it.text?.trim()
            // Visibility follows the shown text: the view is hidden only when neither metaId nor
            // the description fallback filled it.
            it.setVisibleIf(!info.isNullOrEmpty())
        }
    }

    override fun bindListeners() {
        commodityButton?.let {
            // Clicks are debounced to 100 ms.
            it.setClickDebouncedDelay(100L) {
                // Stops here when LanlavoManager reports the feature unavailable.
                if (LanlavoManager.showFeatureUnavailable()) return@setClickDebouncedDelay

                // Checks run in order: expired first (member page, then close), then the amount
                // matching StoreGoodsCategory.Activities.code (close only), and otherwise the
                // alert. An expired prop never reaches the amount check.
                if (propInfo?.expired == true) {
                    MemberActivity.Navigator.start(context)
                    dismiss()
                } else if (propInfo?.amount == StoreGoodsCategory.Activities.code) {
                    dismiss()
                } else {
                    // The title embeds presentGoodsData.days and the display name that
                    // MetaDataManager resolves from the prop name.
                    val days = presentGoodsData.days
                    val name = presentGoodsData.propInfo?.name
                    val title = "确定要花费${days}海龟币，赠送${MetaDataManager.getNameById(name)}吗？"
                    // The alert is kept in loadingDialog, and this dialog is passed to GamePanel
                    // together with 0.
                    loadingDialog = DialogUtils.createAlertDialog(context, false, "", title, "确定", "取消",
                            GamePanel(this, 0),
                            MultiDismissClickListener(22)
                    )
                }
            }
        }

        cancelButton?.let {
            it.setClickDebouncedDelay(100L) {
                dismiss()
            }
        }
    }

    /**
     * Runs after the base dismiss handling. Clearing disposes every subscription added during this
     * showing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposables?.clear()
    }

}
