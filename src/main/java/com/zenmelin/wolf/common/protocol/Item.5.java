package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * 道具、礼物模块相关消息定义
 */
public final class Item {

    public interface SGiftReceiveOrBuilder extends MessageLiteOrBuilder {
        boolean hasOriginId();
        String getOriginId();
        ByteString getOriginIdBytes();
        boolean hasTicket();
        int getTicket();
        boolean hasGiverId();
        String getGiverId();
        ByteString getGiverIdBytes();
        boolean hasGiverNick();
        String getGiverNick();
        ByteString getGiverNickBytes();
        boolean hasGiverAvatar();
        String getGiverAvatar();
        ByteString getGiverAvatarBytes();
        boolean hasReceiveId();
        String getReceiveId();
        ByteString getReceiveIdBytes();
        boolean hasReceiveNick();
        String getReceiveNick();
        ByteString getReceiveNickBytes();
        boolean hasRecAvatar();
        String getRecAvatar();
        ByteString getRecAvatarBytes();
        boolean hasRevRange();
        int getRevRange();
        boolean hasRoomNo();
        String getRoomNo();
        ByteString getRoomNoBytes();
        boolean hasGiftType();
        int getGiftType();
        boolean hasGiftId();
        String getGiftId();
        ByteString getGiftIdBytes();
        boolean hasGiftName();
        String getGiftName();
        ByteString getGiftNameBytes();
        boolean hasGiftNum();
        int getGiftNum();
        boolean hasDetailId();
        long getDetailId();
        List<ItemMeta> getReceiverItemList();
        ItemMeta getReceiverItem(int index);
        int getReceiverItemCount();
        boolean hasSourceCat();
        int getSourceCat();
        List<ItemMeta> getPrizeItemList();
        ItemMeta getPrizeItem(int index);
        int getPrizeItemCount();
        boolean hasExtraCharm();
        int getExtraCharm();
        boolean hasGiverVip();
        boolean getGiverVip();
        boolean hasGiverVipLevel();
        int getGiverVipLevel();
        boolean hasGiverFasciLevel();
        int getGiverFasciLevel();
        boolean hasEffectType();
        int getEffectType();
        boolean hasPrizeId();
        String getPrizeId();
        ByteString getPrizeIdBytes();
        boolean hasPrizeNum();
        int getPrizeNum();
        boolean hasBubble();
        String getBubble();
        ByteString getBubbleBytes();
        boolean hasMsg();
        String getMsg();
        ByteString getMsgBytes();
    }

    /**
     * CGiftGive - 赠送礼物请求
     */
    public interface CGiftGiveOrBuilder extends MessageLiteOrBuilder {
        boolean hasRoomNo();
        String getRoomNo();
        ByteString getRoomNoBytes();
        List<String> getReceiveIdsList();
        int getReceiveIdsCount();
        String getReceiveIds(int index);
        ByteString getReceiveIdsBytes(int index);
        boolean hasGiftId();
        String getGiftId();
        ByteString getGiftIdBytes();
        boolean hasGiftNum();
        int getGiftNum();
        boolean hasGiftType();
        int getGiftType();
        boolean hasGiftCat();
        int getGiftCat();
        boolean hasRevRange();
        int getRevRange();
        boolean hasWords();
        String getWords();
        ByteString getWordsBytes();
    }

    public static final class CGiftGive extends GeneratedMessageLite<CGiftGive, CGiftGive.Builder>
            implements CGiftGiveOrBuilder {
        private CGiftGive() {
            roomNo_ = "";
            receiveIds_ = emptyProtobufList();
            giftId_ = "";
            giftNum_ = 0;
            giftType_ = 0;
            giftCat_ = 0;
            revRange_ = 0;
            words_ = "";
        }

        private int bitField0_;
        // 2 = not yet computed
        private byte memoizedIsInitialized = 2;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private String roomNo_;

        private void setRoomNo(String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        private void setRoomNoBytes(ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        public boolean hasRoomNo() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public String getRoomNo() {
            return roomNo_;
        }

        public ByteString getRoomNoBytes() {
            return ByteString.copyFromUtf8(roomNo_);
        }

        public static final int RECEIVE_IDS_FIELD_NUMBER = 2;
        private Internal.ProtobufList<String> receiveIds_;

        public List<String> getReceiveIdsList() {
            return receiveIds_;
        }

        public int getReceiveIdsCount() {
            return receiveIds_.size();
        }

        public String getReceiveIds(int index) {
            return receiveIds_.get(index);
        }

        public ByteString getReceiveIdsBytes(int index) {
            return ByteString.copyFromUtf8(receiveIds_.get(index));
        }

        private void addAllReceiveIds(Iterable<String> values) {
            ensureReceiveIdsIsMutable();
            AbstractMessageLite.addAll(values, receiveIds_);
        }

        private void addReceiveIds(String value) {
            value.getClass();
            ensureReceiveIdsIsMutable();
            receiveIds_.add(value);
        }

        private void addReceiveIdsBytes(ByteString value) {
            ensureReceiveIdsIsMutable();
            receiveIds_.add(value.toStringUtf8());
        }

        private void setReceiveIds(int index, String value) {
            value.getClass();
            ensureReceiveIdsIsMutable();
            receiveIds_.set(index, value);
        }

        private void clearReceiveIds() {
            receiveIds_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void ensureReceiveIdsIsMutable() {
            Internal.ProtobufList<String> tmp = receiveIds_;
            if (!tmp.isModifiable()) {
                receiveIds_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public static final int GIFT_ID_FIELD_NUMBER = 3;
        private String giftId_;

        private void setGiftId(String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            giftId_ = value;
        }

        private void setGiftIdBytes(ByteString value) {
            giftId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearGiftId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            giftId_ = getDefaultInstance().getGiftId();
        }

        public boolean hasGiftId() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public String getGiftId() {
            return giftId_;
        }

        public ByteString getGiftIdBytes() {
            return ByteString.copyFromUtf8(giftId_);
        }

        public static final int GIFT_NUM_FIELD_NUMBER = 4;
        private int giftNum_;

        private void setGiftNum(int value) {
            bitField0_ |= 0x00000004;
            giftNum_ = value;
        }

        private void clearGiftNum() {
            bitField0_ = (bitField0_ & ~0x00000004);
            giftNum_ = 0;
        }

        public boolean hasGiftNum() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public int getGiftNum() {
            return giftNum_;
        }

        public static final int GIFT_TYPE_FIELD_NUMBER = 5;
        private int giftType_;

        private void setGiftType(int value) {
            bitField0_ |= 0x00000008;
            giftType_ = value;
        }

        private void clearGiftType() {
            bitField0_ = (bitField0_ & ~0x00000008);
            giftType_ = 0;
        }

        public boolean hasGiftType() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public int getGiftType() {
            return giftType_;
        }

        public static final int GIFT_CAT_FIELD_NUMBER = 6;
        private int giftCat_;

        private void setGiftCat(int value) {
            bitField0_ |= 0x00000010;
            giftCat_ = value;
        }

        private void clearGiftCat() {
            bitField0_ = (bitField0_ & ~0x00000010);
            giftCat_ = 0;
        }

        public boolean hasGiftCat() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public int getGiftCat() {
            return giftCat_;
        }

        public static final int REV_RANGE_FIELD_NUMBER = 7;
        private int revRange_;

        private void setRevRange(int value) {
            bitField0_ |= 0x00000020;
            revRange_ = value;
        }

        private void clearRevRange() {
            bitField0_ = (bitField0_ & ~0x00000020);
            revRange_ = 0;
        }

        public boolean hasRevRange() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public int getRevRange() {
            return revRange_;
        }

        public static final int WORDS_FIELD_NUMBER = 8;
        private String words_;

        private void setWords(String value) {
            value.getClass();
            bitField0_ |= 0x00000040;
            words_ = value;
        }

        private void setWordsBytes(ByteString value) {
            words_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        private void clearWords() {
            bitField0_ = (bitField0_ & ~0x00000040);
            words_ = getDefaultInstance().getWords();
        }

        public boolean hasWords() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public String getWords() {
            return words_;
        }

        public ByteString getWordsBytes() {
            return ByteString.copyFromUtf8(words_);
        }

        // Static entry points used by the Builder to mutate the wrapped instance.
        public static void accessAddAllReceiveIds(CGiftGive give, Iterable iterable) {
            give.addAllReceiveIds(iterable);
        }

        public static void accessAddReceiveIds(CGiftGive give, String value) {
            give.addReceiveIds(value);
        }

        public static void accessAddReceiveIdsBytes(CGiftGive give, ByteString value) {
            give.addReceiveIdsBytes(value);
        }

        public static void accessClearGiftCat(CGiftGive give) {
            give.clearGiftCat();
        }

        public static void accessClearGiftId(CGiftGive give) {
            give.clearGiftId();
        }

        public static void accessClearGiftNum(CGiftGive give) {
            give.clearGiftNum();
        }

        public static void accessClearGiftType(CGiftGive give) {
            give.clearGiftType();
        }

        public static void accessClearReceiveIds(CGiftGive give) {
            give.clearReceiveIds();
        }

        public static void accessClearRevRange(CGiftGive give) {
            give.clearRevRange();
        }

        public static void accessClearRoomNo(CGiftGive give) {
            give.clearRoomNo();
        }

        public static void accessClearWords(CGiftGive give) {
            give.clearWords();
        }

        public static void accessSetGiftCat(CGiftGive give, int value) {
            give.setGiftCat(value);
        }

        public static void accessSetGiftId(CGiftGive give, String value) {
            give.setGiftId(value);
        }

        public static void accessSetGiftIdBytes(CGiftGive give, ByteString value) {
            give.setGiftIdBytes(value);
        }

        public static void accessSetGiftNum(CGiftGive give, int value) {
            give.setGiftNum(value);
        }

        public static void accessSetGiftType(CGiftGive give, int value) {
            give.setGiftType(value);
        }

        public static void accessSetReceiveIds(CGiftGive give, int index, String value) {
            give.setReceiveIds(index, value);
        }

        public static void accessSetRevRange(CGiftGive give, int value) {
            give.setRevRange(value);
        }

        public static void accessSetRoomNo(CGiftGive give, String value) {
            give.setRoomNo(value);
        }

        public static void accessSetRoomNoBytes(CGiftGive give, ByteString value) {
            give.setRoomNoBytes(value);
        }

        public static void accessSetWords(CGiftGive give, String value) {
            give.setWords(value);
        }

        public static void accessSetWordsBytes(CGiftGive give, ByteString value) {
            give.setWordsBytes(value);
        }

        public static CGiftGive accessDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static CGiftGive parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CGiftGive parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CGiftGive parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CGiftGive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CGiftGive parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CGiftGive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CGiftGive parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CGiftGive parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CGiftGive parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CGiftGive parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CGiftGive parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CGiftGive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CGiftGive prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<CGiftGive, Builder>
                implements CGiftGiveOrBuilder {
            private Builder() {
                super(CGiftGive.accessDefaultInstance());
            }

            public Builder(int unused) {
                this();
            }

            public Builder setRoomNo(String value) {
                copyOnWrite();
                CGiftGive.accessSetRoomNo(instance, value);
                return this;
            }

            public Builder setRoomNoBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessSetRoomNoBytes(instance, value);
                return this;
            }

            public Builder clearRoomNo() {
                copyOnWrite();
                CGiftGive.accessClearRoomNo(instance);
                return this;
            }

            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            public String getRoomNo() {
                return instance.getRoomNo();
            }

            public ByteString getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            public List<String> getReceiveIdsList() {
                return Collections.unmodifiableList(
                        instance.getReceiveIdsList());
            }

            public int getReceiveIdsCount() {
                return instance.getReceiveIdsCount();
            }

            public String getReceiveIds(int index) {
                return instance.getReceiveIds(index);
            }

            public ByteString getReceiveIdsBytes(int index) {
                return instance.getReceiveIdsBytes(index);
            }

            public Builder addAllReceiveIds(Iterable<String> values) {
                copyOnWrite();
                CGiftGive.accessAddAllReceiveIds(instance, values);
                return this;
            }

            public Builder addReceiveIds(String value) {
                copyOnWrite();
                CGiftGive.accessAddReceiveIds(instance, value);
                return this;
            }

            public Builder addReceiveIdsBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessAddReceiveIdsBytes(instance, value);
                return this;
            }

            public Builder setReceiveIds(int index, String value) {
                copyOnWrite();
                CGiftGive.accessSetReceiveIds(instance, index, value);
                return this;
            }

            public Builder clearReceiveIds() {
                copyOnWrite();
                CGiftGive.accessClearReceiveIds(instance);
                return this;
            }

            public Builder setGiftId(String value) {
                copyOnWrite();
                CGiftGive.accessSetGiftId(instance, value);
                return this;
            }

            public Builder setGiftIdBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessSetGiftIdBytes(instance, value);
                return this;
            }

            public Builder clearGiftId() {
                copyOnWrite();
                CGiftGive.accessClearGiftId(instance);
                return this;
            }

            public boolean hasGiftId() {
                return instance.hasGiftId();
            }

            public String getGiftId() {
                return instance.getGiftId();
            }

            public ByteString getGiftIdBytes() {
                return instance.getGiftIdBytes();
            }

            public Builder setGiftNum(int value) {
                copyOnWrite();
                CGiftGive.accessSetGiftNum(instance, value);
                return this;
            }

            public Builder clearGiftNum() {
                copyOnWrite();
                CGiftGive.accessClearGiftNum(instance);
                return this;
            }

            public boolean hasGiftNum() {
                return instance.hasGiftNum();
            }

            public int getGiftNum() {
                return instance.getGiftNum();
            }

            public Builder setGiftType(int value) {
                copyOnWrite();
                CGiftGive.accessSetGiftType(instance, value);
                return this;
            }

            public Builder clearGiftType() {
                copyOnWrite();
                CGiftGive.accessClearGiftType(instance);
                return this;
            }

            public boolean hasGiftType() {
                return instance.hasGiftType();
            }

            public int getGiftType() {
                return instance.getGiftType();
            }

            public Builder setGiftCat(int value) {
                copyOnWrite();
                CGiftGive.accessSetGiftCat(instance, value);
                return this;
            }

            public Builder clearGiftCat() {
                copyOnWrite();
                CGiftGive.accessClearGiftCat(instance);
                return this;
            }

            public boolean hasGiftCat() {
                return instance.hasGiftCat();
            }

            public int getGiftCat() {
                return instance.getGiftCat();
            }

            public Builder setRevRange(int value) {
                copyOnWrite();
                CGiftGive.accessSetRevRange(instance, value);
                return this;
            }

            public Builder clearRevRange() {
                copyOnWrite();
                CGiftGive.accessClearRevRange(instance);
                return this;
            }

            public boolean hasRevRange() {
                return instance.hasRevRange();
            }

            public int getRevRange() {
                return instance.getRevRange();
            }

            public Builder setWords(String value) {
                copyOnWrite();
                CGiftGive.accessSetWords(instance, value);
                return this;
            }

            public Builder setWordsBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessSetWordsBytes(instance, value);
                return this;
            }

            public Builder clearWords() {
                copyOnWrite();
                CGiftGive.accessClearWords(instance);
                return this;
            }

            public boolean hasWords() {
                return instance.hasWords();
            }

            public String getWords() {
                return instance.getWords();
            }

            public ByteString getWordsBytes() {
                return instance.getWordsBytes();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CGiftGive();
                }
                case NEW_BUILDER: {
                    return new Builder(0);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "roomNo_",
                            "receiveIds_",
                            "giftId_",
                            "giftNum_",
                            "giftType_",
                            "giftCat_",
                            "revRange_",
                            "words_",
                    };
                    java.lang.String info =
                            "\u0001\u0008\u0000\u0001\u0001\u0008\u0008\u0000\u0001\u0001\u0001\u1508\u0000" +
                                    "\u0002\u001a\u0003\u1008\u0001\u0004\u1004\u0002\u0005\u1004\u0003\u0006" +
                                    "\u1004\u0004\u0007\u1004\u0005\u0008\u1008\u0006";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CGiftGive> parser = PARSER;
                    if (parser == null) {
                        synchronized (CGiftGive.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CGiftGive>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final CGiftGive DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new CGiftGive();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    CGiftGive.class, DEFAULT_INSTANCE);
        }

        public static CGiftGive getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CGiftGive> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile com.google.protobuf.Parser<CGiftGive> PARSER;
    }
}
