/*
 * Collects a group name, an avatar file and a location label, then asks the presenter to upload
 * and create the group, with the outcome arriving through onFamilyInfoLoaded. The location label
 * is set either from the picker dialog or, after the location-enabled check and permission grant,
 * from LocationObservable, whose results go to GroupCityLocationConsumer and
 * GroupLocationErrorConsumer. After a successful create, the first loot entry updates balances and
 * an invite is created; success and failure of that invite both end in finishOrOpenChat.
 * routeToGroup, read from the launching intent, decides whether that step opens the group chat or
 * just finishes. Async work is registered with the presenter via addDisposable.
 */
package com.zenmelin.oao.module.family

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyResponse
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.LocationUtil
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.AppController
import app.family.FamilyFileUploadView
import app.family.FamilyInfoView
import de.hdodenhof.circleimageview.CircleImageView
import app.net.DialogClickHandler
import location.LocationObservable
import app.family.group.GroupAvatarPickAction
import app.family.group.GroupCityLocationConsumer
import app.family.group.GroupCreateInviteHelper
import app.family.group.GroupCreateLocationTextAction
import app.family.group.GroupLocationErrorConsumer
import app.family.group.GroupNameFilter
import io.reactivex.rxjava3.core.Observable
import java.io.File
import app.util2.DisplayUtil
import io.reactivex.rxjava3.functions.Consumer
import app.location.LocationPickerArgs
import app.island.toCardInfo
import app.model5.ItemRecord
import permission.MessageUtils
import u6.PictureHelper
import app.family3.GroupCreatePresenter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class GroupCreateActivity : TitleBarMVPActivity<FamilyFileUploadView>(), FamilyInfoView {
    /**
     * Nothing in this class assigns it; the create click refuses to continue while it is null,
     * except in the local environment.
     */
    var avatarFile: File? = null
    /**
     * Defaults to true and is only changed by the "routeToGroup" intent extra; finishOrOpenChat
     * reads it.
     */
    var routeToGroup: Boolean = true

    var avatarView: CircleImageView? = null
    var inputView: EditText? = null
    var locationTextView: TextView? = null
    var locationView: View? = null
    var locationSubView: View? = null

    var createButton: View? = null
    /**
     * Built lazily on the first tap of locationView and reused on later taps; reset in
     * releaseResources.
     */
    var locationDialog: LocationPickerArgs? = null

    override fun initData() {
        avatarView = findViewById(R.id.avatarView)

        createButton = findViewById(R.id.btn_create)
        inputView = findViewById(R.id.inputView)
        locationTextView = findViewById(R.id.locationTextView)
        locationView = findViewById(R.id.locationView)
        locationSubView = findViewById(R.id.locationSubView)

        // Append the group name filter to the filters already set on the input
        inputView?.let { editText ->
            editText.filters = arrayOf(*editText.filters, GroupNameFilter())
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        // Checks run in order: empty name, then missing avatar, then upload. For example, "   "
        // trims to "" and only shows a toast, with no request made.
        createButton?.setClickDebouncedDelay(100L) {
            val groupName = inputView?.text.toString().trim()
            if (groupName.isEmpty()) {
                showToast("请先输入群名称")
            } else {
                // A group photo is only optional in the local environment
                if (avatarFile == null && !AppController.get().isLocalEnv()) {
                    showToast("请先上传相应的群照片")
                } else {
                    showLoadingDialog("正在创建...", true)
                    // The loading dialog shown here is dismissed in onFamilyInfoLoaded; the
                    // location label's current text is sent as the third argument.
                    getPresenter()?.uploadFamilyImage(avatarFile, groupName, locationTextView?.text.toString())
                }
            }
        }

        avatarView?.setClickDebouncedDelay(100L) {
            PictureHelper.launchFromActivity(this, callback = GroupAvatarPickAction(this))
        }
        locationSubView?.setClickDebouncedDelay(100L) {
            // The permission request only runs when location services are on; otherwise a settings
            // dialog is shown instead.
            if (LocationUtil.isLocationEnabled(this)) requestLocationPermission()
            else DialogUtils.createCancelDialog(this, "服务", "请在设置中开启定位服务，否则无法获取位置信息", "去开启", DialogClickHandler(this, 6))
        }
        locationView?.setClickDebouncedDelay(100L) {
            // onConfirm is wired once, at creation, to GroupCreateLocationTextAction holding this
            // activity.
            if (locationDialog == null) locationDialog = LocationPickerArgs(null, null, false).apply { onConfirm = GroupCreateLocationTextAction(this@GroupCreateActivity) }
            locationDialog?.show(this)
        }

    }

    override fun onIntentReceived(getIntent: Intent?, savedInstanceState: Bundle?) {
        // A null intent or a missing extra keeps the current value, so a plain launch still routes
        // to the group chat.
        routeToGroup = getIntent?.getBooleanExtra("routeToGroup", routeToGroup) ?: routeToGroup
    }

    override fun releaseResources() {
        locationDialog?.reset()
        super.releaseResources()
    }

    fun requestLocationPermission() {
        // The first lambda runs on denial and only shows a toast; the second runs on grant and
        // starts the location lookup.
        permissionCallback = MessageUtils.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            "需要同意定位权限才可以获取定位信息哦~",
            { showToast("定位权限获取失败，请在设置中赋予对应权限") },
            {
                showLoadingDialog("定位中...", true)
                val presenter = getPresenter()
                if (presenter != null) {

                    // A synchronous exception from request is turned into an error Observable, so
                    // it reaches GroupLocationErrorConsumer like an asynchronous failure.
                    val observable = try {
                        LocationObservable.Source.request(this)
                    } catch (e: Exception) {
                        Observable.error(e)
                    }
                    // The lookup runs on the io scheduler and results are delivered on the main
                    // thread, where the consumers touch views.
                    val disposable = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            GroupCityLocationConsumer(this),
                            GroupLocationErrorConsumer(this)
                        )
                    // Registered with the presenter so the subscription can be cleared together
                    // with its other work.
                    presenter.addDisposable(disposable)
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_family
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    override fun createPresenter(): FamilyFileUploadView {
        return GroupCreatePresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored, so request code 102 triggers another permission request only
        // on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 102) {
            requestLocationPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        DisplayUtil.hideSoftInput(this)
    }

    override fun onFamilyInfoLoaded(data: FamilyResponse?, errorMsg: String?) {
        // Runs for both outcomes, closing the dialog opened by the create click.
        dismissLoading()
        if (data != null) {
            showToast("群创建成功")
            val loots = data.loots
            // Only the first loot entry is forwarded; a null or empty list skips the balance
            // update.
            if (loots != null && loots.isNotEmpty()) {
                AppHelper.updateLootBalances(listOf(loots[0]))
            }
            val presenter = getPresenter()
            if (presenter != null) {
                // Both consumers call finishOrOpenChat, so a failed invite still leaves the screen
                // the same way a successful one does.
                val disposable = GroupCreateInviteHelper.createInvite(
                    EnvKeys.environmentKey(data.id),
                    data.clanName,
                    data.clanAvatar, null
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CreateSuccessConsumer(data, this), CreateErrorConsumer(data, this))
                presenter.addDisposable(disposable)
            }
        } else {
            showToast(errorMsg)
        }
    }

    companion object {
        /**
         * With routeToGroup true, builds an ItemRecord from the response's id, clanName and uRank,
         * trims the activity stack, then opens the group chat; otherwise it only finishes this
         * activity.
         */
        fun finishOrOpenChat(
            response: FamilyResponse,
            activity: GroupCreateActivity
        ) {
            if (activity.routeToGroup) {
                val record = ItemRecord().apply {
                    name = response.id
                    label = response.clanName
                    count = response.uRank
                }
                // The stack is trimmed before the chat is started, so the new chat screen is not
                // among the activities finished.
                ActivityStack.getInstance().finishAllExceptHomeIslandAndTab()
                GroupChatActivity.start(activity, record)
            } else activity.finish()
        }
    }

    private class CreateErrorConsumer(
        private val response: FamilyResponse,
        private val activity: GroupCreateActivity
    ) : Consumer<Throwable> {
        /**
         * Prints the stack trace, then continues exactly as CreateSuccessConsumer does.
         */
        override fun accept(t: Throwable) {
            t.printStackTrace()
            finishOrOpenChat(response, activity)
        }
    }

    private class CreateSuccessConsumer(
        private val response: FamilyResponse,
        private val activity: GroupCreateActivity
    ) : Consumer<Any> {
        /**
         * The emitted value is ignored; only completion of the invite matters.
         */
        override fun accept(created: Any) {
            finishOrOpenChat(response, activity)
        }
    }
}
