package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// This view first, then every view below it
val View.allViews: Sequence<View>
	get() = sequence {
		yield(this@allViews)
		if (this@allViews is ViewGroup) {
			// descendants leaves out the group itself, which was already yielded above.
			yieldAll(this@allViews.descendants)
		}
	}
