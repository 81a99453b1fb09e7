/*
 * Fragment hosting a paged gift grid and its page indicator. It holds the post configuration and
 * the selection callback, which GiftBoardAdapter and GiftItemClickAction read. initViews must
 * assign gridLayout before setupWidgets runs; otherwise no page-change listener is attached.
 */
package app.gift

import android.os.Bundle
import android.view.View
import app.base.LazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.torreria.uix.UISnakeIndicator
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout

class GiftSelectorFragment : LazyFragment() {

	companion object {

	}

	var pageIndicator: UISnakeIndicator? = null

	var gridLayout: HorizontalScrollableGridLayout? = null

	var gridAdapter: GiftBoardAdapter? = null

	var onGiftSelected: ((GiftInfo, Int) -> Unit)? = null
	var postConfig: PostConfig? = null

	override fun setupWidgets() {
		gridLayout?.apply {
			// Keeps the indicator in step with the grid's current page.
			onPageChangedAction = { page ->
				pageIndicator?.onPageSelected(page)
			}
		}
	}

	override fun initViews(view: View?) {
		gridLayout = view?.findViewById(R.id.gift_gridLayout)
		pageIndicator = view?.findViewById(R.id.indicatorView)
	}

	override fun initData(bundle: Bundle?) {
		// Falls back to a default PostConfig when no arguments are supplied.
		postConfig = arguments?.getParcelable<PostConfig>("postConfig") ?: PostConfig()
	}

	override fun lazyLoad() {

	}

	override fun getLayoutId(): Int = R.layout.fragment_gift_selector

	override fun bindData() {

	}

	override fun getPageName(): String = "GiftSelectorFragment"
}
