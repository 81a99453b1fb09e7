/*
 * Gson-mapped monthly check-in calendar plus make-up check-in cost and start; every parameter has
 * a default, so keys missing from the JSON keep that default.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class NestCheckCalendarInfo (
  @SerializedName("calendar") val calendarList: List<CheckCalendar>? = null,
  @SerializedName("complementCost") val complementCost: Int = 0,
  @SerializedName("month") val month: String? = null,
  @SerializedName("needComplement") val needComplement: Int? = null,       // 当天是否需要补签到
  @SerializedName("startDate") val startDate: Long? = null // 开始补签时间 时间戳
)
