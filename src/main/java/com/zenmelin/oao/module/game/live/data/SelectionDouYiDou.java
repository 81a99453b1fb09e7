/*
 * Paid or free item for the bottom selection widget, read by Gson with JSON "price" held in money
 * and "icon" held in iconUrl. The title shows the price, or "免费" when it is zero. The description
 * shows the currency name from NumberDisplayUtils and is blank for free items. So a price of 30
 * gives title "30" with the currency name below, and a price of 0 gives "免费" with an empty
 * description. The object travels between components as a Parcelable.
 */
package com.zenmelin.oao.module.game.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.util.NumberDisplayUtils;
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection;

public class SelectionDouYiDou implements BottomCommonSelection {

    @SerializedName("id")
    public String id;

    @SerializedName("price")
    public int money;

    @SerializedName("name")
    public String name;

    @SerializedName("currency")
    public String currency;

    @SerializedName("icon")
    public String iconUrl;

    @SerializedName("effectFile")
    public String effectFile;

    @Override
    public String getTitle() {
        // A zero price shows the literal "免费" instead of "0".
        if (money == 0) {
            return "免费";
        }
        return String.valueOf(money);
    }

    @Override
    public String getDescription() {
        // Free items return an empty string, not null, and skip the currency lookup, so a missing
        // currency on a free item is never passed to NumberDisplayUtils.
        if (money == 0) {
            return "";
        }
        return NumberDisplayUtils.getCurrencyName(currency);
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public Object getIcon() {
        // Returns the URL string itself, whereas the emoji and menu selections return integer
        // resource ids.
        return iconUrl;
    }

    public SelectionDouYiDou() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in the order id, money, currency, name, iconUrl, effectFile, and the Parcel
     * constructor must read them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.money);
        dest.writeString(this.currency);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.effectFile);
    }

    public SelectionDouYiDou(Parcel in) {
        this.id = in.readString();
        this.money = in.readInt();
        this.currency = in.readString();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.effectFile = in.readString();
    }

    public static final Parcelable.Creator<SelectionDouYiDou> CREATOR = new Parcelable.Creator<SelectionDouYiDou>() {
        @Override
        public SelectionDouYiDou createFromParcel(Parcel source) {
            return new SelectionDouYiDou(source);
        }

        @Override
        public SelectionDouYiDou[] newArray(int size) {
            return new SelectionDouYiDou[size];
        }
    };
}
