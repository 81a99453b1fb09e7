/*
 * Base for pages where a fixed-length code is typed. initViews finds the views, disables the
 * action button and opens the keyboard. setupWidgets attaches a watcher that enables the action
 * only once the code is full and keeps the typed text for subclasses. onDestroyView detaches that
 * watcher and hides the keyboard.
 */
package oao.lanlavo.ui

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.util2.KeyboardUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.PasswordCodeInputView

abstract class LanlavoPasswordFragment : LanlavoBaseFragment() {

    protected var titleTextView: TextView? = null
    protected var contentTextView: TextView? = null
    protected var passwordInputView: PasswordCodeInputView? = null
    protected var errorTextView: TextView? = null
    protected var actionTextView: TextView? = null
    protected var retrievePassTextView: TextView? = null

    /**
     * Holds the last code reported by the input view and stays null until onPasswordInput fires.
     */
    protected var inputPassword: String? = null

    final override fun getLayoutId(): Int = R.layout.fragment_lanlavo_model_password

    override fun setupWidgets() {
        // The input view's listener list may be null, so a new list is created and stored back on
        // the view before the watcher is added.
        passwordInputView?.let { input ->
            val listeners = input.listeners
                ?: ArrayList<PasswordCodeInputView.PasswordInputListener>().also { input.listeners = it }
            listeners.add(passwordInputWatcher)
        }
        passwordInputView?.setClickDebouncedDelay(delay = 350L) {
            passwordInputView?.let {
                KeyboardUtils.showKeyboard(requireContext(), it)
            }
        }
    }

    override fun initViews(view: View) {
        titleTextView = view.findViewById(R.id.titleTextView)
        contentTextView = view.findViewById(R.id.contentTextView)
        passwordInputView = view.findViewById(R.id.alertInputView)
        errorTextView = view.findViewById(R.id.errorView)
        actionTextView = view.findViewById(R.id.actionView)
        retrievePassTextView = view.findViewById(R.id.retrievePassView)

        // The button stays disabled until the watcher sees a full-length code.
        actionTextView?.isEnabled = false

        passwordInputView?.let { KeyboardUtils.showKeyboard(requireContext(), it) }

        SpanUtils.with(retrievePassTextView).apply {
            append("忘记密码？")
            append("找回密码").apply {
                setBold()
                setForegroundColor(0xff40d26d.toInt())
                // Without LinkMovementMethod, the TextView does not deliver clicks to the
                // ClickableSpan.
                retrievePassTextView?.movementMethod = android.text.method.LinkMovementMethod.getInstance()
                setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        passwordInputView?.let { input ->
                            KeyboardUtils.hideKeyboardFor(requireContext(), input)
                        }

                        val fm = requireFragmentManager()
                        // The retrieve page is added on top instead of replacing this one, and its
                        // back stack entry lets Back return to the password page.
                        fm.beginTransaction().apply {
                            add(
                                R.id.fragmentLayout,
                                RetrievePassFragment(),
                                "fragment_lanlavo_retrieve_pass"
                            )
                            addToBackStack("fragment_lanlavo_retrieve_pass")
                        }.commit()
                    }
                })
            }
        }.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the watcher keeps the view's listener list from holding on to this fragment
        // after its view is gone.
        passwordInputView?.listeners?.remove(passwordInputWatcher)
        passwordInputView?.let { KeyboardUtils.hideKeyboardFor(requireContext(), it) }
    }

    private val passwordInputWatcher =
        object : PasswordCodeInputView.PasswordInputListener {
            override fun onTextChanged(sequence: CharSequence?) {
                val length = sequence?.length ?: 0
                actionTextView?.let {
                    // The button is enabled only when the length equals textMaxLength. With a
                    // maximum of 4, three characters disable it and four enable it, while a null
                    // or empty sequence gives length 0 and disables it.
                    it.isEnabled = if (length > 0 && sequence?.length == passwordInputView?.textMaxLength){
                        true
                    } else {
                        false
                    }
                }
            }

            override fun onPasswordInput(sequence: CharSequence?) {
                this@LanlavoPasswordFragment.inputPassword = sequence.toString()
            }
        }
}
