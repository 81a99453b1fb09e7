/*
 * The three requests a VIP presenter exposes: user VIP info, VIP config and the gift list.
 */
package agreement

import app.base2.LifecycleView

interface VipContract : LifecycleView {
    fun getUserVipInfo()
    fun loadVipConfig()
    fun loadGiftList()
}
