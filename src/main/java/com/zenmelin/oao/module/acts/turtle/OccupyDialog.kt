/*
 * The bottom sheet reads a TravelOccupy from its arguments once the view exists. It writes the
 * island count and the coin total into the reward layout and highlights both numbers. The binding
 * exists only between onCreateView and onDestroyView. onViewCreated returns early, leaving the
 * layout's default text and an unwired button, if the argument or the binding is missing.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetDialogFragment
import app.binding.TokenRewardsBinding
import com.blankj.utilcode.util.SpanUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.ktx.setClickDebouncedDelay

/**
 * Shows an island occupation (TravelOccupy under "data"): the islands occupied and the coins they
 * brought. The button closes it.
 */
class OccupyDialog : BaseBottomSheetDialogFragment() {

    var binding: TokenRewardsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TokenRewardsBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val occupy = requireArguments().getParcelable<TravelOccupy>("data") ?: return
        val binder = binding ?: return
        // The 350 ms debounce keeps a quick double tap from calling dismissNow twice.
        binder.button.setClickDebouncedDelay(350L) { dismissNow() }
        // The literal is a Long because it exceeds Int.MAX_VALUE. toInt keeps the same 32 bits as
        // a colour int.
        val highlightColor = 0xFFFBE633.toInt()
        // Each setForegroundColor colours only the append just before it, so only the two numbers
        // are highlighted.
        SpanUtils.with(binder.descView)
            .append("占领岛屿")
            .append("${occupy.count}").setForegroundColor(highlightColor)
            .append("座，获得纪念币")
            .append("${occupy.coin}").setForegroundColor(highlightColor)
            .create()
        // For example, a coin value of 30 shows "+30".
        binder.textView.text = "+${occupy.coin}"
    }
}
