/*
 * Groups the Gson shapes for a guardian query: Result carries a freeGuard flag, an optional list
 * of users and the caller's own entry. User implements the adapter library's MultiItemEntity, so
 * it can be placed directly in a multi-type list and always reports item type 2. Age is not sent
 * in the JSON. It is computed on each read from birthday, a millisecond timestamp, against the
 * clock that AppController provides. User is open, so list rows can subclass it.
 */
package com.zenmelin.oao.module.usercenter.result

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.AppController
import java.util.Calendar

class GuardianResponse {
    class Result(
        @SerializedName("freeGuard")
        var freeGuard: Boolean = false,
        @SerializedName("items")
        var items: List<User>?,
        @SerializedName("myGuard")
        val myGuard: User?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (freeGuard != other.freeGuard) return false
            // User does not override equals, so two lists are equal only when they hold the same
            // User instances in the same order.
            if (items != other.items) return false
            if (myGuard != other.myGuard) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (freeGuard) 1 else 0
            result = 31 * result + (items?.hashCode() ?: 0)
            result = 31 * result + (myGuard?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Result(freeGuard=$freeGuard, items=$items, myGuard=$myGuard)"
        }


    }

    open class User(
        @SerializedName("id")
        val id: String?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("headWear")
        val headWear: String?,
        @SerializedName("sex")
        val sex: Int = 2,
        @SerializedName("birthday")
        val birthday: Long = 0L,
        @SerializedName("score")
        val score: Int?,
        @SerializedName("rank")
        val rank: Int?,
        @SerializedName("closeness")
        val closeness: Int = -1,
        @SerializedName("vip")
        var isVip: Boolean = false,
        @SerializedName("vipLevel")
        var vipLevel: Int = 0
    ): MultiItemEntity {
        // Age in whole years; 0 when the birthday is unset or lies in the future
        val age: Int
            get() {
                // Unset (0) birthdays and future birthdays both return 0 here, so a 0 age does not
                // separate those cases from a baby under one year.
                val now = AppController.get().systemCurrentTime
                if (now < birthday || birthday == 0L) return 0
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = AppController.get().systemCurrentTime
                val nowYear = calendar[Calendar.YEAR]
                val nowMonth = calendar[Calendar.MONTH]
                val nowDay = calendar[Calendar.DAY_OF_MONTH]
                // The same Calendar instance is reused for the birth date, so the current date
                // parts must be read out before timeInMillis is overwritten.
                calendar.timeInMillis = birthday
                val birthYear = calendar[Calendar.YEAR]
                val birthMonth = calendar[Calendar.MONTH]
                val birthDay = calendar[Calendar.DAY_OF_MONTH]
                var age = nowYear - birthYear
                // One year is subtracted when this year's birthday has not yet come, meaning an
                // earlier month, or the same month with an earlier day. Now March 10 and born
                // March 15 of a year 24 earlier gives 24, then 23, because the months match and 10
                // < 15. Calendar months run from 0, but only their order matters here.
                if (nowMonth <= birthMonth) {
                    if (nowMonth == birthMonth) {
                        if (nowDay < birthDay) {
                            age--
                        }
                    } else {
                        age--
                    }
                }
                return age
            }

        /**
         * The adapter uses this fixed value to choose the row layout for every User.
         */
        override fun getItemType(): Int = 2
    }
}
