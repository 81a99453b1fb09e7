/*
 * Lists the actions carried by the chat list event bus.
 */
package app.chat

enum class ChatListAction {
  UPDATE_CHAT_LIST,
}
