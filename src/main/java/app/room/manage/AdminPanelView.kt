/*
 * Marker interface extending BaseView that adds no methods at all.
 */
package app.room.manage

import app.base2.BaseView

interface AdminPanelView : BaseView
