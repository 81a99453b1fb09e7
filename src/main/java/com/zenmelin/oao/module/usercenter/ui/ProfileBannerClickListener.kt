package com.zenmelin.oao.module.usercenter.ui

import com.youth.banner.listener.OnBannerListener
import u6.PictureHelper

/**
 * A tap on the profile banner previews its images (the avatar, then the profile photos) from the
 * tapped one. Nothing opens before the detail is loaded.
 */
class ProfileBannerClickListener(private val activity: UserDetailActivityV2) : OnBannerListener {

    override fun OnBannerClick(position: Int) {
        val user = activity.detailResponse?.user ?: return
        val images = ArrayList<String>()
        images.add(user.avatar)
        images.addAll(user.photos ?: ArrayList())
        PictureHelper.previewPhotos(activity, images, position)
    }
}
