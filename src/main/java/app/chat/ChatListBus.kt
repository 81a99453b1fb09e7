/*
 * Single shared event bus object whose events are ChatListAction values.
 */
package app.chat

import app.bus.BaseEventBus

object ChatListBus: BaseEventBus<ChatListAction>()
