/*
 * Describes the backpack payload parsed from JSON by Gson and passed between Android components as
 * Parcelables. Backpack holds a user id, two currency counts and ten category lists, and every
 * list holds ItemsSimple entries. Each class writes its fields to a Parcel and reads them back in
 * its Parcel constructor, so the two must use the same order and types. ItemsSimple also serves as
 * a multi-type list entry: getItemType picks a layout type from the item's type string.
 */
package com.zenmelin.oao.http.result;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.util.ObjectsCompat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only a namespace for the two nested payload classes; it has no state of its own.
 */
public class BagPackResp {
    /**
     * One owned item. Field values come either from Gson via the no-arg constructor or from a
     * Parcel via the Parcel constructor.
     */
    public static class ItemsSimple implements Parcelable, MultiItemEntity {
        @SerializedName("type")
        public String type;

        @SerializedName("metaId")
        public String metaId;

        /**
         * The JSON key "expT" is read into a long, so a numeric expiry value of any size a long
         * can hold survives Gson and the parcel round trip.
         */
        @SerializedName("expT")
        public long expireTime;

        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String description;

        @SerializedName("icon")
        public String icon;

        @SerializedName("amount")
        public int amount;

        @SerializedName("inUse")
        public boolean inUse;

        @SerializedName("fileUrl")
        public String fileUrl;

        @SerializedName("canUse")
        public boolean canUse;

        /**
         * Gson uses this no-arg constructor when it is present, so an item whose JSON has no
         * "canUse" key keeps canUse as true instead of false.
         */
        public ItemsSimple() {
            this.canUse = true;
        }

        /**
         * Reads must follow writeToParcel exactly: metaId, type, expireTime, name, description,
         * icon, amount, inUse, canUse, fileUrl. Adding a field means adding it at the same position in both
         * methods.
         */
        protected ItemsSimple(Parcel in) {
            this.canUse = true;
            metaId = in.readString();
            type = in.readString();
            expireTime = in.readLong();
            name = in.readString();
            description = in.readString();
            icon = in.readString();
            amount = in.readInt();
            // A boolean travels as one byte: 1 for true, 0 for false, and any non-zero byte reads
            // back as true.
            inUse = in.readByte() != 0;
            canUse = in.readByte() != 0;
            fileUrl = in.readString();
        }

        public String getType() {
            return type;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(metaId);
            dest.writeString(type);
            dest.writeLong(expireTime);
            dest.writeString(name);
            dest.writeString(description);
            dest.writeString(icon);
            dest.writeInt(amount);
            dest.writeByte((byte) (inUse ? 1 : 0));
            dest.writeByte((byte) (canUse ? 1 : 0));
            dest.writeString(fileUrl);
        }

        public static final Creator<ItemsSimple> CREATOR = new Creator<ItemsSimple>() {
            @Override
            public ItemsSimple createFromParcel(Parcel in) {
                return new ItemsSimple(in);
            }

            @Override
            public ItemsSimple[] newArray(int size) {
                return new ItemsSimple[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemsSimple that = (ItemsSimple) o;
            return amount == that.amount &&
                    ObjectsCompat.equals(name, that.name);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal items always produce equal
            // hash codes.
            return ObjectsCompat.hash(amount, name);
        }

        @Override
        public int getItemType() {
            // Background types "script_bg" and "room_bg" map to view type 1, and every other type
            // maps to 0. Comparing from the literal side means a null type also returns 0 instead
            // of throwing.
            if ("script_bg".equals(type) || "room_bg".equals(type)) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Whole backpack snapshot: an owner id, diamond and coin balances, and one ItemsSimple list
     * per item category.
     */
    public static class Backpack implements Parcelable {
        @SerializedName("uid")
        public String uid;

        @SerializedName("diamond")
        public int diamond;

        @SerializedName("oaoCoin")
        public int oaoCoin;

        @SerializedName("decors")
        public List<ItemsSimple> decors;

        @SerializedName("items")
        public List<ItemsSimple> items;

        @SerializedName("homeDecors")
        public List<ItemsSimple> homeDecors;

        @SerializedName("microphones")
        public List<ItemsSimple> microphones;

        @SerializedName("chatBubbles")
        public List<ItemsSimple> chatBubbles;

        @SerializedName("weddingRings")
        public List<ItemsSimple> weddingRings;

        @SerializedName("singleRings")
        public List<ItemsSimple> singleRings;

        @SerializedName("enterSpEffects")
        public List<ItemsSimple> enterSpEffects;

        @SerializedName("scriptBgs")
        public List<ItemsSimple> scriptBgs;

        @SerializedName("roomBgs")
        public List<ItemsSimple> roomBgs;

        /**
         * Reads in the exact order writeToParcel writes: uid, the two ints, then the ten lists. A
         * list written as null comes back as null from createTypedArrayList, so callers must still
         * null-check each category.
         */
        protected Backpack(Parcel in) {
            uid = in.readString();
            diamond = in.readInt();
            oaoCoin = in.readInt();
            decors = in.createTypedArrayList(ItemsSimple.CREATOR);
            items = in.createTypedArrayList(ItemsSimple.CREATOR);
            homeDecors = in.createTypedArrayList(ItemsSimple.CREATOR);
            microphones = in.createTypedArrayList(ItemsSimple.CREATOR);
            chatBubbles = in.createTypedArrayList(ItemsSimple.CREATOR);
            weddingRings = in.createTypedArrayList(ItemsSimple.CREATOR);
            singleRings = in.createTypedArrayList(ItemsSimple.CREATOR);
            enterSpEffects = in.createTypedArrayList(ItemsSimple.CREATOR);
            scriptBgs = in.createTypedArrayList(ItemsSimple.CREATOR);
            roomBgs = in.createTypedArrayList(ItemsSimple.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeInt(diamond);
            dest.writeInt(oaoCoin);
            // writeTypedList writes a count and then each element through
            // ItemsSimple.writeToParcel, which nests the item layout inside this one.
            dest.writeTypedList(decors);
            dest.writeTypedList(items);
            dest.writeTypedList(homeDecors);
            dest.writeTypedList(microphones);
            dest.writeTypedList(chatBubbles);
            dest.writeTypedList(weddingRings);
            dest.writeTypedList(singleRings);
            dest.writeTypedList(enterSpEffects);
            dest.writeTypedList(scriptBgs);
            dest.writeTypedList(roomBgs);
        }

        public static final Creator<Backpack> CREATOR = new Creator<Backpack>() {
            @Override
            public Backpack createFromParcel(Parcel in) {
                return new Backpack(in);
            }

            @Override
            public Backpack[] newArray(int size) {
                return new Backpack[size];
            }
        };
    }
}
