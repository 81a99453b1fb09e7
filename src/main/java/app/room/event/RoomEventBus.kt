package app.room.event

import app.bus.BaseEventBus

// 房间内事件的总线
object RoomEventBus : BaseEventBus<RoomEventType>()
