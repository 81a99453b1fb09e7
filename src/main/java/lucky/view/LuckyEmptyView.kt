/*
 * Marker interface that adds no members beyond BaseView.
 */
package lucky.view

import app.base2.BaseView

interface LuckyEmptyView : BaseView {
}
