/*
 * Shows that the current user and marryUser are linked as a pair, with both avatars and the time
 * the link was made. Views are looked up in onViewCreated and filled in initData, so that order
 * must hold. The only button just dismisses, and a touch outside also closes the dialog.
 */
package app.lovers

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.AppInitializer
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.widget.UICircleAvatarView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LoversLinkedEnjoyDialog(context: Context,
                              private val marryUser: LoversResp.MarryUser?,
                              private val timestamp: Long?,
                              val isEnjoy: Boolean) : BaseDialog(context) {

    private lateinit var btnSure : View
    private lateinit var textView: TextView
    private lateinit var avStart: UICircleAvatarView
    private lateinit var avEnd : UICircleAvatarView


    override fun getLayoutId(): Int =
        R.layout.dialog_lovers_linked_enjoy


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // A null marryUser or no logged-in user leaves that avatar unset rather than failing.
        marryUser?.let { avEnd.setAvatar(it.avatar) }
        UserSession.getInstance().user?.let { avStart.setAvatar(it.avatar) }

        // A null timestamp falls back to the app's current time. The value is read as epoch
        // milliseconds and formatted with the device's default locale and time zone.
        val stamp = timestamp?: AppInitializer.appController.systemCurrentTime
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(stamp))
        textView.text = "已于${date}\n和你结成CP关系"
    }

    override fun getWidthRatio() = 1f
    override fun onViewCreated(rootView: View) {
        btnSure = rootView.findViewById(R.id.btn_sure)
        textView = rootView.findViewById(R.id.text)
        avStart = rootView.findViewById(R.id.av_start)
        avEnd = rootView.findViewById(R.id.av_end)
    }
    override fun bindListeners() {
        btnSure.setOnClickListener { dismiss() }
    }

    override fun isCancelOnTouchOutside() = true
}
