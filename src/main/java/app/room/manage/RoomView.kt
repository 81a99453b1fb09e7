/*
 * Marker interface extending BaseView that declares no methods at all.
 */
package app.room.manage

import app.base2.BaseView

interface RoomView : BaseView
