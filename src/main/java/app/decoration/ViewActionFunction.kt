/*
 * Adapts a Function1 that accepts any View supertype into a Function1<View, Unit>, forwarding each
 * call to it.
 */
package app.decoration

import android.view.View
import app.common.function.Function1

class ViewActionFunction(private val action: Function1<in View, Unit>) : Function1<View, Unit> {

    override fun invoke(view: View) {
        action.invoke(view)
    }
}
