/*
 * Confirmation dialog that lists the props a user must buy before sending a proposal, with fixed
 * title and OK/Cancel texts. Callers add rows to items, and initData hands that list to the
 * adapter. The adapter binds each PropBuyItem row: icon, title, name, amount as "X<amount>", and
 * price with a leading drawable picked from priceTag.
 */
package app.lovers

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.loadImage
import app.relation.LoversDialogs
import app.ui2.AlertDialog2
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R

/**
 * 购买以下物品发送求婚
 */
class PropBuyDialog(context: Context) : AlertDialog2(context, LoversDialogs.dialogTheme()) {

    override fun getDefaultTitle(): CharSequence = "购买以下物品发送求婚"

    override fun getDefaultOkText(): CharSequence = "确定"

    override fun getDefaultCancelText(): CharSequence = "取消"

    override fun getLayoutId(): Int = R.layout.dialog_lovers_express_prop_buy

    private lateinit var recyclerView: RecyclerView

    val adapter = PropBuyAdapter()

    /**
     * Callers must fill this list before initData passes it to the adapter.
     */
    val items = mutableListOf<PropBuyItem>()

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Rows are laid out in a single vertical list.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        adapter.setNewData(items)
    }

    class PropBuyAdapter : BaseQuickAdapter<PropBuyItem, BaseViewHolder>(R.layout.item_lovers_express_prop_buy) {

        override fun convert(viewHolder: BaseViewHolder, item: PropBuyItem) {
            viewHolder.getView<ImageView>(R.id.propIconView).loadImage(item.iconUrl)
            viewHolder.getView<TextView>(R.id.propTitleView).text = item.title
            viewHolder.getView<TextView>(R.id.propNameView).text = item.name
            // For example, an amount of 3 shows as "X3".
            viewHolder.getView<TextView>(R.id.propAmountView).text = "X${item.amount}"
            // Price is shown as a plain number. Its styling comes from priceTag through
            // ViewTintHelper.setStartDrawable.
            val price = item.price.toString()
            val priceView = viewHolder.getView<TextView>(R.id.propPriceView)
            priceView.text = price
            ViewTintHelper.setStartDrawable(priceView, item.priceTag, true)
        }
    }

    /**
     * Row data. priceTag selects the drawable shown before the price.
     */
    class PropBuyItem(val iconUrl: String?, val title: String?, val name: String?, val amount: Int, val price: Int, val priceTag: Int)
}
