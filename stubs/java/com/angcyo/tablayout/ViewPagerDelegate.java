// Stand-in for DslTabLayout (not the real library): the pager side a DslTabLayout drives and reads.
package com.angcyo.tablayout;

public interface ViewPagerDelegate {

    int onGetCurrentItem();

    /**
     * Called when the tab selection moves from fromIndex to toIndex. fromUser is true when the
     * user tapped a tab, false when the pager itself selected the page.
     */
    void onSetCurrentItem(int fromIndex, int toIndex, boolean fromUser);
}
