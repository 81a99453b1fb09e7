/*
 * Shows a prize wheel built from a price and an item list passed in the launching intent, then
 * runs one paid draw per button press. A press requests a result from the API, spins the wheel so
 * the returned index lands at item 0's position, then applies the rewards and shows a prize
 * dialog. The isDrawing flag is shared by the click handler, the response callbacks, the animation
 * listener and back handling, so repeat draws and leaving are refused while a draw is in progress.
 */
package com.zenmelin.oao.module.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.ApiResponse
import app.net.ApiClient
import com.zenmelin.oao.http.observer.ApiObserver
import com.zenmelin.oao.http.result.LuckyDrawResp
import com.zenmelin.oao.http.result.LuckyWheelConfig
import com.zenmelin.oao.manager.BackpackManager
import com.zenmelin.oao.manager.SoundManager
import com.zenmelin.oao.module.game.playSound
import com.zenmelin.oao.util.ClueUtil
import com.zenmelin.oao.util.PriceUtil
import com.zenmelin.oao.widget.dialog.PrizeDialog
import com.zenmelin.oao.widget.dialog.PrizeDialogInfo
import com.zenmelin.oao.widget.luckywheel.LuckyWheelItemView
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.util.ScreenUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.random.Random

class LuckyWheelActivity : BaseActivity() {

    companion object {
        /**
         * The "price" and "items" extra keys must match the ones handleIntent reads back.
         */
        fun start(context: Activity, price: LuckyWheelConfig.Price, items: ArrayList<LuckyWheelConfig.LuckyItem>) {
            context.apply {
                val intent = Intent()
                intent.setClass(context, LuckyWheelActivity::class.java)
                intent.putExtra("price", price)
                intent.putParcelableArrayListExtra("items", items)
                startActivity(intent)
            }
        }
    }

    private var price: LuckyWheelConfig.Price? = null
    private var items: ArrayList<LuckyWheelConfig.LuckyItem>? = null

    private lateinit var wheelView: FrameLayout
    private lateinit var priceTextView: TextView
    private lateinit var btnDrawLucky: FrameLayout
    private lateinit var btn_close: ImageView

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        price = intent?.getParcelableExtra("price")
        items = intent?.getParcelableArrayListExtra("items")
    }

    override fun setLayoutId(): Int = ResourceHelper.getLayoutId("activity_lucky_wheel")

    override fun bindView() {
        super.bindView()
        // Missing extras show a "data fetch failed" toast and finish before any view is looked up.
        if (price == null || items == null) {
            showToast("数据获取失败")
            finish()
            return
        }
        wheelView = findViewById(ResourceHelper.getViewId("wheelView"))
        priceTextView = findViewById(ResourceHelper.getViewId("text"))
        btnDrawLucky = findViewById(ResourceHelper.getViewId("btnDrawLucky"))
        btn_close = findViewById(ResourceHelper.getViewId("btn_close"))
        refreshUI()
    }

    override fun bindData() {
    }

    override fun bindEvent() {
        btnDrawLucky.setOnClickListener {
            // The flag is set before the request, so taps during both the network call and the
            // spin are refused. It is cleared on failure, on an unsuccessful response, or when the
            // spin ends.
            if (isDrawing) {
                showToast("正在抽奖")
            } else {
                isDrawing = true
                playSound(38)
                ApiClient.getApiService().getLuckyDrawResp()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiObserver<ApiResponse<LuckyDrawResp>>() {
                            override fun onResponse(t: ApiResponse<LuckyDrawResp>) {
                                // Only a successful response that carries data starts a spin.
                                // Otherwise the flag is cleared, so the user can try again.
                                if (t.isSuccess() && t.data != null) {
                                    startRotation(t.data!!)
                                } else {
                                    isDrawing = false
                                    showToast(t.msg)
                                }
                            }

                            override fun onFailure(e: Throwable?) {
                                showToast("抽取失败")
                                isDrawing = false
                            }
                        })
            }
        }
        btn_close.setOnClickListener {
            onBackPressed()
        }
    }

    private var isDrawing = false

    private fun startRotation(prize: LuckyDrawResp) {
        // Item i is drawn at i * preDegree clockwise, so turning the wheel by (size - index) *
        // preDegree brings it to item 0's spot. Example: 8 items, index 3 gives targetIndex 5 and
        // 225 degrees, and 135 + 225 = 360. Index 0 gives one extra full turn.
        val targetIndex = items!!.size - prize.index
        val random = Random(System.currentTimeMillis())
        // 3 to 6 full turns before stopping on the won item
        val cycle = random.nextInt(4) + 3

        val preDegree = 360f / items!!.size
        // spin lasts 4 to 6 seconds
        val seconds = random.nextInt(3) + 4
        // The previous layer type is saved here and restored in onAnimationEnd. The wheel renders
        // on a hardware layer only while spinning.
        val layType = wheelView.layerType
        wheelView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Every draw animates from rotation 0. The end value is the target offset plus the 3 to 6
        // full turns.
        val animator = ObjectAnimator.ofFloat(wheelView, "rotation", 0f, targetIndex * preDegree + cycle * 360)
        animator.duration = (seconds * 1000).toLong()
        // Deceleration at the end makes the wheel ease into its final angle.
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) = Unit

            // Stops the spin sound, restores the layer, clears the flag, and only then applies the
            // prize.
            override fun onAnimationEnd(animation: Animator?) {
                SoundManager.getInstance().getPlayer()?.stop()
                wheelView.setLayerType(layType, null)
                isDrawing = false
                updateBackpack(prize)
            }

            override fun onAnimationCancel(animation: Animator?) = Unit

            override fun onAnimationStart(animation: Animator?) {
                playSound(37)
            }
        })
        animator.start()
    }

    private fun updateBackpack(prize: LuckyDrawResp) {
        playSound(36)
        // After ClueUtil processes all rewards, every reward except ids "10001" and "10002" is
        // also added to the backpack.
        ClueUtil.handleRewards(prize.rewards)
        prize.rewards.forEach { item ->
            if (item.id != "10001" && item.id != "10002") {
                BackpackManager.getInstance().addItem(item.id, item.count)
            }
        }

        // The dialog looks up the item by the server's index. It is skipped if the activity is
        // already finishing.
        val prizeItem = items?.get(prize.index).takeUnless { isFinishing } ?: return
        PrizeDialog(this@LuckyWheelActivity, PrizeDialogInfo("", prizeItem.name, prizeItem.icon, prizeItem.count)).showDialog()
    }

    /**
     * Leaving is blocked with a "drawing, please wait" toast until the draw completes.
     */
    override fun onBackPressed() {
        if (!isDrawing) {
            super.onBackPressed()
        } else {
            showToast("正在抽奖，请稍等")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        // The label is the amount followed by the price type's name, with that type's icon on the
        // left.
        priceTextView.text = "${price!!.amount}${PriceUtil.getName(price!!.type)}"
        priceTextView.setCompoundDrawablesWithIntrinsicBounds(PriceUtil.getIcon(price!!.type), 0, 0, 0)

        val count = items!!.size
        val preDegree = 360f / count
        val cHeight = ScreenUtil.dp2px(this, 140f)

        // Despite the name, this is the circumference 2πr with r = cHeight. Divided by count, it
        // gives each segment's width. Example: cHeight 140 px and 8 items gives about 879.6 / 8 ≈
        // 110 px.
        val cRadius = 2 * cHeight * Math.PI
        val cWidth = cRadius / count
        for (i in 0 until count) {
            val item = items!![i]
            // Segment colors alternate by index parity.
            val bgColor = if (i % 2 == 0) Color.rgb(255, 174, 240) else Color.rgb(255, 224, 248)
            val itemView = LuckyWheelItemView(this, item, cWidth, preDegree, cHeight, bgColor)
            // Each segment pivots at its bottom centre. Since every segment is cHeight tall and
            // top-centred, all of them fan out around one point cHeight below the wheel's top.
            itemView.pivotX = (cWidth / 2).toFloat()
            itemView.pivotY = cHeight.toFloat()
            itemView.rotation = i * preDegree
            val lp = FrameLayout.LayoutParams(cWidth.toInt(), cHeight)
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            wheelView.addView(itemView, lp)
        }
    }

    override fun finish() {
        super.finish()
        // This exit animation applies to every finish, including the early one for missing data.
        overridePendingTransition(ResourceHelper.getAnimId("anim_none"), ResourceHelper.getAnimId("activity_slide_bottom_out"))
    }

}
