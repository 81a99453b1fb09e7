/*
 * Crop screen for a group avatar that reuses CropImageActivity with its own layout. A save button
 * runs the inherited cropAndCompress.
 */
package com.zenmelin.oao.module.family

import android.view.View
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.module.home.CropImageActivity

class GroupAvatarSettingActivity : CropImageActivity() {

    companion object{
        const val DEFAULT_CODE=0
    }

    private var saveButton: View? = null

    override fun initData() {
        // Keeps the base class's setup, then looks up the save button in this layout.
        super.initData()
        saveButton = findViewById(R.id.btn_save)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_avatar_crop_image
    }

    override fun initListener() {
        super.initListener()
        // Taps within one second of a previous one are ignored, so one crop runs per burst of
        // taps.
        saveButton?.setClickDebouncedDelay(1000L){
            cropAndCompress()
        }
    }
}
