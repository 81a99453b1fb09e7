/*
 * Builds the exchange card for one puzzle reward: inflating the layout wires a grid of required
 * fragments and an exchange button, and setData fills both from a PuzzleRewardData. The fragments
 * go to the nested PuzzleCountAdapter, placed by PuzzleLayoutManager. Item clicks go to
 * PuzzleItemClickHandler and button taps go to PuzzleExchangeAction, and both receive this layout.
 * currentEid holds the eid of the reward last passed to setData, so it stays empty until the first
 * call.
 */
package com.zenmelin.oao.module.puzzle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.blankj.utilcode.util.SpanUtils
import com.torreria.uix.UILinearLayout
import com.torreria.uix.UIRoundTextView
import app.puzzle.PuzzleExchangeAction
import app.store.PropUtils

class PuzzleExchangeLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : UILinearLayout(context, set) {

    companion object {

        /**
         * Threshold for the exchange button: the button is enabled only when hasChange is above
         * this value.
         */
        private const val DEFAULT_STATE = 0

    }

    val countAdapter = PuzzleCountAdapter()

    private val animView: ImageView
    private val pieceView: TextView
    private val exchangeButton: UIRoundTextView
    private val nameView: TextView

    private val countView: TextView

    /**
     * Eid of the reward last shown by setData; empty until setData has run.
     */
    var currentEid:String = ""

    var onSelected:((String)-> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_puzzle_exchange, this)
        animView = view.findViewById(R.id.puzzle_anim_view)
        pieceView = view.findViewById(R.id.puzzle_pice_view)
        exchangeButton = view.findViewById(R.id.puzzle_exchange_view)
        nameView = view.findViewById(R.id.puzzle_name_view)
        countView = view.findViewById(R.id.puzzle_count_view)
        view.findViewById<RecyclerView>(R.id.puzzle_recycler_view).run {
            layoutManager = PuzzleLayoutManager(context)
            adapter = countAdapter
            setHasFixedSize(true)
        }
        // Both handlers are registered through the debounced helpers with the same 350 ms delay.
        countAdapter.setItemClickDebouncedDelay(350L, PuzzleItemClickHandler(this))
        exchangeButton.setClickDebouncedDelay(350L, PuzzleExchangeAction(this))
    }

    fun setData(data: PuzzleRewardData){
        currentEid = data.eid
        // loadImage returns nullable prop info for the id; when it is null the name text is set to
        // null.
        val propInfo = animView.loadImage(data.id)
        nameView.text = propInfo?.name
        val suffixText =
            PropUtils.buildDayText(
                data.type,
                data.amount.toString()
            )
        pieceView.text = suffixText
        // The counter reads hasChange/exchangeNum after a fixed label. With hasChange 1 and
        // exchangeNum 3 it shows 1/3 with the 1 coloured, because 1 < 3. setForegroundColor styles
        // the span appended just before it, so only the hasChange number is tinted.
        val builder = SpanUtils()
        builder.append("兑换次数")
        builder.append(data.hasChange.toString())
        if (data.hasChange < data.exchangeNum) builder.setForegroundColor(-0xd0d1)
        builder.append("/" + data.exchangeNum)
        val string = builder.create()
        countView.text = string
        // setNewData replaces the fragment rows that the adapter shows.
        countAdapter.setNewData(data.fragments)

        // A hasChange of 0 disables the button and applies the grey colours; any positive value
        // enables it with the active colours.
        val canExchange = data.hasChange > DEFAULT_STATE
        exchangeButton.run {
            isEnabled = canExchange
            if (canExchange) {
                setRoundButtonBackgroundColor(-0x1392)
                setTextColor(-0xe5e5e6)
                applyCustomTypeface()
            } else {
                applyCustomTypeface()
                setRoundButtonBackgroundColor(-0x5d5d5e)
                setTextColor(-0x8e8e8f)
            }
        }
    }

    /**
     * Binds one fragment requirement per row: the icon and name come from the loaded prop info, a
     * label is shown only for fragment-type props, and a haveNum/amount count follows.
     */
    class PuzzleCountAdapter : BaseQuickAdapter<PuzzleFragmentData, BaseViewHolder>(R.layout.item_puzzle_fragment_count) {

        override fun convert(holder: BaseViewHolder, item: PuzzleFragmentData) {
            val icon = holder.getView<ImageView>(R.id.icon)
            val propInfo = icon.loadImage(item.id)
            holder.setText(R.id.name, propInfo?.name)
            // The label is hidden when the prop type differs from fragment, including when the
            // prop info is null.
            holder.setGone(R.id.label, propInfo?.type != "fragment")
            val builder = SpanUtils()
            builder.append(item.haveNum.toString())
            // Example: haveNum 2 and amount 5 render 2/5 with the 2 tinted; haveNum 5 renders 5/5
            // untinted.
            if (item.haveNum < item.amount)
                builder.setForegroundColor(-0xd0d1)
            builder.append("/${item.amount}")
            holder.setText(R.id.count, builder.create())
        }
    }

}
