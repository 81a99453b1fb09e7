/*
 * Shows one medal type's current value, an explanation text and a list of levels. The hosting code
 * passes medal type, value and level through newInstance's argument bundle. initData copies the
 * type and value into fields, initViews binds the views and builds MedalLevelListAdapter from the
 * type, and bindData passes the type to the presenter. Results come back through onGiftList, which
 * either loads the returned list into the adapter or shows the message.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpFragment
import app.base2.LifecycleView
import app.contract.GiftListView
import app.contract.DoneView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.adapter.MedalLevelListAdapter
import usercenter.MedalPresenter

class MedalLevelFragment : MvpFragment<LifecycleView>(), GiftListView {
    override fun getLayoutId() = R.layout.fragment_medal_level

    override fun getPageName(): String = "MedalLevelFragment"

    override fun createPresenter(): LifecycleView = MedalPresenter(this)

    /**
     * Value shown in tv_medal_value; stays 0 until initData reads the arguments, and is 0 when the
     * argument is missing.
     */
    private var value = 0
    /**
     * Default used when no medalType argument is given; any other string selects the second
     * explanation text.
     */
    private var medalType = "charmMedal" // 勋章类型参数

    private var medalLabel: TextView? = null
    private var medalValue: TextView? = null
    private var explanationText: TextView? = null
    private var levelLabel: TextView? = null
    private var medalRecycler: RecyclerView? = null

    private var levelAdapter: MedalLevelListAdapter? = null

    companion object {
        /**
         * A null value is stored as 0 and a null level as 1; a null medalType is stored as is and
         * replaced by charmMedal in initData.
         */
        fun newInstance(medalType: String?, value: Int?, level: Int?): MedalLevelFragment
        {
            val fragment = MedalLevelFragment()
            val args = Bundle()
            args.putString("medalType", medalType)
            args.putInt("value", value ?: 0)
            args.putInt("level", level ?: 1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupWidgets() {
    }

    override fun initViews(view: View?) {
        medalLabel = view?.findViewById(R.id.tv_medal_label)
        medalValue = view?.findViewById(R.id.tv_medal_value)
        explanationText = view?.findViewById(R.id.tv_explanation)
        levelLabel = view?.findViewById(R.id.tv_level_label)
        medalRecycler = view?.findViewById(R.id.recycle_medal)

        // The adapter takes medalType at this point, so a non-default type reaches it only if
        // initData has already run.
        levelAdapter = MedalLevelListAdapter(medalType)

        medalRecycler?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = levelAdapter
        }

        medalLabel?.text = if (medalType == "charmMedal") "" else ""
        medalValue?.text = value.toString()
        // Only the exact string charmMedal picks the first text; every other type gets the second.
        explanationText?.text = if (medalType =="charmMedal") "收礼可以获得魅力值，魅力值越高，获得魅力勋章等级越高。魅力等级如下：" else "送礼可以获得富豪值，富豪值越高，获得富豪勋章等级越高。富豪等级如下："
        levelLabel?.text = if (medalType == "charmMedal") "" else ""
    }

    override fun initData(bundle: Bundle?) {
        // A missing arguments bundle and a missing key both yield 0.
        value = arguments?.getInt("value", 0) ?: 0
        arguments?.getInt("level", 1)
        medalType = arguments?.getString("medalType") ?: "charmMedal"
    }

    override fun bindData() {
        (presenter as DoneView?)?.onDone(medalType)
    }

    override fun onGiftList(msg: String, success: Boolean, list: List<Any>?) {
        if (success) {
            // The adapter's element type is cast to Any? so the untyped result list can be passed
            // straight in.
            @Suppress("UNCHECKED_CAST")
            (levelAdapter as BaseQuickAdapter<Any?, *>?)?.setNewData(list)
        } else {
            showToast(msg)
        }
    }
}
