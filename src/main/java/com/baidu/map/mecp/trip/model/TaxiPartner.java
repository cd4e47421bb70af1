/*
 * Holds one taxi partner's name and carries it across a Parcel as a single string. CREATOR
 * rebuilds the partner through the Parcel constructor.
 */
package com.baidu.map.mecp.trip.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A partner that serves a TaxiPlan.
 */
public class TaxiPartner implements Parcelable {
    private String name;// 合作方名称

    public TaxiPartner(String name) {
        this.name = name;
    }

    protected TaxiPartner(Parcel in) {
        // Reads the one string that writeToParcel writes; any added field must be written and read
        // at the same position.
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<TaxiPartner> CREATOR = new Creator<TaxiPartner>() {
        @Override
        public TaxiPartner createFromParcel(Parcel in) {
            return new TaxiPartner(in);
        }

        @Override
        public TaxiPartner[] newArray(int size) {
            return new TaxiPartner[size];
        }
    };
}
