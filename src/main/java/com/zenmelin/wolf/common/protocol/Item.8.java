package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Item {
    // 物品信息
    public static final class ItemMeta extends
            com.google.protobuf.GeneratedMessageLite<
                ItemMeta, ItemMeta.Builder> implements
            ItemMetaOrBuilder {
        private ItemMeta() {
            itemId_ = "";
            itemName_ = "";
        }
        private int bitField0_;
        public static final int ITEM_ID_FIELD_NUMBER = 1;
        private String itemId_;
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        @Override
        public boolean hasItemId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        @Override
        public String getItemId() {
            return itemId_;
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getItemIdBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        private void setItemId(
            String value) {
          value.getClass();
          bitField0_ |= 0x00000001;
          itemId_ = value;
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        private void setItemIdBytes(
            com.google.protobuf.ByteString value) {
          itemId_ = value.toStringUtf8();
          bitField0_ |= 0x00000001;
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        private void clearItemId() {
          bitField0_ = (bitField0_ & ~0x00000001);
          itemId_ = getDefaultInstance().getItemId();
        }

        public static final int ITEM_NUM_FIELD_NUMBER = 2;
        private int itemNum_;
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        @Override
        public boolean hasItemNum() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        @Override
        public int getItemNum() {
          return itemNum_;
        }
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        private void setItemNum(int value) {
          bitField0_ |= 0x00000002;
          itemNum_ = value;
        }
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        private void clearItemNum() {
          bitField0_ = (bitField0_ & ~0x00000002);
          itemNum_ = 0;
        }

        public static final int ITEM_NAME_FIELD_NUMBER = 3;
        private String itemName_;
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        @Override
        public boolean hasItemName() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        @Override
        public String getItemName() {
            return itemName_;
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getItemNameBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(itemName_);
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        private void setItemName(
            String value) {
          value.getClass();
          bitField0_ |= 0x00000004;
          itemName_ = value;
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        private void setItemNameBytes(
            com.google.protobuf.ByteString value) {
          itemName_ = value.toStringUtf8();
          bitField0_ |= 0x00000004;
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        private void clearItemName() {
          bitField0_ = (bitField0_ & ~0x00000004);
          itemName_ = getDefaultInstance().getItemName();
        }

        public static ItemMeta parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static ItemMeta parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemMeta parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static ItemMeta parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemMeta parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static ItemMeta parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemMeta parseFrom(InputStream input)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static ItemMeta parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ItemMeta parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ItemMeta parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ItemMeta parseFrom(
                CodedInputStream input)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static ItemMeta parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Creates a new builder for type {@link ItemMeta}.
         */
        public static ItemMeta.Builder newBuilder() {
          return (ItemMeta.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        /**
         * Creates a new builder initialized from the given message.
         */
        public static ItemMeta.Builder newBuilder(ItemMeta prototype) {
          return (ItemMeta.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
        /**
         * <pre>
         * 物品信息
         * </pre>
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              ItemMeta, Builder>
                implements
            ItemMetaOrBuilder {

          private Builder() {
            super(DEFAULT_INSTANCE);
          }

          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          @Override
          public boolean hasItemId() {
            return instance.hasItemId();
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          @Override
          public String getItemId() {
            return instance.getItemId();
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getItemIdBytes() {
            return instance.getItemIdBytes();
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          public Builder setItemId(
              String value) {
            copyOnWrite();
            instance.setItemId(value);
            return this;
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          public Builder clearItemId() {
            copyOnWrite();
            instance.clearItemId();
            return this;
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          public Builder setItemIdBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setItemIdBytes(value);
            return this;
          }

          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          @Override
          public boolean hasItemNum() {
            return instance.hasItemNum();
          }
          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          @Override
          public int getItemNum() {
            return instance.getItemNum();
          }
          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          public Builder setItemNum(int value) {
            copyOnWrite();
            instance.setItemNum(value);
            return this;
          }
          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          public Builder clearItemNum() {
            copyOnWrite();
            instance.clearItemNum();
            return this;
          }

          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          @Override
          public boolean hasItemName() {
            return instance.hasItemName();
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          @Override
          public String getItemName() {
            return instance.getItemName();
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getItemNameBytes() {
            return instance.getItemNameBytes();
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          public Builder setItemName(
              String value) {
            copyOnWrite();
            instance.setItemName(value);
            return this;
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          public Builder clearItemName() {
            copyOnWrite();
            instance.clearItemName();
            return this;
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          public Builder setItemNameBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setItemNameBytes(value);
            return this;
          }
        }

        private byte memoizedIsInitialized = 2;

        @Override
        public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new ItemMeta();
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
              // Field names in the order the encoded schema below refers to them
              Object[] objects = new Object[] {
                  "bitField0_",
                  "itemId_",
                  "itemNum_",
                  "itemName_",
              };
              String info =
                  "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0001\u0001\u1508\0\u0002\u1004\u0001\u0003\u1008\u0002";
              return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              Parser<ItemMeta> parser = PARSER;
              if (parser == null) {
                synchronized (ItemMeta.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new GeneratedMessageLite.DefaultInstanceBasedParser<ItemMeta>(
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
            default:
              throw new UnsupportedOperationException();
          }
        }

        private static final ItemMeta DEFAULT_INSTANCE;
        static {
          ItemMeta defaultInstance = new ItemMeta();
          DEFAULT_INSTANCE = defaultInstance;
          GeneratedMessageLite.registerDefaultInstance(
              ItemMeta.class, defaultInstance);
        }

        public static ItemMeta getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ItemMeta> PARSER;

        public static Parser<ItemMeta> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public interface ItemMetaOrBuilder extends
      MessageLiteOrBuilder {
    /**
     * <pre>
     * 物品id
     * </pre>
     *
     * <code>optional string item_id = 1;</code>
     */
    boolean hasItemId();
    /**
     * <pre>
     * 物品id
     * </pre>
     *
     * <code>optional string item_id = 1;</code>
     */
    String getItemId();
    /**
     * <pre>
     * 物品id
     * </pre>
     *
     * <code>optional string item_id = 1;</code>
     */
    com.google.protobuf.ByteString
        getItemIdBytes();

    /**
     * <pre>
     * 物品数量
     * </pre>
     *
     * <code>optional int32 item_num = 2;</code>
     */
    boolean hasItemNum();
    /**
     * <pre>
     * 物品数量
     * </pre>
     *
     * <code>optional int32 item_num = 2;</code>
     */
    int getItemNum();

    /**
     * <pre>
     * 物品名
     * </pre>
     *
     * <code>optional string item_name = 3;</code>
     */
    boolean hasItemName();
    /**
     * <pre>
     * 物品名
     * </pre>
     *
     * <code>optional string item_name = 3;</code>
     */
    String getItemName();
    /**
     * <pre>
     * 物品名
     * </pre>
     *
     * <code>optional string item_name = 3;</code>
     */
    com.google.protobuf.ByteString
        getItemNameBytes();
  }
}
