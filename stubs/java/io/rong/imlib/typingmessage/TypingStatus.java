// Stand-in for the RongCloud IM SDK (not the real library): one user's typing state in a conversation.
package io.rong.imlib.typingmessage;

public class TypingStatus {
}
