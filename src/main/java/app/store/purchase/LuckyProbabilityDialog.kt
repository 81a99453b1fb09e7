/*
 * Non-cancelable dialog that lists probabilities in a vertical RecyclerView. The description view
 * and adapter are public so the caller can fill them. The cancel view dismisses the dialog, with
 * clicks debounced to 350 ms.
 */
package app.store.purchase

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.store.adapter.ProbabilityAdapter

class LuckyProbabilityDialog(context: Context) : BaseDialog(context) {

    private var cancelView: TextView? = null
    var descView: TextView? = null
    var adapter: ProbabilityAdapter? = null

    override fun getLayoutId() = R.layout.dialog_lucky_probability

    override fun isCancelable() = false

    override fun onViewCreated(view: View) {
        cancelView = view.findViewById(R.id.cancelView)
        descView = view.findViewById(R.id.descView)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Reuses an adapter the caller set before the view was built; otherwise creates one and
        // stores it in adapter so the caller can fill it afterwards.
        val finalAdapter = adapter ?: ProbabilityAdapter().also { adapter = it }
        recyclerView.adapter = finalAdapter

        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
    }

    override fun bindListeners() {
        cancelView?.setClickDebouncedDelay(350) { dismiss() }
    }

}
