/*
 * Shows a paged list of discovered users whose data source depends on the integer type passed to
 * newInstance. Type 1 loads a newer-user list and then pages through stored ids, and type 2 gets a
 * device location, passes it through an upload mapper and queries nearby users; any other type
 * yields an empty stream. The base list class drives loading through createRequest, extractCursor
 * and getPageSize, while the presenter reports per-row relation changes back through onPageLoaded
 * and onPageError. For type 2, location service and permission checks run before reload, and the
 * "first_location" preference limits the automatic prompt from initViews.
 */
package com.zenmelin.oao.module.home

import com.chad.library.adapter.base.BaseViewHolder
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.manager.AMapLocationExtractor
import com.zenmelin.oao.manager.LocationUploadMapper
import com.zenmelin.oao.manager.LocationUtil
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.home.adapter.DiscoverListAdapter
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.PermissionExplainHelper
import app.adapter.DiscoverUserListFunction
import app.adapter.LocationRequestFunction
import app.base.BaseListFragment
import app.chat.callback2.PagedListView
import app.chat.ui.DialogClickListener
import app.home.presenter.FriendPresenter
import app.base2.LifecycleView
import app.net.ApiClient
import app.net.DialogClickHandler
import app.permission.FragmentPermissionRequest
import app.permission.PermissionTask
import app.permission.PermissionUtils
import app.permission.RequestDialogListener
import app.quiz.MultiDismissClickListener
import app.permission.PermissionCompat
import location.LocationObservable
import message.MessageUtils
import message.getPermissionTexts
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * 发现页面
 */
class DiscoverListFragment : BaseListFragment<FriendResponse.Simple, BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>, LifecycleView>(),PagedListView {
    /**
     * Chosen once from the arguments in onCreate and passed to the adapter, so it fixes both the
     * row layout and which branch of createRequest runs.
     */
    private var type: Int = 0
    var selectedType: String  = ""
        private set
    var ids: MutableList<String>? = null
    var rootView2: View? = null

    companion object {
        /**
         * Passing a null selectedType is allowed; onCreate turns it into an empty string.
         */
        fun newInstance(type: Int, selectedType: String?): DiscoverListFragment {
            return DiscoverListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("selected_type", selectedType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current field value (0) when arguments are missing or lack the key.
        type = arguments?.getInt("type", type) ?: type
        selectedType = arguments?.getString("selected_type")?:""
        ids = mutableListOf()
    }

    override fun createPresenter(): LifecycleView {
        return FriendPresenter(this)
    }

    override fun createAdapter(): BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder> {
        return DiscoverListAdapter(type)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as DiscoverListAdapter?)?.let {
            // Taps on a row whose item is null are ignored; otherwise the user detail screen opens
            // with that row's avatar, nickname and user id.
            it.setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as FriendResponse.Simple?)?.let { simple ->
                    UserDetailLauncher.openFromActivity(activity, ChatOne(simple.avatar, simple.nickname, simple.getUserId()))
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        // Only location exceptions with code 12 or 13 surface a toast; every other error,
        // including non-location ones, is swallowed here.
        if (throwable is LocationObservable.LocationException){
            when(throwable.code){
                12,13->{
                    showToast(throwable.message)
                }
            }
        }

    }

    override fun onPageLoaded(position: Int, status: Int, cancelMessage: String?) {
        dismissDialog()
        // A status of -1 means the action was cancelled and only the message is shown; any other
        // status resets the row's relation to 0.
        if (status == -1) {
            showToast(cancelMessage)
        } else {
            (adapter as DiscoverListAdapter?)?.apply {
                // The position may be stale if the list changed meanwhile, so the bounds check
                // prevents an IndexOutOfBoundsException.
                if (this.data.size > position) {
                    this.data[position].relation = 0
                    this.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onPageError(position: Int, relation: Int, cancelMessage: String?) {
        dismissDialog()
        // Same contract as onPageLoaded, except the row takes the relation value reported by the
        // caller instead of 0.
        if (relation == -1) {
            showToast(cancelMessage)
        } else {
            (adapter as DiscoverListAdapter?)?.apply {
                if (this.data.size > position) {
                    this.data[position].relation = relation
                    this.notifyItemChanged(position)
                }
            }
        }
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        recyclerView.setEmptyText("暂无数据")
        if (type == 2) {
            context?.apply {
                // The automatic prompt runs only while "first_location" is still true; the dialog
                // paths in ensureLocationService and the re-ask callback set it to false.
                if (ProfileStorageUtil.prefs.getBoolean("first_location", true)) {
                    ensureLocationService(this)
                }
            }

        }
    }

    fun ensureLocationService(context: Context) {
        // The check uses requireContext(), while the dialog uses the passed context; with location
        // enabled the flag is left unchanged, so the prompt repeats on later launches.
        if (LocationUtil.isLocationEnabled(requireContext())) {
            requestLocationPermission()
        } else {
            DialogUtils.createAlertDialog(
                context,
                true,
                "定位服务",
                "查看同城用户需要开启定位服务开关",
                "确定",
                "取消",
                DialogClickListener(12, context, this),
                DialogClickHandler(this, 25)
            )
            ProfileStorageUtil.prefs.putBoolean("first_location", false)
        }
    }

    fun requestLocationPermission() {
        val request = FragmentPermissionRequest(
            this,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            "发现功能正常运行需要使用到定位权限"
        )
        // Stored on the fragment so the permission result can be routed back to this request.
        permissionCallback = request
        val askAgainCallback: (PermissionTask) -> Unit = { denies ->
            DialogUtils.showPermissionDialog(
                mActivity,
                "发现功能正常运行需要使用到定位权限",
                RequestDialogListener(denies, 4),
                DialogClickListener(13, denies, this@DiscoverListFragment)
            )
            ProfileStorageUtil.prefs.putBoolean("first_location", false)
        }
        val denyCallback: () -> Unit = {
            DialogUtils.createSimpleDialog(
                mActivity,
                "权限缺失",
                "发现功能正常运行需要使用到定位权限\n请打开权限设置页面点击允许权限，否则可能会出现获取数据异常",
                "确定",
                MultiDismissClickListener(3)
            )
        }
        // On grant the cached rootView2 is cleared on the UI thread and the list reloads, which
        // restarts the type 2 location request.
        val grantCallback: () -> Unit = {
            requireActivity().runOnUiThread {
                rootView2 = null
            }
            reload()
        }
        request.grantedRef = WeakReference(grantCallback)
        request.deniedRef = WeakReference(denyCallback)
        val fragment = request.fragment
        val hostActivity = fragment.activity ?: return
        val permissions = request.permissions
        // When both location permissions are already held, the grant path runs immediately and no
        // explanation or system dialog appears.
        if (PermissionUtils.hasPermissions(hostActivity, *permissions)) {
            grantCallback()
            return
        }
        val texts = MessageUtils.getPermissionTexts(request, *permissions)
        PermissionExplainHelper.showPermissionExplain(fragment.activity, texts.first, texts.second)
        // Holds the callbacks and permissions so a later re-ask dialog can resume the same
        // request.
        request.pendingTask = FragmentPermissionRequest.FragmentPermissionTask(
            request.fragment,
            request.requestCode,
            request.deniedRef,
            request.grantedRef,
            *permissions
        )
        // a rationale is shown when any permission was denied before
        val showRationale = if (PermissionCompat.isEnabled()) {
            // Both branches test rationale for each permission; the second also needs API 23 or
            // higher and a non-empty array.
            permissions.any { fragment.shouldShowRequestPermissionRationale(it) }
        } else {
            Build.VERSION.SDK_INT >= 23 && permissions.isNotEmpty() &&
                permissions.any { fragment.shouldShowRequestPermissionRationale(it) }
        }
        if (showRationale) {
            // With a pending task, askAgainCallback shows the re-ask dialog and clears
            // "first_location".
            request.pendingTask?.let { pending ->
                askAgainCallback(pending) ?: DialogUtils.showPermissionDialog(
                    hostActivity,
                    request.onMessage,
                    RequestDialogListener(pending, 2),
                    RequestDialogListener(pending, 3)
                )
            }
        } else {
            // With no rationale needed, the system permission dialog opens using the request's own
            // code.
            fragment.requestPermissions(permissions, request.requestCode)
        }
    }

    fun refreshList() {
        requireActivity().runOnUiThread {
            rootView2 = null
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 111 with RESULT_OK re-runs the permission flow; other results are
        // ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            requestLocationPermission()
        }

    }

    override fun createRequest(page: Int, cursor: String?): Observable<*>? {
        when (type) {
            1 -> {
                // A non-empty cursor means the first page already arrived, so later pages fetch
                // user details for the next id slice instead of calling the newer-list endpoint
                // again.
                if (!TextUtils.isEmpty(cursor)) {
                    refreshLayout?.isEnabled = true
                    return ApiClient.getApiService().getUserListFindByIds(*sliceIds(page, cursor))
                } else {
                    // The first page always asks for 100 newer users filtered by selectedType and
                    // reshapes the response with DiscoverUserListFunction.
                    return ApiClient.getApiService().getNewerList(100, selectedType)
                        .flatMap(DiscoverUserListFunction(this, page))
                }
            }
            2 -> {
                // The key is per user, so hiding location for one account does not affect another
                // on the same device.
                val hideLocation:Boolean = ProfileStorageUtil.prefsSecond.getBoolean(UserSession.getInstance().getUserId()+"_loc_hide",false)
                // shared between the upload and the extract step
                val locations = arrayOfNulls<AMapLocation?>(1)
                // Converting a thrown exception into Observable.error sends it through the
                // stream's error path instead of out of createRequest.
                val locationSource = try {
                    LocationObservable.Source.request(mActivity)
                } catch (e: Exception) {
                    Observable.error(e)
                }
                // Upload is enabled only when the user has not hidden their location.
                return locationSource.flatMap(LocationUploadMapper(
                    !hideLocation,
                    locations) as Function<AMapLocation, Observable<Any>>
                )
                    .map <AMapLocation>(
                        AMapLocationExtractor(
                            locations
                        ) as Function<Any, AMapLocation>
                    )
                    .subscribeOn(Schedulers.io())
                    .flatMap(
                        LocationRequestFunction(this, cursor ?: "", page) as Function<AMapLocation, Observable<Any>>,
                        true
                    )
            }
            else -> {
                return Observable.empty<Result<CursorResult<FriendResponse.Simple>>>()
            }
        }
    }

    /**
     * Returns ids from index cursor up to page more, clamped to the list end; for 250 ids, page
     * 100 and cursor "200", start is 200, end 300 clamps to 250, giving 50 ids.
     */
    fun sliceIds(page: Int, cursor: String?): Array<String> {
        try {
            var end: Int = page
            val ids: List<String> = ids?:emptyList()
            var start = 0
            if (cursor != null) {
                // A non-numeric cursor restarts at index 0.
                start = cursor.toIntOrNull() ?: 0
            }
            end = end + start
            return ids.subList(start,if (end>=ids.size) ids.size else end).toTypedArray()
        } catch (e: Exception) {
            // A start past the list size makes subList throw, which ends up here as an empty id
            // array.
            return arrayOf()
        }
    }

    override fun getPageSize(): Int = 100

    /**
     * The next cursor is the count of items returned plus the adapter's current row count; for 100
     * returned items and 0 rows it is "100", and this is the start index sliceIds later reads.
     */
    override fun extractCursor(data: CursorResult<FriendResponse.Simple>): String {
        val r = data.items.size
        return (r + (((adapter as DiscoverListAdapter?)?.data?.size) ?: 0)).toString()
    }

    override fun getPageName(): String {
        return "DiscoverListFragment"
    }

    // 存储当前选择的类型
    fun setSelectedType(selected: String) {
        selectedType = selected
        // Persisted under "discover_selected_type" as well as kept in the field used by the next
        // newer-list request.
        ProfileStorageUtil.prefs.putString("discover_selected_type", selected)
        (adapter as DiscoverListAdapter?)?.apply {
            // Rows are cleared before reload so old results never mix with the new type; without
            // an adapter nothing is cleared or reloaded.
            setNewData(mutableListOf())
            reload()
        }
    }
}
