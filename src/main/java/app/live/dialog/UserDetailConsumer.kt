/*
 * Rx consumer that fills a user detail dialog's views from a pair of relation info and user
 * detail. The relation info reaches the cp view even when null, while profile text, avatar,
 * animations, medals and title load only when the detail response exists. The response is stored
 * on the host first, and the later medal and title block reads it back from there.
 */
package app.live.dialog

import android.text.TextUtils
import com.zenmelin.oao.http.result.LiveRelationInfo
import com.zenmelin.oao.http.result.UserResponse
import io.reactivex.rxjava3.functions.Consumer
import app.avatar.applyAvatarFrame
import app.avatar.loadAnimatable
import app.format.toNickNameViewFromUser
import com.zenmelin.oao.ktx.setVisibleIf

class UserDetailConsumer(val host: UserDetailDialog) : Consumer<Pair<LiveRelationInfo?, UserResponse.DetailResponse?>> {

    override fun accept(it: Pair<LiveRelationInfo?, UserResponse.DetailResponse?>) {
        val cpInfo = it.first
        val response = it.second
        host.cpView?.let {
            it.setCpInfo(cpInfo)
        }
        if (response != null) {
            host.detailResponse = response
            val user = response.user
            host.avatarView?.applyAvatarFrame(user.avatar, user.headWear)
            // A blank or whitespace-only city shows a fixed fallback; otherwise the untrimmed city
            // is shown.
            host.locationView?.text = if (TextUtils.isEmpty(user.getCity().trim())) "火星" else user.getCity()
            host.genderView?.setGenderAndAge(user.sex, -1)
            host.locationView?.setVisibleIf(true)
            host.nickNameView?.setNick(toNickNameViewFromUser(user))
            // The same info card is loaded twice, as separate layers keyed bg and fg.
            host.backAnimView?.let {
                it.loadAnimatable(user.infoCard, "bg")
            }
            host.frontAnimView?.let {
                it.loadAnimatable(user.infoCard, "fg")
            }
            host.detailResponse?.let { detailResponse ->
                host.medalView?.let {
                    it.updateMedals(detailResponse.user.vipLevel, detailResponse.user.fascinLevel2, detailResponse.user.wealthLevel2, detailResponse.user.isVip)
                }
                host.userTitleView?.let {
                    it.loadAnimatable(detailResponse.user.titleId)
                }
            }
        }
    }
}
