/*
 * An empty BaseModel implementation; RoomManagePresenter.createModel returns a new one.
 */
package app.room.manage

import app.base2.BaseModel

class RoomModel : BaseModel {
}
