/*
 * Common base for the mode's pages: it fixes the page name and always creates a PasswordPresenter
 * bound to this fragment as its view, while subclasses may replace the layout.
 */
package oao.lanlavo.ui

import app.base.MvpFragment
import app.group.view.GroupJoinView
import app.group.view.GroupNoticeView
import app.lanlavo.password.PasswordPresenter
import com.zenmelin.oao.R

abstract class LanlavoBaseFragment : MvpFragment<GroupNoticeView>(), GroupJoinView {

    override fun getLayoutId(): Int = R.layout.fragment_lanlavo_model_text

    final override fun getPageName(): String {
        return "LanlavoBaseFragment"
    }

    final override fun createPresenter(): GroupNoticeView {
        return PasswordPresenter(this)
    }
}
