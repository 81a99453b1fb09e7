// Stand-in for NIM ChatRoomMember (not the real library): the type the app names in a list parameter.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
}
