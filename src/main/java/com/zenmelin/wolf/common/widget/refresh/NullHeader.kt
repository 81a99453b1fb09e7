package com.zenmelin.wolf.common.widget.refresh

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * A refresh header that shows nothing, for lists that refresh without a visible header.
 */
class NullHeader(context: Context?) : SimpleComponent(context, null, 0), RefreshHeader
