/*
 * View that receives an untyped member list, or the load error with a killed flag.
 */
package app.chat.callback

import app.base2.BaseView

interface FamilyListView : BaseView{
    fun onMembersLoaded(list : ArrayList<*>?)

    fun onLoadError(error: Throwable, killed: Boolean)
}
