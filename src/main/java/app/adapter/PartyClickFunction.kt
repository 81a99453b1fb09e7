/*
 * Forwards any view click to the helper's footerClick action, ignoring which view was clicked.
 */
package app.adapter

import android.view.View
import com.zenmelin.oao.module.home.PartyLayoutHelper

class PartyClickFunction(private val helper: PartyLayoutHelper) : Function1<View, Any> {
    override fun invoke(it: View): Any {
        helper.footerClick.invoke()
        return Unit
    }
}
