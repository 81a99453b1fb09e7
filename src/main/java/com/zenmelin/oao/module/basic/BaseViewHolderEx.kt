/*
 * Subclasses BaseViewHolder without adding members, only passing the item view through.
 */
package com.zenmelin.oao.module.basic

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class BaseViewHolderEx(view: View) : BaseViewHolder(view)
