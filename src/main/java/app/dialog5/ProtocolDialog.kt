/*
 * Asks the user to accept the service and privacy agreements and reports the answer through
 * onResult: true for OK and false for cancel. Two link views in the content open the agreement
 * pages in a web activity. They are looked up in onViewCreated, and bindListeners can attach their
 * click handlers only after that lookup has set them; otherwise the safe calls skip them.
 */
package app.dialog5

import android.content.Context
import android.view.View
import app.server.ServerUrls
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.util.setDelayClickListener
import app.ui2.AlertDialog2

class ProtocolDialog(context: Context) : AlertDialog2(context) {

    private var userProtocolView: View? = null
    private var privacyProtocolView: View? = null

    var onResult: BoolValue2Unit? = null

    override fun onOkClick(view: View) {
        // Dismisses before invoking the callback, so the handler runs with the dialog already
        // closed.
        dismiss()
        onResult?.invoke(true)
    }

    override fun onCancelClick(view: View) {
        dismiss()
        onResult?.invoke(false)
    }

    override fun bindListeners() {
        userProtocolView?.setDelayClickListener {
            // The page address is built by ServerUrls from the key protocol; the privacy link
            // below uses the key privacy.
            SimpleWebActivity.start(context, "", ServerUrls.buildAgentUrl("protocol"))
        }
        privacyProtocolView?.setDelayClickListener {
            SimpleWebActivity.start(context, "", ServerUrls.buildAgentUrl("privacy"))
        }
    }

    override fun getDefaultTitle(): CharSequence = "需要同意服务协议和隐私协议"

    override fun getDefaultOkText(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence = ""

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        userProtocolView = view.findViewById(R.id.user_protocol)
        privacyProtocolView = view.findViewById(R.id.private_protocol)
    }

    override fun getDefaultContentLayoutId(): Int = R.layout.fragment_login_protocol
}
