/*
 * Shows gift packs on two pages of a ViewPager2 synced to a tab layout. Each page is a "pack"
 * StoreListFragment2 whose list is narrowed by a serializable filter passed in its arguments. The
 * two filters split packs by the pack type that MetaDataManager reports for each prop name.
 */
package com.zenmelin.oao.module.store

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenmelin.oao.module.store.data.PropInfo
import app.binding.StoreGiftPackBinding
import app.avatar.MetaDataManager
import app.mvvm.ext.MvvmFragment
import app.ring.TabSelector
import tablayout.ViewPagerTabSync

class StoreGiftPackFragment : MvvmFragment<StoreGiftPackBinding>(), TabSelector {
    
    companion object {
 
    }

    /**
     * Returns the prebuilt fragments by position instead of creating new ones, so the given list
     * fixes both the page count and the page order.
     */
    class StoreGiftPackPagerAdapter(
        fragment: Fragment,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    override fun initView() {
  
    }

    override fun initData() {
      
    }

    /**
     * binding must already be inflated when this runs, since every access uses binding!!. Page 0,
     * the NotOwnedPropFilter page, is shown first.
     */
    override fun initArguments(arguments: Bundle?) {
        listOf(
            StoreListFragment2.newInstance("pack").apply {
                this.arguments?.putSerializable("filter", NotOwnedPropFilter)
            },
            StoreListFragment2.newInstance("pack").apply {
                this.arguments?.putSerializable("filter", OwnedPropFilter)
            },

        ).let {
            binding!!.viewpager.adapter = StoreGiftPackPagerAdapter(this, it)
            ViewPagerTabSync.bind(binding!!.viewpager, binding!!.tabLayout)
            binding!!.viewpager.currentItem = 0
        }
    }

     override fun selectTab(type: String?) {
        arguments?.putString("selectedType", type)
    }

    override fun getPageName(): String {
        return "StoreGiftPackFragment"
    }

    /**
     * Keeps packs whose type is not 0, including packs with no metadata, because a null type is
     * not equal to 0. Being a Serializable object lets it be stored in a Bundle.
     */
    object NotOwnedPropFilter : (PropInfo) -> Boolean, java.io.Serializable {
        override fun invoke(prop: PropInfo): Boolean {
            return MetaDataManager.getMetaById(prop.name)?.getPackType() != 0
        }
    }

    // 只保留礼包类型为 0 的项
    object OwnedPropFilter : (PropInfo) -> Boolean, java.io.Serializable {
        /**
         * Packs with no metadata give null here and are dropped, so they appear only on the first
         * page.
         */
        override fun invoke(prop: PropInfo): Boolean {
            return MetaDataManager.getMetaById(prop.name)?.getPackType() == 0
        }
    }
}
