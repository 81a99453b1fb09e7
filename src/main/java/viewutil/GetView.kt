package viewutil

import android.app.Activity
import android.view.View
import app.common.res.ResourceHelper

/**
 * Finds a view of this activity by its id name.
 */
fun <T : View> Activity.getView(name: String): T = findViewById(ResourceHelper.getViewId(name))
