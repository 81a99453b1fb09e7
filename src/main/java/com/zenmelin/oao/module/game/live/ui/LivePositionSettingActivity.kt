/*
 * Sets the live room's seat count by choosing among three radio buttons mapped to 0, 4 and 8.
 * initView checks the button for LiveRoomManager.seatsCount, and the listener keeps
 * selectedSeatNum in step. The choice is applied on back: an unchanged count just closes,
 * otherwise a seat setting request is sent and the screen closes only on a true reply.
 */
package com.zenmelin.oao.module.game.live.ui

import android.widget.RadioGroup
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import app.live.room.LiveRoomManager
import app.room.manage.RoomManageView
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomView

class LivePositionSettingActivity : TitleBarMVPActivity<RoomManageView>(), RoomView {

    companion object {

    }

    private var radioGroup: RadioGroup? = null
    /**
     * Both are replaced by the room's count in initView.
     */
    private var initialSeatNum: Int = 8
    var selectedSeatNum: Int = 8

    override fun initData() {
        radioGroup = findViewById(R.id.radioGroupView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_position_setting
    }

    override fun createPresenter(): RoomManageView {
        return RoomManagePresenter(this)
    }

    override fun onBackPressed() {
        if (selectedSeatNum == initialSeatNum) {
            finish()
        } else {
            // Arrange mode forbids zero seats, so the screen stays open with a toast.
            if (LiveRoomManager.isArrange && selectedSeatNum == 0) {
                showToast("排麦模式下位置数量不能设置为0")
            } else {
                val setting = Live.CSeatSetting.newBuilder()
                    .setRoomNo(LiveRoomManager.getRoomNo())
                    .setNum(selectedSeatNum)
                    .setType(Defined.PositionType.POSITION_SEAT)
                    .build()
                // The subscription is registered with the presenter, and a false reply or an error
                // keeps the screen open with a toast.
                getPresenter()?.addDisposable(
                    NettyFacade.sendForResult(setting)
                        .subscribe({
                            if (it == true) {
                                if (isFinishing) return@subscribe
                                finish()
                            } else {
                                showToast("房间位置设置失败")
                            }
                        }, {
                            showToast("房间位置设置失败")
                        })
                )
            }
        }
    }

    override fun initView() {
        initialSeatNum = LiveRoomManager.seatsCount
        selectedSeatNum = initialSeatNum
        radioGroup?.check(
            when (initialSeatNum) {
                0 -> R.id.rb_position_1
                4 -> R.id.rb_position_2
                else -> R.id.rb_position_3
            }
        )
    }

    override fun initListener() {
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            selectedSeatNum = when (checkedId) {
                R.id.rb_position_1 -> 0
                R.id.rb_position_2 -> 4
                else -> 8
            }
        }
    }
}
