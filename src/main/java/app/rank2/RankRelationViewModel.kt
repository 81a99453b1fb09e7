/*
 * Holds rank list call state in a flow that starts pending, with relationFlow giving collectors a
 * read-only view.
 */
package app.rank2

import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.CallResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class RankRelationViewModel : BaseViewModel() {

    val stateFlow by lazy {
        MutableStateFlow<CallResult<*>>(CallResult.PendingCall)
    }

    val relationFlow by lazy {
        stateFlow.asStateFlow()
    }


}
