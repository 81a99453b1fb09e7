/*
 * Lazy fragment for the coupon selector panel. initViews finds the grid, page indicator and empty
 * view and forwards each grid page change to the indicator. initData reads the PostConfig argument
 * and falls back to a default PostConfig when it is absent. The setup, bind and lazy-load hooks do
 * nothing. gridAdapter and onCouponSelected are declared here but not assigned in this class.
 */
package app.gift

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.LazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.zenmelin.oao.module.gifts.result.GiftCoupon
import com.torreria.uix.UISnakeIndicator
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout

// 礼物券选择面板
class CouponSelectorFragment : LazyFragment() {

  companion object {
    /**
     * Argument key under which the PostConfig parcelable is read in initData.
     */
    private const val EXTRA_DATA = "postConfig"
  }

  // ui
  var pageIndicator: UISnakeIndicator? = null
  var gridLayout: HorizontalScrollableGridLayout? = null
  var emptyView: TextView? = null

  var gridAdapter: GiftCouponAdapter? = null

  // listener
  internal var onCouponSelected: ((GiftCoupon, Int) -> Unit)? = null

  var postConfig: PostConfig? = null

  override fun getLayoutId(): Int = R.layout.fragment_coupon_selector

  override fun getPageName() = "GiftCouponSelectorFragment"

  override fun initViews(rootView: View?) {
    gridLayout = rootView?.findViewById(R.id.coupon_gridLayout)
    pageIndicator = rootView?.findViewById(R.id.indicatorView)
    emptyView = rootView?.findViewById(R.id.emptyView)
    // Keeps the indicator in step with the grid by passing each new page index to it.
    gridLayout?.onPageChangedAction = { page ->
      pageIndicator?.onPageSelected(page)
    }
  }

  override fun initData(savedInstanceState: Bundle?) {
    postConfig = arguments?.getParcelable<PostConfig>(EXTRA_DATA) ?: PostConfig()
  }

  override fun setupWidgets() = Unit

  override fun bindData() = Unit

  override fun lazyLoad() = Unit
}
