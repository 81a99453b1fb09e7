/*
 * Starts an entry effect once its resource data arrives. It builds a replace map of text, VIP
 * image and avatars, fetches couple info off the main thread, and then configures and plays the
 * view through EffectViewSetup. The host's visible and finished flags gate the start, and the
 * host's resource is always overwritten first.
 */
package app.gift

import android.view.View
import app.avatar.MetaInfo
import app.avatar.parseFontColor
import app.prop2.PropDataModel
import app.net.ApiClient
import com.zenmelin.oao.module.gifts.data.EntryEffect
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class EntryEffectHandler(
    private val host: SaluteAnimationController,
    private val view: UIAnimatableView,
    private val animConfig: MetaInfo,
    private val entryEffect: EntryEffect,
) : (Any, PropDataModel?) -> Unit {
    override fun invoke(v: Any, data: PropDataModel?) {
        // Stored before the null check, so a null result also clears the host's resource.
        host.resource = data
        if (data != null) {
            // Skips the start when the host is already visible or finished.
            if (!host.isVisible && !host.isFinished) {
                host.setClickEnabled(true)
                // Stops any animation still running so the new source replaces it.
                if (view.isPlaying2()) view.stop()
                val fontColor = data.parseFontColor()
                val filePath = data.files["yulan"]?.absolutePath
                val replaceMap =
                    mutableMapOf<String, Any>(
                        "text" to EntryTextStyler(entryEffect, fontColor, host),
                    ).apply {
                        // vip入场特效
                        if (animConfig.forVip && entryEffect.user.isVip == true) {
                            val vipLevel = entryEffect.user.vipLevel
                            // The user's level must reach the configured level. For example, with
                            // a configured vipLevel of 3, a user at level 5 gets the "key" image
                            // and a user at level 2 does not.
                            if (animConfig.vipLevel <= vipLevel) {
                                put("key", EntryEffectImageProvider(entryEffect))
                            }
                        }
                        // Put for every entry, whatever the VIP check decides.
                        put("tx_key1", EntryAvatarLoader(host, entryEffect))
                    }

                // 回调
                val onSuccess =
                    EffectViewSetup(
                        host = host,
                        filePath = filePath,
                    )

                // Both consumers call onSuccess with the same map, so playback starts whether or
                // not the request succeeds. Only a successful response adds "tx_key2".
                ApiClient.getApiService()
                    .getUserCoupleInfo(entryEffect.user.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CoupleResultConsumer(
                            callback = onSuccess,
                            view = view,
                            replaceMap = replaceMap,
                            host = host,
                        ),
                        CoupleErrorConsumer(
                            callback = onSuccess,
                            view = view,
                            replaceMap = replaceMap,
                        ),
                    )
            }
        } else {
            // Without resource data, clicks on the host are turned off.
            host.setClickEnabled(false)
        }
    }
}
