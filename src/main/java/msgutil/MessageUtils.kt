package msgutil

import app.avatar.MetaDataManager
import app.reward.PropStack

object MessageUtils {

    /**
     * A reward whose prop has no metadata on this client is left out of the reward preview, since
     * it could be shown with neither icon nor name.
     */
    fun isExcluded(stack: PropStack): Boolean = MetaDataManager.getMetaById(stack.prop.id) == null
}
