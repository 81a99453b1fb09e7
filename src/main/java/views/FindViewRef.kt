package views

import android.app.Activity
import android.view.View
import app.common.res.ResourceHelper

/**
 * Finds a view of this activity by its id name; null when the layout has no such view.
 */
fun Activity.findViewRef(name: String): View? = findViewById(ResourceHelper.getViewId(name))
