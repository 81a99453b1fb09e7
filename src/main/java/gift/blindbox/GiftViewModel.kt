/*
 * Keeps the blind-box UI state in a lazily created MutableStateFlow, exposed read-only as state.
 * Both fields are Lazy, so callers reach the flow through .value.
 */
package gift.blindbox

import app.mvvm.ext.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class GiftViewModel : BaseViewModel() {

    val mutableState = lazy {
        MutableStateFlow(BlingBoxUiState())
    }

    val state = lazy {
        mutableState.value.asStateFlow()
    }
}
