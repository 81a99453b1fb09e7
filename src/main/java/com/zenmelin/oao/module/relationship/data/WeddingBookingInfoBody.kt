/*
 * Request body for booking a wedding slot, given as a day and a start time.
 */
package com.zenmelin.oao.module.relationship.data

import com.google.gson.annotations.SerializedName

class WeddingBookingInfoBody(
        @SerializedName("day")
        private var day: String?,
        @SerializedName("startTime")
        private var startTime: String?
)
