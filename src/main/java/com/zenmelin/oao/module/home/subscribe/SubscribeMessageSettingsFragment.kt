/*
 * Holds a single notification switch whose change is reported only when the fragment is hidden,
 * not on each toggle. initialChecked seeds the switch in initViews, and the first onHiddenChanged
 * call is skipped.
 */
package com.zenmelin.oao.module.home.subscribe

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseFragment
import com.zenmelin.oao.R

class SubscribeMessageSettingsFragment : BaseFragment() {

    var switchView: SwitchCompat? = null

    var initialChecked: Boolean? = null

    private var ignoreNextChange: Boolean = true

    var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    companion object {

    }
    
    override fun getLayoutId(): Int = R.layout.fragment_subscribe_settings

    override fun initViews(view: View?) {
        switchView = view?.findViewById(R.id.scriptNotifySwitch)
        switchView?.isChecked = initialChecked ?: false
    }

    override fun setupWidgets() {
    }

    override fun bindData() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val checked = switchView?.isChecked
        // ignoreNextChange starts true, so the first visibility change never reports. After that,
        // each hide with the switch differing from initialChecked calls checkedListener.
        // initialChecked is never updated here, so later hides fire again while the switch still
        // differs.
        if (!ignoreNextChange && switchView != null) {
            if (hidden) {
                if (initialChecked != checked) {
                    checkedListener?.onCheckedChanged(switchView!!, checked ?: true)
                }
            }
        }
        ignoreNextChange = false
    }
    
    override fun getPageName(): String = "SubscribeMessageSettingsFragment"
}
