/*
 * Sends analytics events through Umeng's MobclickAgent with the application context, each carrying
 * a map with one attribute.
 */
package com.zenmelin.oao.util;

import com.zenmelin.oao.AppController;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Collections;

public final class AnalyticsEvents {

    public static void sendChatContentEvent(String msgContent) {
        MobclickAgent.onEvent(AppController.getContext(), "chat_content_send",
                Collections.singletonMap("type", msgContent));
    }

    public static void sendMessageEvent() {
        // Uses the object-valued call because the attribute is the integer 0, not a string.
        MobclickAgent.onEventObject(AppController.getContext(), "event_send_message",
                Collections.<String, Object>singletonMap("type", 0));
    }

    public static void sendKtvClickEvent(String buttonName) {
        MobclickAgent.onEvent(AppController.getContext(), "ktv_click_event",
                Collections.singletonMap("button_name", buttonName));
    }

    /**
     * The varargs are joined by Arrays.toString under "ext", so ("x", "y") becomes "[x, y]" and no
     * arguments give "[]".
     */
    public static void sendEventWithExt(String eventId, String... strings) {
        MobclickAgent.onEvent(AppController.getContext(), eventId,
                Collections.singletonMap("ext", Arrays.toString(strings)));
    }
}
