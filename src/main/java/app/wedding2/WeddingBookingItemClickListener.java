/*
 * Tap handler for the two date grids of WeddingBookingActivity. Mode 0 serves grid one and every
 * other mode serves grid two, with identical steps. Tapping a clickable date clears the previous
 * selection, marks the tapped DateItem as selected, refreshes that grid's adapter, stores the date
 * on the activity, and passes it to the LoversPropView presenter's showLoversError. A
 * non-clickable date only shows a toast.
 */
package app.wedding2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.calendar.DateItem;
import app.wedding.view.LoversPropView;

import com.zenmelin.oao.module.wedding.ui.WeddingBookingActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WeddingBookingItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;

    public final WeddingBookingActivity activity;

    public WeddingBookingItemClickListener(WeddingBookingActivity weddingBookingActivity, int mode) {
        this.mode = mode;
        this.activity = weddingBookingActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int mode = this.mode;
        WeddingBookingActivity weddingBookingActivity = this.activity;
        switch (mode) {
            case 0:
                WeddingBookingActivity.Companion companion = WeddingBookingActivity.Companion;
                List gridOneItems = weddingBookingActivity.getGridOneItems();
                if (gridOneItems != null) {
                    // A null list or a null item at position ends the click with no effect.
                    DateItem dateItem = (DateItem) CollectionsKt.getOrNull(gridOneItems, position);
                    if (dateItem != null) {
                        // A non-clickable date shows the toast and leaves the current selection
                        // and stored date untouched.
                        if (!dateItem.clickable) {
                            weddingBookingActivity.showToast("当前日期不支持预定~");
                            return;
                        }
                        // clearSelection runs before the new item is flagged, so the flag set on
                        // the next line is not undone by it.
                        weddingBookingActivity.clearSelection();
                        dateItem.selected = true;
                        BaseAdapter gridOneAdapter = weddingBookingActivity.getGridOneAdapter();
                        if (gridOneAdapter != null) {
                            // Redraws the grid so the changed selected flags are shown. A null
                            // adapter skips the redraw, but the selection and date are still
                            // stored.
                            gridOneAdapter.notifyDataSetChanged();
                        }
                        // The date is stored before the presenter is checked, so it stays selected
                        // even when there is no presenter.
                        weddingBookingActivity.setSelectedDate(dateItem.date);
                        LoversPropView loversPropView = (LoversPropView) weddingBookingActivity.getPresenter();
                        if (loversPropView != null) {
                            loversPropView.showLoversError(dateItem.date);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                WeddingBookingActivity.Companion companion2 = WeddingBookingActivity.Companion;
                List gridTwoItems = weddingBookingActivity.getGridTwoItems();
                if (gridTwoItems != null) {
                    // getOrNull returns null for a position outside the list, so an out-of-range
                    // tap on grid two also ends with no effect.
                    DateItem dateItem2 = (DateItem) CollectionsKt.getOrNull(gridTwoItems, position);
                    if (dateItem2 != null) {
                        if (!dateItem2.clickable) {
                            weddingBookingActivity.showToast("当前日期不支持预定~");
                            return;
                        }
                        weddingBookingActivity.clearSelection();
                        dateItem2.selected = true;
                        BaseAdapter gridTwoAdapter = weddingBookingActivity.getGridTwoAdapter();
                        if (gridTwoAdapter != null) {
                            gridTwoAdapter.notifyDataSetChanged();
                        }
                        // Grid two follows the same order as grid one: mark, redraw, store the
                        // date, then notify the presenter.
                        weddingBookingActivity.setSelectedDate(dateItem2.date);
                        LoversPropView loversPropView2 = (LoversPropView) weddingBookingActivity.getPresenter();
                        if (loversPropView2 != null) {
                            loversPropView2.showLoversError(dateItem2.date);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
