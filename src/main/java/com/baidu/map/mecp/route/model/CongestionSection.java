/*
 * Holds a description and a traffic status for one congested stretch. It carries them across a
 * Parcel as a string followed by an int code, and CREATOR rebuilds the object through the Parcel
 * constructor.
 */
package com.baidu.map.mecp.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One congested stretch of a RoadTrafficInfo. Parcel reads mirror the write order.
 */
public class CongestionSection implements Parcelable {

    private String description;// 描述
    private RoadTrafficInfo.TRAFFIC status;// 拥堵状态

    public CongestionSection(String description, RoadTrafficInfo.TRAFFIC status) {
        this.description = description;
        this.status = status;
    }

    protected CongestionSection(Parcel in) {
        description = in.readString();
        // getValue maps the int back to a TRAFFIC constant. The reads must stay in the same order
        // as writeToParcel, string first, or the fields get swapped.
        status = RoadTrafficInfo.TRAFFIC.getValue(in.readInt());
    }

    public String getDescription() {
        return description;
    }

    public RoadTrafficInfo.TRAFFIC getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // A null status is written as -1, which getValue reads back as null.
        dest.writeInt(status == null ? -1 : status.getInt());
    }

    public static final Creator<CongestionSection> CREATOR = new Creator<CongestionSection>() {
        @Override
        public CongestionSection createFromParcel(Parcel in) {
            return new CongestionSection(in);
        }

        @Override
        public CongestionSection[] newArray(int size) {
            return new CongestionSection[size];
        }
    };
}
