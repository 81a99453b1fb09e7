// Stand-in for the RongCloud IM SDK (not the real library): one hit of a conversation search.
package io.rong.imlib.model;

public class SearchConversationResult {
}
