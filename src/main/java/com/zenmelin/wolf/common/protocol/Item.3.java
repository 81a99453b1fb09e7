package com.zenmelin.wolf.common.protocol;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Item {
    public interface ItemMetaOrBuilder extends MessageLiteOrBuilder {
        boolean hasItemId();

        String getItemId();

        ByteString getItemIdBytes();

        boolean hasItemName();

        String getItemName();

        ByteString getItemNameBytes();

        boolean hasItemNum();

        int getItemNum();
    }

    public static final class SGiftReceive extends GeneratedMessageLite<SGiftReceive, SGiftReceive.Builder> implements SGiftReceiveOrBuilder {
        private int bitField0_;
        private String roomNo_ = "";
        private String giftId_ = "";
        private String giftName_ = "";
        private int giftNum_;
        private String giverId_ = "";
        private String giverNick_ = "";
        private String giverAvatar_ = "";
        private String receiveId_ = "";
        private String receiveNick_ = "";
        private String recAvatar_ = "";
        private String bubble_ = "";
        private int effectType_;
        private String prizeId_ = "";
        private int prizeNum_;
        private Internal.ProtobufList<ItemMeta> receiverItem_ = GeneratedMessageLite.emptyProtobufList();
        private int giftType_;
        private String msg_ = "";
        private int revRange_;
        private long detailId_;
        private boolean giverVip_;
        private int giverVipLevel_;
        private int giverFasciLevel_;
        private String originId_ = "";
        private Internal.ProtobufList<ItemMeta> prizeItem_ = GeneratedMessageLite.emptyProtobufList();
        private int extraCharm_;
        private int sourceCat_;
        private int ticket_;
        private byte memoizedIsInitialized = 2;
        private static final SGiftReceive DEFAULT_INSTANCE = new SGiftReceive();
        private static volatile Parser<SGiftReceive> PARSER;

        @Override
        public boolean hasRoomNo() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getRoomNo() {
            return this.roomNo_;
        }

        @Override
        public ByteString getRoomNoBytes() {
            return ByteString.copyFromUtf8(this.roomNo_);
        }

        @Override
        public boolean hasGiftId() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getGiftId() {
            return this.giftId_;
        }

        @Override
        public ByteString getGiftIdBytes() {
            return ByteString.copyFromUtf8(this.giftId_);
        }

        @Override
        public boolean hasGiftName() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getGiftName() {
            return this.giftName_;
        }

        @Override
        public ByteString getGiftNameBytes() {
            return ByteString.copyFromUtf8(this.giftName_);
        }

        @Override
        public boolean hasGiftNum() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public int getGiftNum() {
            return this.giftNum_;
        }

        @Override
        public boolean hasGiverId() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getGiverId() {
            return this.giverId_;
        }

        @Override
        public ByteString getGiverIdBytes() {
            return ByteString.copyFromUtf8(this.giverId_);
        }

        @Override
        public boolean hasGiverNick() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public String getGiverNick() {
            return this.giverNick_;
        }

        @Override
        public ByteString getGiverNickBytes() {
            return ByteString.copyFromUtf8(this.giverNick_);
        }

        @Override
        public boolean hasGiverAvatar() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public String getGiverAvatar() {
            return this.giverAvatar_;
        }

        @Override
        public ByteString getGiverAvatarBytes() {
            return ByteString.copyFromUtf8(this.giverAvatar_);
        }

        @Override
        public boolean hasReceiveId() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public String getReceiveId() {
            return this.receiveId_;
        }

        @Override
        public ByteString getReceiveIdBytes() {
            return ByteString.copyFromUtf8(this.receiveId_);
        }

        @Override
        public boolean hasReceiveNick() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public String getReceiveNick() {
            return this.receiveNick_;
        }

        @Override
        public ByteString getReceiveNickBytes() {
            return ByteString.copyFromUtf8(this.receiveNick_);
        }

        @Override
        public boolean hasRecAvatar() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public String getRecAvatar() {
            return this.recAvatar_;
        }

        @Override
        public ByteString getRecAvatarBytes() {
            return ByteString.copyFromUtf8(this.recAvatar_);
        }

        @Override
        public boolean hasBubble() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public String getBubble() {
            return this.bubble_;
        }

        @Override
        public ByteString getBubbleBytes() {
            return ByteString.copyFromUtf8(this.bubble_);
        }

        @Override
        public boolean hasEffectType() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public int getEffectType() {
            return this.effectType_;
        }

        @Override
        public boolean hasPrizeId() {
            return (this.bitField0_ & 4096) != 0;
        }

        @Override
        public String getPrizeId() {
            return this.prizeId_;
        }

        @Override
        public ByteString getPrizeIdBytes() {
            return ByteString.copyFromUtf8(this.prizeId_);
        }

        @Override
        public boolean hasPrizeNum() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public int getPrizeNum() {
            return this.prizeNum_;
        }

        @Override
        public List<ItemMeta> getReceiverItemList() {
            return this.receiverItem_;
        }

        public List<? extends ItemMetaOrBuilder> getReceiverItemOrBuilderList() {
            return this.receiverItem_;
        }

        @Override
        public int getReceiverItemCount() {
            return this.receiverItem_.size();
        }

        @Override
        public ItemMeta getReceiverItem(int index) {
            return this.receiverItem_.get(index);
        }

        public ItemMetaOrBuilder getReceiverItemOrBuilder(int index) {
            return this.receiverItem_.get(index);
        }

        private void ensureReceiverItemIsMutable() {
            Internal.ProtobufList<ItemMeta> items = this.receiverItem_;
            if (!items.isModifiable()) {
                this.receiverItem_ = GeneratedMessageLite.mutableCopy(items);
            }

        }

        private void removeReceiverItem(int index) {
            this.ensureReceiverItemIsMutable();
            this.receiverItem_.remove(index);
        }

        private void setReceiverItem(int index, ItemMeta value) {
            value.getClass();
            this.ensureReceiverItemIsMutable();
            this.receiverItem_.set(index, value);
        }

        @Override
        public boolean hasGiftType() {
            return (this.bitField0_ & 16384) != 0;
        }

        @Override
        public int getGiftType() {
            return this.giftType_;
        }

        @Override
        public boolean hasMsg() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public String getMsg() {
            return this.msg_;
        }

        @Override
        public ByteString getMsgBytes() {
            return ByteString.copyFromUtf8(this.msg_);
        }

        @Override
        public boolean hasRevRange() {
            return (this.bitField0_ & 65536) != 0;
        }

        @Override
        public int getRevRange() {
            return this.revRange_;
        }

        @Override
        public boolean hasDetailId() {
            return (this.bitField0_ & 131072) != 0;
        }

        @Override
        public long getDetailId() {
            return this.detailId_;
        }

        @Override
        public boolean hasGiverVip() {
            return (this.bitField0_ & 262144) != 0;
        }

        @Override
        public boolean getGiverVip() {
            return this.giverVip_;
        }

        @Override
        public boolean hasGiverVipLevel() {
            return (this.bitField0_ & 524288) != 0;
        }

        @Override
        public int getGiverVipLevel() {
            return this.giverVipLevel_;
        }

        @Override
        public boolean hasGiverFasciLevel() {
            return (this.bitField0_ & 1048576) != 0;
        }

        @Override
        public int getGiverFasciLevel() {
            return this.giverFasciLevel_;
        }

        @Override
        public boolean hasOriginId() {
            return (this.bitField0_ & 2097152) != 0;
        }

        @Override
        public String getOriginId() {
            return this.originId_;
        }

        @Override
        public ByteString getOriginIdBytes() {
            return ByteString.copyFromUtf8(this.originId_);
        }

        @Override
        public List<ItemMeta> getPrizeItemList() {
            return this.prizeItem_;
        }

        public List<? extends ItemMetaOrBuilder> getPrizeItemOrBuilderList() {
            return this.prizeItem_;
        }

        @Override
        public int getPrizeItemCount() {
            return this.prizeItem_.size();
        }

        @Override
        public ItemMeta getPrizeItem(int index) {
            return this.prizeItem_.get(index);
        }

        public ItemMetaOrBuilder getPrizeItemOrBuilder(int index) {
            return this.prizeItem_.get(index);
        }

        private void ensurePrizeItemIsMutable() {
            Internal.ProtobufList<ItemMeta> items = this.prizeItem_;
            if (!items.isModifiable()) {
                this.prizeItem_ = GeneratedMessageLite.mutableCopy(items);
            }

        }

        private void removePrizeItem(int index) {
            this.ensurePrizeItemIsMutable();
            this.prizeItem_.remove(index);
        }

        private void setPrizeItem(int index, ItemMeta value) {
            value.getClass();
            this.ensurePrizeItemIsMutable();
            this.prizeItem_.set(index, value);
        }

        @Override
        public boolean hasExtraCharm() {
            return (this.bitField0_ & 4194304) != 0;
        }

        @Override
        public int getExtraCharm() {
            return this.extraCharm_;
        }

        @Override
        public int getSourceCat() {
            return this.sourceCat_;
        }

        @Override
        public int getTicket() {
            return this.ticket_;
        }

        private void setRoomNo(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.roomNo_ = value;
        }

        private void setRoomNoBytes(ByteString value) {
            this.roomNo_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        private void setGiftId(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.giftId_ = value;
        }

        private void setGiftIdBytes(ByteString value) {
            this.giftId_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        private void setGiftName(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.giftName_ = value;
        }

        private void setGiftNameBytes(ByteString value) {
            this.giftName_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        private void setGiftNum(int value) {
            this.bitField0_ |= 8;
            this.giftNum_ = value;
        }

        private void setGiverId(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.giverId_ = value;
        }

        private void setGiverIdBytes(ByteString value) {
            this.giverId_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        private void setGiverNick(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.giverNick_ = value;
        }

        private void setGiverNickBytes(ByteString value) {
            this.giverNick_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        private void setGiverAvatar(String value) {
            value.getClass();
            this.bitField0_ |= 64;
            this.giverAvatar_ = value;
        }

        private void setGiverAvatarBytes(ByteString value) {
            this.giverAvatar_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        private void setReceiveId(String value) {
            value.getClass();
            this.bitField0_ |= 128;
            this.receiveId_ = value;
        }

        private void setReceiveIdBytes(ByteString value) {
            this.receiveId_ = value.toStringUtf8();
            this.bitField0_ |= 128;
        }

        private void setReceiveNick(String value) {
            value.getClass();
            this.bitField0_ |= 256;
            this.receiveNick_ = value;
        }

        private void setReceiveNickBytes(ByteString value) {
            this.receiveNick_ = value.toStringUtf8();
            this.bitField0_ |= 256;
        }

        private void setRecAvatar(String value) {
            value.getClass();
            this.bitField0_ |= 512;
            this.recAvatar_ = value;
        }

        private void setRecAvatarBytes(ByteString value) {
            this.recAvatar_ = value.toStringUtf8();
            this.bitField0_ |= 512;
        }

        private void setBubble(String value) {
            value.getClass();
            this.bitField0_ |= 1024;
            this.bubble_ = value;
        }

        private void setBubbleBytes(ByteString value) {
            this.bubble_ = value.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        private void setEffectType(int value) {
            this.bitField0_ |= 2048;
            this.effectType_ = value;
        }

        private void setPrizeId(String value) {
            value.getClass();
            this.bitField0_ |= 4096;
            this.prizeId_ = value;
        }

        private void setPrizeIdBytes(ByteString value) {
            this.prizeId_ = value.toStringUtf8();
            this.bitField0_ |= 4096;
        }

        private void setPrizeNum(int value) {
            this.bitField0_ |= 8192;
            this.prizeNum_ = value;
        }

        private void setGiftType(int value) {
            this.bitField0_ |= 16384;
            this.giftType_ = value;
        }

        private void setMsg(String value) {
            value.getClass();
            this.bitField0_ |= 32768;
            this.msg_ = value;
        }

        private void setMsgBytes(ByteString value) {
            this.msg_ = value.toStringUtf8();
            this.bitField0_ |= 32768;
        }

        private void setRevRange(int value) {
            this.bitField0_ |= 65536;
            this.revRange_ = value;
        }

        private void setDetailId(long value) {
            this.bitField0_ |= 131072;
            this.detailId_ = value;
        }

        private void setGiverVip(boolean value) {
            this.bitField0_ |= 262144;
            this.giverVip_ = value;
        }

        private void setGiverVipLevel(int value) {
            this.bitField0_ |= 524288;
            this.giverVipLevel_ = value;
        }

        private void setGiverFasciLevel(int value) {
            this.bitField0_ |= 1048576;
            this.giverFasciLevel_ = value;
        }

        private void setOriginId(String value) {
            value.getClass();
            this.bitField0_ |= 2097152;
            this.originId_ = value;
        }

        private void setOriginIdBytes(ByteString value) {
            this.originId_ = value.toStringUtf8();
            this.bitField0_ |= 2097152;
        }

        private void setExtraCharm(int value) {
            this.bitField0_ |= 4194304;
            this.extraCharm_ = value;
        }

        private void setSourceCat(int value) {
            this.bitField0_ |= 8388608;
            this.sourceCat_ = value;
        }

        private void setTicket(int value) {
            this.bitField0_ |= 16777216;
            this.ticket_ = value;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            int initialized = 1;
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SGiftReceive();
                case NEW_BUILDER:
                    return new SGiftReceive.Builder(0);
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{"bitField0_", "roomNo_", "giftId_", "giftName_", "giftNum_", "giverId_", "giverNick_", "giverAvatar_", "receiveId_", "receiveNick_", "recAvatar_", "bubble_", "effectType_", "prizeId_", "prizeNum_", "receiverItem_", ItemMeta.class, "giftType_", "msg_", "revRange_", "detailId_", "giverVip_", "giverVipLevel_", "giverFasciLevel_", "originId_", "prizeItem_", ItemMeta.class, "extraCharm_", "sourceCat_", "ticket_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u001b\u0000\u0001\u0001\u001b\u001b\u0000\u0002\u0006\u0001\u1508\u0000\u0002\u1508\u0001\u0003\u1008\u0002\u0004\u1004\u0003\u0005\u1508\u0004\u0006\u1508\u0005\u0007\u1008\u0006\b\u1008\u0007\t\u1008\b\n\u1008\t\u000b\u1008\n\f\u1004\u000b\r\u1008\f\u000e\u1004\r\u000f\u041b\u0010\u1004\u000e\u0011\u1008\u000f\u0012\u1004\u0010\u0013\u1002\u0011\u0014\u1007\u0012\u0015\u1004\u0013\u0016\u1004\u0014\u0017\u1008\u0015\u0018\u041b\u0019\u1004\u0016\u001a\u1004\u0017\u001b\u1004\u0018", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<SGiftReceive> parser = PARSER;
                    if (parser == null) {
                        synchronized(SGiftReceive.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return this.memoizedIsInitialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : initialized);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SGiftReceive parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
        }

        public static SGiftReceive.Builder newBuilder() {
            return (SGiftReceive.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static SGiftReceive getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SGiftReceive defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SGiftReceive parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static Parser<SGiftReceive> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Static accessors for the private mutators.
        public static void accessAddReceiverItem(SGiftReceive receive, ItemMeta meta) {
            receive.addReceiverItem(meta);
        }

        public static void accessSetOriginId(SGiftReceive receive, String value) {
            receive.setOriginId(value);
        }

        public static void accessClearBubble(SGiftReceive receive) {
            receive.clearBubble();
        }

        public static void accessSetOriginIdBytes(SGiftReceive receive, ByteString value) {
            receive.setOriginIdBytes(value);
        }

        public static void accessClearDetailId(SGiftReceive receive) {
            receive.clearDetailId();
        }

        public static void accessSetPrizeId(SGiftReceive receive, String value) {
            receive.setPrizeId(value);
        }

        public static void accessClearEffectType(SGiftReceive receive) {
            receive.clearEffectType();
        }

        public static void accessSetPrizeIdBytes(SGiftReceive receive, ByteString value) {
            receive.setPrizeIdBytes(value);
        }

        public static void accessClearExtraCharm(SGiftReceive receive) {
            receive.clearExtraCharm();
        }

        public static void accessSetPrizeItem(SGiftReceive receive, int index, ItemMeta meta) {
            receive.setPrizeItem(index, meta);
        }

        public static void accessClearGiftId(SGiftReceive receive) {
            receive.clearGiftId();
        }

        public static void accessSetPrizeNum(SGiftReceive receive, int value) {
            receive.setPrizeNum(value);
        }

        public static void accessClearGiftName(SGiftReceive receive) {
            receive.clearGiftName();
        }

        public static void accessSetRecAvatar(SGiftReceive receive, String value) {
            receive.setRecAvatar(value);
        }

        public static void accessClearGiftNum(SGiftReceive receive) {
            receive.clearGiftNum();
        }

        public static void accessSetRecAvatarBytes(SGiftReceive receive, ByteString value) {
            receive.setRecAvatarBytes(value);
        }

        public static void accessClearGiftType(SGiftReceive receive) {
            receive.clearGiftType();
        }

        public static void accessSetReceiveId(SGiftReceive receive, String value) {
            receive.setReceiveId(value);
        }

        public static void accessClearGiverAvatar(SGiftReceive receive) {
            receive.clearGiverAvatar();
        }

        public static void accessSetReceiveIdBytes(SGiftReceive receive, ByteString value) {
            receive.setReceiveIdBytes(value);
        }

        public static void accessClearGiverFasciLevel(SGiftReceive receive) {
            receive.clearGiverFasciLevel();
        }

        public static void accessSetReceiveNick(SGiftReceive receive, String value) {
            receive.setReceiveNick(value);
        }

        public static void accessClearGiverId(SGiftReceive receive) {
            receive.clearGiverId();
        }

        public static void accessSetReceiveNickBytes(SGiftReceive receive, ByteString value) {
            receive.setReceiveNickBytes(value);
        }

        public static void accessClearGiverNick(SGiftReceive receive) {
            receive.clearGiverNick();
        }

        public static void accessSetReceiverItem(SGiftReceive receive, int index, ItemMeta meta) {
            receive.setReceiverItem(index, meta);
        }

        public static void accessClearGiverVip(SGiftReceive receive) {
            receive.clearGiverVip();
        }

        public static void accessSetRevRange(SGiftReceive receive, int value) {
            receive.setRevRange(value);
        }

        public static void accessClearGiverVipLevel(SGiftReceive receive) {
            receive.clearGiverVipLevel();
        }

        public static void accessSetRoomNo(SGiftReceive receive, String value) {
            receive.setRoomNo(value);
        }

        public static void accessClearMsg(SGiftReceive receive) {
            receive.clearMsg();
        }

        public static void accessSetRoomNoBytes(SGiftReceive receive, ByteString value) {
            receive.setRoomNoBytes(value);
        }

        public static void accessClearOriginId(SGiftReceive receive) {
            receive.clearOriginId();
        }

        public static void accessSetSourceCat(SGiftReceive receive, int value) {
            receive.setSourceCat(value);
        }

        public static void accessClearPrizeId(SGiftReceive receive) {
            receive.clearPrizeId();
        }

        public static void accessSetTicket(SGiftReceive receive, int value) {
            receive.setTicket(value);
        }

        public static void accessClearPrizeItem(SGiftReceive receive) {
            receive.clearPrizeItem();
        }

        public static void accessClearPrizeNum(SGiftReceive receive) {
            receive.clearPrizeNum();
        }

        public static void accessClearRecAvatar(SGiftReceive receive) {
            receive.clearRecAvatar();
        }
    }
}
