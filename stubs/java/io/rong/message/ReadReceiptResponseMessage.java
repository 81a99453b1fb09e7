// Stand-in for the RongCloud IM SDK (not the real library): group read-receipt answer for a list of messages (status message, not stored).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@MessageTag(value = "RC:RRRspMsg", flag = MessageTag.NONE)
public class ReadReceiptResponseMessage extends MessageContent {

    private final Set<String> senderIdSet = new LinkedHashSet<>();
    private final JSONArray messageUIds = new JSONArray();

    public ReadReceiptResponseMessage(List<Message> messageList) {
        for (Message message : messageList) {
            senderIdSet.add(message.getSenderUserId());
            messageUIds.put(message.getUId());
        }
    }

    public Set<String> getSenderIdSet() {
        return senderIdSet;
    }

    @Override
    public byte[] encode() {
        // Writes the uids as one flat array, unlike the SDK, which maps each sender id to its uids
        // here.
        return ("{\"receiptMessageDic\":" + messageUIds + "}").getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageUIds.toString());
    }
}
