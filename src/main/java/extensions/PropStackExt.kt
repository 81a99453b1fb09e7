package extensions

import app.reward.PropStack

/**
 * A missing stack, or one whose prop has no id, holds no reward.
 */
val PropStack?.isEmpty: Boolean
    get() = this == null || prop.id.isNullOrEmpty()
