/*
 * Click handler that opens the activity's rule page in a web screen titled with the activity
 * title; it does nothing when ruleUrl is null.
 */
package app.puzzle

import android.view.View
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.puzzle.PuzzleContentFragment
import com.zenmelin.oao.module.puzzle.PuzzleData

class PuzzleWebLinkAction(
    private val data: PuzzleData,
    private val fragment: PuzzleContentFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        data.ruleUrl?.let {
            SimpleWebActivity.start(fragment.requireActivity(), data.title, it)
        }
    }
}
