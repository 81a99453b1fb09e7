/*
 * Binds wedding time slots: each row shows its start-end text and exactly one of three states,
 * booked, expired or open, by toggling three views. Only open slots show the selection view and
 * register it as a child click for the adapter's listener.
 */
package com.zenmelin.oao.module.wedding.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.wedding.data.BookingTimeInfo
import com.zenmelin.oao.util.ResourceUtil

class WeddingBookingTimeListAdapter
    : BaseQuickAdapter<BookingTimeInfo, BaseViewHolder>(R.layout.layout_wedding_booking_time_item) {

    override fun convert(helper: BaseViewHolder, item: BookingTimeInfo) {
        val time = helper.getView<TextView>(R.id.time)
        val expiredView = helper.getView<View>(R.id.expiredView)
        val bookedStatus = helper.getView<ImageView>(R.id.booked_status)
        val selectedView = helper.getView<ImageView>(R.id.selectedView)
        // Booked is tested before expired, so a slot that is both shows as booked; each branch
        // sets all three visibilities because rows are recycled.
        when {
            item.booked -> {
                bookedStatus.visibility = View.VISIBLE
                selectedView.visibility = View.GONE
                expiredView.visibility = View.GONE
                time?.setTextColor(ResourceUtil.getColor(R.color.dove_gray))
            }
            item.expired -> {
                bookedStatus.visibility = View.GONE
                selectedView.visibility = View.GONE
                expiredView.visibility = View.VISIBLE
                time?.setTextColor(ResourceUtil.getColor(R.color.dove_gray))
            }
            else -> {
                bookedStatus.visibility = View.GONE
                // Selected state mirrors availability, so an open but unavailable slot shows an
                // unselected view.
                selectedView.isSelected = item.available
                helper.addOnClickListener(R.id.selectedView)
                selectedView.visibility = View.VISIBLE
                expiredView.visibility = View.GONE
                time?.setTextColor(ResourceUtil.getColor(R.color.white))
            }
        }
        time.text = "${item.startTime}-${item.endTime}"

    }

}
