/*
 * Base fragment that inflates its view binding by reflection from the subclass's type argument.
 * Once the view exists, it runs initState, initArguments, initView and initData in that order.
 * binding and loadingDialog belong to the view's lifetime and are cleared in onDestroyView. Page
 * start and end are reported to MobclickAgent on resume and pause. Only
 * TurtleIslandsExchangeFragment instances are registered with EventBus for onEvent.
 */
package app.mvvm.ext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.event2.AppEvent
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsExchangeFragment
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MvvmFragment<V : ViewBinding> : Fragment() {

    var binding: V? = null

    var loadingDialog: AlertDialog? = null

    open fun initState() {}

    open fun initArguments(savedInstanceState: Bundle?) {}

    abstract fun initView()

    abstract fun initData()
    fun dismissTitleBarProgress() {
        val activity = activity
        (activity as? VMTitleBarActivity<*, *>)?.dismissLoading()
    }

    fun showTitleBarMessage(text: String?, cancellable: Boolean) {
        val activity = activity
        (activity as? VMTitleBarActivity<*, *>)?.showLoadingDialog(
            text, cancellable
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the binding class given as the first type argument of the subclass
        val binding: V = try {
            // The type argument is read from the immediate superclass, for example
            // MvvmFragment<FooBinding>. If a non-generic class sits in between, the cast fails and
            // ends in IllegalAccessException.
            val type =
                this::class.java.genericSuperclass ?: throw IllegalAccessException()
            val vbClass = ParamTypes.firstTypeArgument(type as ParameterizedType) as Class<*>
            // Looks up the binding class's inflate(LayoutInflater, ViewGroup, boolean). Passing
            // false leaves attaching the returned root to the fragment framework.
            val method = vbClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            @Suppress("UNCHECKED_CAST")
            method.invoke(this, inflater, container, false) as V
        } catch (e: Exception) {
            throw IllegalAccessException()
        }
        this.binding = binding
        return this.binding?.root
    }

    /**
     * The fragment can outlive its view, so it drops the binding and dialog here to avoid keeping
     * stale references.
     */
    override fun onDestroyView() {
        binding = null
        loadingDialog = null
        if (this is TurtleIslandsExchangeFragment) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: AppEvent) {}

    override fun onPause() {
        super.onPause()
        // getPageName should return the same name in onResume and onPause, so the start and end
        // calls pair up.
        MobclickAgent.onPageEnd(getPageName())
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(getPageName())
    }
    /**
     * Declared final so every subclass follows this fixed order. EventBus registration comes after
     * the init hooks, so onEvent runs against a view that is already set up.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initState()
        initArguments(savedInstanceState)
        initView()
        initData()
        if (this is TurtleIslandsExchangeFragment) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
    }
    protected abstract fun getPageName(): String

    /**
     * handleState for a state of this fragment's flows, with the handlers named loading, error and
     * update (used inside with(fragment) { state.handleState(...) }).
     */
    fun <T> Result2<T>.handleState(
        loading: (Result2.Loading) -> Unit,
        error: (Result2.Error) -> Unit,
        update: (Result2.Success<T>) -> Unit
    ) {
        @Suppress("UNCHECKED_CAST")
        handleState(this, loading, error) { update(it as Result2.Success<T>) }
    }
}
