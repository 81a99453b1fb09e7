/*
 * Shows the signed-in user's membership page: a header card with level, expiry, growth progress
 * and level-protection status, and a three-column grid of benefit tiles that opens a detail
 * overlay when tapped. initView fills the shared MemberLevelIcons.memberLevels list and asks the
 * presenter for the VIP config and the user's VIP info. The presenter answers through onVipConfig
 * and onVipInfo, which store vipConfigResult and vipInfo and refresh the views. Tile taps use
 * vipConfigResult to build the overlay content and register the overlay with the global
 * PrivilegeEventBus. releaseResources clears both the shared benefit list and the bus listeners.
 */
package com.zenmelin.oao.module.member

import agreement.PrivilegeData
import agreement.PrivilegeHideListener
import agreement.VipContract
import agreement.VipManager
import agreement.VipPresenter
import agreement.VipView
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.applyAvatarFrame
import com.google.android.material.internal.ClueLoadCallback
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.VipConfigResult
import com.zenmelin.oao.http.result.VipInfo
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.member.adapter.PrivilegeAdapter
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import app.adapter.AdapterClickHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import app.base2.LifecycleView
import privilege.AvatarFramePrivilege
import privilege.ChatBubblePrivilege
import privilege.ChatRetainTip
import privilege.CustomizedTip
import privilege.EntryEffectPrivilege
import privilege.FreeChatTip
import privilege.GiftPrivilege
import privilege.LiveChatBubblePrivilege
import privilege.NickColorPrivilege
import privilege.PrivilegeEventBus
import privilege.PrivilegeRenderer
import privilege.PrivilegeSignInList
import privilege.PrivilegeSymbolList
import privilege.TitleIconPrivilege
import privilege.Vip10Builder
import privilege.Vip11Builder
import privilege.Vip11UpBuilder
import privilege.Vip2UpBuilder
import privilege.Vip5UpBuilder
import app.server.ServerUrls
import tips.MessageUtils

/**
 * Implements VipView so the presenter made in createPresenter can push results back. The view
 * fields are nullable and bound in initData, so every later use goes through safe calls.
 */
class MemberActivity : TitleBarMVPActivity<VipContract>(), VipView {

    /**
     * Created once per activity. onVipInfo replaces its rows wholesale and onVipConfig removes
     * single rows.
     */
    private val adapter = PrivilegeAdapter()

    private var recyclerView: RecyclerView? = null
    private var progressLayout: MemberProgressLayout? = null
    private var openButton: TextView? = null
    private var rewardButton: TextView? = null
    private var openMemberButton: TextView? = null
    private var avatarView: UICircleAvatarView? = null
    private var nameView: TextView? = null
    private var labelView: TextView? = null
    private var levelView: ImageView? = null
    private var protectLayout: ViewGroup? = null
    private var protectValueView: TextView? = null
    private var protectTimeView: TextView? = null
    private var cardView: ViewGroup? = null
    private var expireTipsView: View? = null
    private var protectHelperView: View? = null

    /**
     * Set only by an onVipConfig call that succeeded with a non-empty item list. Until then, tile
     * taps are ignored.
     */
    private var vipConfigResult: VipConfigResult? = null
    /**
     * Latest successful VIP info. The two buy buttons read isVip from it and treat a null value as
     * not a member.
     */
    var vipInfo: VipInfo? = null

    /**
     * Built on the first tile tap and added over android.R.id.content. Later taps reuse the same
     * instance and only change its content, visibility and animator.
     */
    private var privilegeInfoLayer: PrivilegeInfoLayer? = null

    override fun initData() {
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.nameView)
        labelView = findViewById(R.id.labelView)
        levelView = findViewById(R.id.levelView)
        recyclerView = findViewById(R.id.recyclerView)
        progressLayout = findViewById(R.id.progressView)
        openButton = findViewById(R.id.btn_open)
        rewardButton = findViewById(R.id.btn_reward)
        openMemberButton = findViewById(R.id.btn_open_member)
        protectLayout = findViewById(R.id.protectLayoutView)
        protectValueView = findViewById(R.id.protectValueView)
        protectTimeView = findViewById(R.id.protectTimeView)
        cardView = findViewById(R.id.cardView)
        expireTipsView = findViewById(R.id.expireTipsView)
        protectHelperView = findViewById(R.id.protectHelperView)

        // Three columns. Per-item span sizes come from the lookup that onVipInfo installs, so rows
        // such as headers can take a different width.
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    override fun releaseResources() {
        super.releaseResources()
        // memberLevels and PrivilegeEventBus.listeners are global. Nulling them here stops them
        // from keeping this screen's benefit items and overlay layers after it closes.
        MemberLevelIcons.memberLevels = null
        PrivilegeEventBus.listeners?.clear()
        PrivilegeEventBus.listeners = null
    }

    override fun getLayoutId(): Int = R.layout.activity_member

    override fun createPresenter(): VipContract = VipPresenter(this)

    override fun initView() {
        // The order of this list is the grid order. Each benefit carries a vipLevel that onVipInfo
        // uses to split unlocked tiles from locked ones. The list is filled before the loads below
        // start because onVipInfo reads it.
        MemberLevelIcons.memberLevels = listOf<MemberBenefit>(
            MemberBenefit.SignIn(),
            MemberBenefit.SelectedPool(),
            MemberBenefit.ChatHistory(),
            MemberBenefit.VipBadge(),
            MemberBenefit.NicknameColor(),
            MemberBenefit.ChatBubble(),
            MemberBenefit.PrivateChatGate(),
            MemberBenefit.WhoViewedMe(),
            MemberBenefit.ClearVisitRecord(),
            MemberBenefit.PinPost(),
            MemberBenefit.MemberDiscount(),
            MemberBenefit.LetterPaper(),
            MemberBenefit.MarriageProposal(),
            MemberBenefit.LiveBubble(),
            MemberBenefit.Gift(),
            MemberBenefit.GiftPermission(),
            MemberBenefit.EntryEff(),
            MemberBenefit.UpgradeNotice(),
            MemberBenefit.VipAvatarFrame(),
            MemberBenefit.CustomTitle(),
            MemberBenefit.CustomGift(),
            MemberBenefit.CustomAvatarFrame(),
            MemberBenefit.AntiKickBenefit()
        )

        // The two requests report back separately. onVipConfig removes rows from adapter.data, so
        // its removals only affect rows already placed there by onVipInfo.
        getPresenter()?.loadVipConfig()
        getPresenter()?.getUserVipInfo()

    }

    override fun initListener() {
        // The title-bar button, the protection help icon and the growth link all open the same
        // explanation page. The s query value picks the section: none, p or g.
        getTitleBar()?.setEndPrimaryViewClickListener {
            val url = ServerUrls.buildAgentUrl("member/explain.html")
            SimpleWebActivity.start(this, "", url)
        }

        protectHelperView?.setClickDebouncedDelay(350) {
            val url = ServerUrls.buildAgentUrl("member/explain.html?s=p")
            SimpleWebActivity.start(this, "", url)
        }

        progressLayout?.setGrowthClick {
            val url = ServerUrls.buildAgentUrl("member/explain.html?s=g")
            SimpleWebActivity.start(this, "", url)
        }

        // Bottom buy button. The "vip" argument tells the dialog whether the user is already a
        // member, and a successful purchase goes to PurchaseSuccessHandler.
        openButton?.setClickDebouncedDelay(350) {
            val isVip = vipInfo?.isVip ?: false
            MemberBuyDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("vip", isVip)
                }
                onResultListener = PurchaseSuccessHandler(this@MemberActivity)
            }.show(supportFragmentManager, "bottom_member_charge_layer")
        }

        rewardButton?.setClickDebouncedDelay(350) {
            startActivity(Intent(this, GiveMemberActivity::class.java))
        }

        // Top buy button. It opens the same dialog under a different fragment tag and sends the
        // result to RenewSuccessHandler instead.
        openMemberButton?.setClickDebouncedDelay(350) {
            val isVip = vipInfo?.isVip ?: false
            MemberBuyDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("vip", isVip)
                }
                onResultListener = RenewSuccessHandler(this@MemberActivity)
            }.show(supportFragmentManager, "top_member_charge_layer")
        }

        // A tap does nothing until the config has loaded, because several detail renderers are
        // built from vipConfigItems.
        adapter.setItemClickDebounced { _, _, position ->
            val item = adapter.getItem(position) ?: return@setItemClickDebounced
            val config = vipConfigResult ?: return@setItemClickDebounced

            // Items of type 0 open no detail layer
            if (item.itemType == 0) return@setItemClickDebounced

            // Builds the full-screen overlay lazily, with match_parent (-1) in both directions,
            // and keeps it for reuse. Its title, description, renderer and background animator are
            // therefore overwritten below on every tap.
            val layer = privilegeInfoLayer ?: kotlin.run {
                val content = findViewById<FrameLayout>(android.R.id.content)
                PrivilegeInfoLayer(this).also {
                    privilegeInfoLayer = it
                    content.addView(it, FrameLayout.LayoutParams(-1, -1))
                }
            }
            layer.visibility = View.VISIBLE
            layer.alertTitle.text = item.title

            // desc
            val des = item.description
            val desView = layer.subTitleText
            desView.text = des

            // Picks a renderer per benefit type. List-based renderers build their rows from the
            // config on the first tap and cache them in item.data, so later taps reuse that list.
            // Types not matched here give null, and the overlay then shows only the title and
            // description.
            val presenter: PrivilegeRenderer? = when (item) {
                is MemberBenefit.SignIn -> {
                    // Example: vipFSignInBounds 300 first adds a first-month row with the
                    // formatted 300 and a note. After that comes one row per config level whose
                    // signInBonus is above zero. Levels with a null or 0 bonus are skipped.
                    if (item.data == null) {
                        val items = mutableListOf<PrivilegeData>()
                        item.data = items

                        if (config.vipFSignInBounds > 0) {
                            val val0 = AdapterClickHelper.formatNumber(config.vipFSignInBounds, "")
                            items.add(PrivilegeData( "首月专享 首月最多可得", val0).apply { tip = "赠送会员不参与" })
                        }

                        val list = config.vipConfigItems
                        if (!list.isNullOrEmpty()) {
                            items.addAll(list.filter { (it.signInBonus ?: 0) > 0 }.map {
                                PrivilegeData("VIP" + it.level + "每月最多可获得", "${it.signInBonus}")
                            })
                        }
                    }
                    PrivilegeSignInList(item.data)
                }
                is MemberBenefit.VipBadge -> {
                    PrivilegeSymbolList()
                }

                is MemberBenefit.NicknameColor -> {
                    NickColorPrivilege()
                }

                is MemberBenefit.ChatHistory -> MessageUtils.createTip(R.drawable.m_bg_xxmy, ChatRetainTip)
                is MemberBenefit.SelectedPool -> MessageUtils.createTip(R.drawable.bg_tang, null)
                is MemberBenefit.WhoViewedMe -> MessageUtils.createTip(R.drawable.bg_fkjl, null)
                is MemberBenefit.ClearVisitRecord -> MessageUtils.createTip(R.drawable.bg_mcjl, null)
                is MemberBenefit.PinPost -> MessageUtils.createTip(R.drawable.bg_zd, null)
                is MemberBenefit.PrivateChatGate -> MessageUtils.createTip(R.drawable.bg_slmk, FreeChatTip)
                is MemberBenefit.MemberDiscount -> MessageUtils.createTip(R.drawable.bg_hyzk, null)
                is MemberBenefit.CustomTitle -> MessageUtils.createTip(R.drawable.m_bg_zsch, CustomizedTip)
                is MemberBenefit.CustomGift -> MessageUtils.createTip(R.drawable.m_bg_dzlw, Vip10Builder.instance)
                is MemberBenefit.CustomAvatarFrame -> MessageUtils.createTip(R.drawable.m_bg_dztxk, Vip11Builder.instance)

                is MemberBenefit.AntiKickBenefit -> MessageUtils.createTip(R.drawable.m_bg_fb, Vip11UpBuilder.instance)

                is MemberBenefit.VipAvatarFrame -> {
                    if (item.data == null) {
                        // Lists only levels with a non-empty decorId. A null vipConfigItems yields
                        // an empty list rather than null, so the cache is filled and this branch
                        // builds only once.
                        item.data = config.vipConfigItems?.filter { !it.decorId.isNullOrEmpty() }?.map {
                            PrivilegeData("VIP${it.level}", it.decorId ?: "")
                        } ?: emptyList()
                    }
                    AvatarFramePrivilege(item.data ?: emptyList())
                }

                is MemberBenefit.UpgradeNotice -> MessageUtils.createTip(R.drawable.m_bg_tz, Vip5UpBuilder.instance)

                is MemberBenefit.ChatBubble -> {
                    if (item.data == null) {
                        // Same pattern as the avatar frame, keyed on chatBubbleId, with one row
                        // per level that has a bubble.
                        item.data = config.vipConfigItems?.filter { !it.chatBubbleId.isNullOrEmpty() }?.map {
                            PrivilegeData("VIP${it.level}", it.chatBubbleId ?: "")
                        } ?: emptyList()
                    }
                    ChatBubblePrivilege(item.data)
                }

                is MemberBenefit.LiveBubble -> {
                    if (item.data == null) {
                        // Same pattern, keyed on liveBubbleId.
                        item.data = config.vipConfigItems?.filter { !it.liveBubbleId.isNullOrEmpty() }?.map {
                            PrivilegeData("VIP${it.level}", it.liveBubbleId ?: "")
                        } ?: emptyList()
                    }
                    LiveChatBubblePrivilege(item.data)
                }

                is MemberBenefit.EntryEff -> {
                    if (item.data == null) {
                        // Same pattern, keyed on enterSpId. Only entry-effect rows also copy the
                        // level into sortOrder.
                        item.data = config.vipConfigItems?.filter { !it.enterSpId.isNullOrEmpty() }?.map {
                            PrivilegeData("VIP${it.level}", it.enterSpId ?: "").apply {
                                sortOrder = it.level
                            }
                        } ?: emptyList()
                    }
                    EntryEffectPrivilege(item.data)
                }
                is MemberBenefit.Gift -> {
                    if (item.data == null) {
                        // Keeps levels whose gift object is present. Both the gift id and its
                        // attachId are passed on, and a missing id becomes an empty string.
                        item.data = config.vipConfigItems?.filter { it.gift != null }?.map {
                            PrivilegeData("VIP${it.level}", it.gift?.id ?: "", it.gift?.attachId)
                        } ?: emptyList()
                    }
                    GiftPrivilege(item.data)
                }

                is MemberBenefit.GiftPermission -> MessageUtils.createTip(R.drawable.bg_xwsl, Vip2UpBuilder.instance)

                is MemberBenefit.LetterPaper -> {
                    // Unlike the cached branches, the letter-paper and marriage-proposal lists are
                    // rebuilt on every tap and never stored in item.data.
                    val data = config.vipConfigItems?.filter {
                        !it.writingPaperId.isNullOrEmpty()
                    }?.map {
                        PrivilegeData("VIP${it.level}", it.writingPaperId ?: "")
                    } ?: emptyList()
                    TitleIconPrivilege(data)
                }

                is MemberBenefit.MarriageProposal -> {
                    val data = config.vipConfigItems?.filter {
                        !it.inviteCardId.isNullOrEmpty()
                    }?.map {
                        PrivilegeData("VIP${it.level}", it.inviteCardId ?: "")
                    } ?: emptyList()
                    TitleIconPrivilege(data)
                }

                else -> null
            }

            // The layer keeps the renderer chosen for this tap, replacing the one from any earlier
            // tap.
            layer.presenter = presenter

            presenter?.addContent(layer.contentView)
            presenter?.bindTip(item, desView)

            // Background
            val colorStart = Color.argb(0, 0, 0, 0)
            val colorEnd = Color.argb(180, 0, 0, 0)
            // The previous tap's animator is cancelled and its listeners removed first, so its
            // PrivilegeHideListener cannot act on the reused layer during the new fade.
            layer.animator?.cancel()
            layer.animator?.removeAllListeners()
            // Fades the overlay backdrop from fully transparent to black at alpha 180 over 200 ms.
            // ArgbEvaluator blends each colour channel separately, because plain int interpolation
            // of packed colours would give wrong intermediate colours.
            layer.animator = ObjectAnimator.ofInt(layer, "backgroundColor", colorStart, colorEnd).setDuration(200).apply {
                interpolator = LinearInterpolator()
                setEvaluator(ArgbEvaluator.getInstance())
                addListener(PrivilegeHideListener(true, layer))
            }
            layer.animator?.start()

            layer.effectView?.resume()
            // The bus list is created on demand because releaseResources nulls it.
            // CopyOnWriteArrayList lets the list be iterated while listeners are added or removed.
            if (PrivilegeEventBus.listeners == null) {
                PrivilegeEventBus.listeners = CopyOnWriteArrayList()
            }
            PrivilegeEventBus.listeners?.add(layer)

        }
    }

    /**
     * On success, rebuilds the grid and the header card. On failure it only shows a toast with the
     * error, or an empty message, and leaves the earlier state in place.
     */
    override fun onVipInfo(success: Boolean, info: VipInfo?, error: String?) {
        dismissLoading()
        if (success && info != null) {
            vipInfo = info
            // Example: at level 3, benefits with vipLevel up to 3 form the first section, and
            // those above 3 follow a header row as a second section. At level 0 every benefit is
            // in the first section, and the vipLevel != 0 test keeps the second section empty.
            val benefits = if (info.vipLevel == 0) {
                MemberLevelIcons.memberLevels
            } else {
                MemberLevelIcons.memberLevels?.filter { info.vipLevel >= it.vipLevel }
            }.orEmpty()
            // The lookup receives the size of the first section only, not counting the header row
            // inserted at index 0 or the second section.
            val spanSizeLookup = ClueLoadCallback(benefits.size)
            adapter.setSpanSizeLookup(spanSizeLookup)
            val newData = benefits.toMutableList()
            newData.add(0, MemberBenefit.HeaderItem(if (info.vipLevel == 0) "" else ""))

            val remain = MemberLevelIcons.memberLevels?.filter {
                it.vipLevel > info.vipLevel && info.vipLevel != 0
            }.orEmpty()
            if (remain.isNotEmpty()) {
                newData.add(MemberBenefit.HeaderItem(""))
                newData.addAll(remain)
            }

            adapter.setNewData(newData)

            // Name and framed avatar come from the session user, not from the VIP info, and are
            // left unchanged when no user is stored.
            UserSession.getInstance().user?.let {
                nameView?.text = it.nickname
                avatarView?.let { view ->
                    view.applyAvatarFrame(it.avatar, it.headWear)
                }
            }

            // The banner shows only when firstVipBonus is positive. In SpanUtils each setter
            // styles the text appended just before it, so the bonus value is coloured and only the
            // final line is made small, bold and brown.
            val bonus = info.firstVipBonus
            findViewById<TextView>(R.id.bannerView).let {

                if (bonus <= 0) {
                    it.setVisibleIf(false)
                } else {
                    it.setBackgroundResource(R.drawable.banner_vip)
                    it.setVisibleIf(true)
                    SpanUtils.with(it).apply {
                        append("")
                        append(" VIP ")
                        setForegroundColor(0xffb57836.toInt())
                        append("累计签到多得")
                        append(" $bonus ")
                        setForegroundColor(0xffb57836.toInt())
                        append("")
                        appendLine()
                        append("赠送会员不参与活动")
                        setFontSize(12, true)
                        setBold()
                        setForegroundColor(0xff5d3f1d.toInt())
                        create()
                    }
                }
            }

            // 保级
            protectTimeView?.let {
                val infoExpire = info.protectTs
                it.text = if (infoExpire == 0L || infoExpire == null) {
                    ""
                } else {
                    val curTime = AppController.get().systemCurrentTime
                    // Remaining protection time in days as a Double, from epoch milliseconds.
                    // Example: 36 hours left gives 1.5 and shows 1; 6 hours gives 0.25, which is
                    // raised to 1; a time already passed shows 0.
                    val protectDays = (infoExpire - curTime) / 86400000.toDouble()
                    val fmtDays = if (protectDays <= 0.0) 0 else if (protectDays > 0.0 && protectDays < 1.0) 1 else protectDays.toInt()
                    AdapterClickHelper.formatNumber(fmtDays, "")
                }
            }

            val protectTarget = info.protectTarget
            val protectValue = info.protectValue ?: 0
            protectValueView?.let {
                // A null or zero target shows "--". Otherwise a fraction such as 40/100 is shown
                // while the value is below the target.
                if (protectTarget == null || protectTarget == 0) {
                    it.text = "--"
                } else {
                    if (protectTarget > protectValue) {
                        it.text = "$protectValue/${protectTarget}"
                    } else {
                        it.text = ""
                    }
                }
            }

            // Non-members see both buy buttons. The level icon, progress bar, expiry tip and
            // protection section are hidden.
            if (info.vipLevel == 0 && !info.isVip) {
                openMemberButton?.setVisibleIf(true)
                openButton?.setVisibleIf(true)
                openButton?.text = ""
                progressLayout?.setVisibleIf(false)
                levelView?.setVisibleIf(false)
                labelView?.text = ""
                expireTipsView?.setVisibleIf(false)
                protectLayout?.setVisibleIf(false)
            } else {
                protectLayout?.setVisibleIf(true)
                // An expiry in the future gets gold text, a gold card and an expiry date. A lapsed
                // membership keeps the level and progress visible but turns grey and shows the
                // expiry tip.
                if (info.expireTs > AppController.get().systemCurrentTime) {
                    expireTipsView?.setVisibleIf(false)
                    nameView?.setTextColor(0xff603c14.toInt())
                    labelView?.setTextColor(0xff603c14.toInt())
                    progressLayout?.setTextColor(0xffb57836.toInt())
                    progressLayout?.setGrowthHelpIcon(R.drawable.icon_member_wenhao2)
                    progressLayout?.setFgShaderColorArray(intArrayOf(0xffe5d2a5.toInt(), 0xffb88d42.toInt()))
                    labelView?.let {
                        // expireTs is formatted as epoch milliseconds in the device's default
                        // locale and time zone.
                        it.text = "" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(info.expireTs)
                    }
                    cardView?.setBackgroundResource(R.drawable.card_vip2)
                } else {
                    expireTipsView?.setVisibleIf(true)
                    nameView?.setTextColor(0xff525252.toInt())
                    labelView?.setTextColor(0xff525252.toInt())
                    progressLayout?.setTextColor(0xff525252.toInt())
                    progressLayout?.setGrowthHelpIcon(R.drawable.icon_member_wenhao)
                    progressLayout?.setFgShaderColorArray(intArrayOf(0xffe5d2a5.toInt(), 0xff6f6f6f.toInt()))
                    labelView?.text = ""
                    cardView?.setBackgroundResource(R.drawable.card_vip_hui)
                }

                openMemberButton?.setVisibleIf(false)
                openButton?.setVisibleIf(true)
                openButton?.text = ""

                progressLayout?.setVisibleIf(true)

                levelView?.setVisibleIf(true)
                // The level icon resource is looked up from the numeric vipLevel.
                levelView?.setImageResource(MemberLevelIcons.getLevelIconRes(info.vipLevel))

                progressLayout?.setStartValue(info.vipLevel, info.levelStartValue)
                progressLayout?.setGrowthValue(info.growthValue)

                // A null or zero end value is treated as the top level: a full bar and an end
                // value of -1. Example: start 1000, end 3000 and growth 1800 give
                // setProgress(2000, 800), about 40%. The next-level label is capped at 11.
                val end = info.levelEndValue
                if (end == null || end == 0) {
                    progressLayout?.setProgress(100, 100, true)
                    progressLayout?.setEndValue(min(info.vipLevel + 1, 11), -1)
                } else {
                    progressLayout?.setProgress(end - info.levelStartValue, info.growthValue - info.levelStartValue, true)
                    progressLayout?.setEndValue(min(info.vipLevel + 1, 11), end)
                }
            }

            // Runs after every view update on success, so VipManager holds the same info the
            // screen shows.
            VipManager.updateVipInfo(info)
        } else {
            showToast(if (error.isNullOrEmpty()) "" else error)
        }
    }

    /**
     * Back closes an open overlay first and leaves the activity only when no overlay is showing.
     */
    override fun onBackPressed() {
        if (privilegeInfoLayer?.visibility == View.VISIBLE) {
            privilegeInfoLayer?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stores the config only when the call succeeded and returned at least one item. It then drops
     * grid rows when no level offers writing paper or invite cards. Each check removes at most one
     * row, the first match.
     */
    override fun onVipConfig(success: Boolean, data: VipConfigResult?, error: String?) {
        dismissLoading()
        val list = data?.vipConfigItems
        if (success && !list.isNullOrEmpty()) {
            this.vipConfigResult = data
            val hasWritingPaper = list.any { !it.writingPaperId.isNullOrEmpty() }
            if (!hasWritingPaper) {
                val index = adapter.data.indexOfFirst { it.code == "" }
                if (index != -1) {
                    adapter.remove(index)
                }
            }
            val hasInviteCard = list.any { !it.inviteCardId.isNullOrEmpty() }
            if (!hasInviteCard) {
                val index = adapter.data.indexOfFirst { it.code == "" }
                if (index != -1) {
                    adapter.remove(index)
                }
            }
        } else {
            showToast(if (error.isNullOrEmpty()) "" else error)
        }
    }

    companion object Navigator {

        /**
         * Starts the screen with a plain Intent, so any Context works. A non-activity context may
         * need extra intent flags that this method does not add.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MemberActivity::class.java))
        }

    }

}
