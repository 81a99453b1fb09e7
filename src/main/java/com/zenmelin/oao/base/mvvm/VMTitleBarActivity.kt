/*
 * Inflates the view binding whose class is the subclass's first generic argument, and sets its
 * root as the content view. It then launches the view model attach and calls onBindingCreated.
 * getLayoutId drives this whole path and returns 0 after doing the work itself. Loading and toast
 * requests go to the view model rather than being shown here.
 */
package com.zenmelin.oao.base.mvvm

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zenmelin.oao.base.TitleBarActivity
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.mvvm.ext.AttachViewModelCoroutine2
import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.BaseViewModel.Companion.show
import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.mvvm.ext.ParamTypes
import androidx.viewbinding.ViewBinding

abstract class VMTitleBarActivity<V: ViewBinding, VM: BaseViewModel>: TitleBarActivity() {

    abstract fun getViewModel(): VM

    @get:JvmName("bindingField")
    lateinit var binding: V

    open fun onBindingCreated() {

    }

    fun getBinding(): V = binding

    final override fun getLayoutId(): Int {
        try {
            val layoutInflater = layoutInflater
            // Needs a subclass whose generic superclass is parameterized; otherwise the cast to
            // ParameterizedType below throws.
            val type: Type = javaClass.genericSuperclass ?: throw IllegalAccessException()
            val genericType = ParamTypes.firstTypeArgument(type as ParameterizedType) as? Class<V> ?: throw IllegalAccessException()
            @Suppress("UNCHECKED_CAST") val bindingClass = genericType as Class<V>
            // the binding class exposes a static inflate(LayoutInflater)
            val inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // inflate is static, so the receiver passed to invoke is ignored.
            val result = inflate.invoke(this, layoutInflater) as V
            binding = result
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging, so setContentView is never reached without a binding.
            throw e
        }
        setContentView(binding.root)
        val viewModel = getViewModel()
        // Launched, not awaited, so onBindingCreated may run before the attach coroutine finishes.
        lifecycleScope.launch { AttachViewModelCoroutine2(this@VMTitleBarActivity, viewModel) }
        onBindingCreated()
        return 0
    }

    var dialog: AlertDialog? = null

    final override fun showLoadingDialog(message: String?, cancelable: Boolean) {
        getViewModel().show(message, cancelable)
    }

    final override fun dismissLoading() {
        getViewModel().hideLoading()
    }

    final override fun showToast(text: String?) {
        getViewModel().showToast(text)
    }

}
