/*
 * Registers the app's custom message content classes with the Rong IM client in one pass, then
 * writes a log line saying registration finished. Being a Runnable, it leaves the choice of thread
 * to whoever runs it. Rong needs a custom message type registered before it can handle messages of
 * that type.
 */
package app.chat.im;

import com.zenmelin.app.chat.model.FamilyGameInviteMessage;
import com.zenmelin.app.chat.model.FamilyInviteMessage;
import com.zenmelin.app.chat.model.GroupApplyMessage;
import com.zenmelin.app.chat.model.GroupCreateInviteMessage;
import com.zenmelin.app.chat.model.GroupGiftMessage;
import com.zenmelin.app.chat.model.GroupInviteSystemMessage;
import com.zenmelin.app.chat.model.GroupReplyMessage;
import com.zenmelin.app.chat.model.GuardValueCompleteMessage;
import com.zenmelin.app.chat.model.LabelMessage;
import com.zenmelin.app.chat.model.LeadMarriageMessage;
import com.zenmelin.app.chat.model.LeadReserveMessage;
import com.zenmelin.app.chat.model.LiveInviteMessage;
import com.zenmelin.app.chat.model.LiveMessage;
import com.zenmelin.app.chat.model.MushiReceiveMessage;
import com.zenmelin.app.chat.model.PresentMemberMessage;
import com.zenmelin.app.chat.model.PresentPropMessage;
import com.zenmelin.app.chat.model.PrivateGiftMessage;
import com.zenmelin.app.chat.model.RedPacketMessage;
import com.zenmelin.app.chat.model.RedPocketNoticeMessage;
import com.zenmelin.app.chat.model.ShareGameScriptMessage;
import com.zenmelin.app.chat.model.ShareUserScriptMessage;

import io.rong.imlib.RongIMClient;

/** Registers the app's own message types with Rong; run once on the shared executor at IM init. */
public final class MessageTypeRegistrar implements Runnable {
    public final ImManager manager;

    public MessageTypeRegistrar(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Twenty-one classes are registered, one call each. A new custom message class needs its
        // own registerMessageType call added here, or Rong will not know that type.
        RongIMClient.registerMessageType(FamilyGameInviteMessage.class);
        RongIMClient.registerMessageType(FamilyInviteMessage.class);
        RongIMClient.registerMessageType(GroupApplyMessage.class);
        RongIMClient.registerMessageType(GroupCreateInviteMessage.class);
        RongIMClient.registerMessageType(GroupGiftMessage.class);
        RongIMClient.registerMessageType(GroupInviteSystemMessage.class);
        RongIMClient.registerMessageType(GroupReplyMessage.class);
        RongIMClient.registerMessageType(GuardValueCompleteMessage.class);
        RongIMClient.registerMessageType(LabelMessage.class);
        RongIMClient.registerMessageType(LeadMarriageMessage.class);
        RongIMClient.registerMessageType(LeadReserveMessage.class);
        RongIMClient.registerMessageType(LiveInviteMessage.class);
        RongIMClient.registerMessageType(LiveMessage.class);
        RongIMClient.registerMessageType(MushiReceiveMessage.class);
        RongIMClient.registerMessageType(PresentMemberMessage.class);
        RongIMClient.registerMessageType(PresentPropMessage.class);
        RongIMClient.registerMessageType(PrivateGiftMessage.class);
        RongIMClient.registerMessageType(RedPacketMessage.class);
        RongIMClient.registerMessageType(RedPocketNoticeMessage.class);
        RongIMClient.registerMessageType(ShareGameScriptMessage.class);
        RongIMClient.registerMessageType(ShareUserScriptMessage.class);
        // This line is reached only when every registration above has returned without throwing.
        ImManager.log("融云消息类型注册完成");
    }
}
