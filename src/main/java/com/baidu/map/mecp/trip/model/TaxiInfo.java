/*
 * Holds one taxi estimate: title, description, estimated price, trip duration, driver pickup
 * duration and a list of fare plans. As a Parcelable it can be passed between Android components.
 * writeToParcel flattens the fields and the TaxiPlan list, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which must read them back in the same order.
 */
package com.baidu.map.mecp.trip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @功能描述: TAXI返回信息
 */
public class TaxiInfo implements Parcelable {
    private String title;  //标题
    private String describe; //描述
    private int price; // 预估到付价格
    private int duration; // 路线预估时间
    private int receiveDuration; //司机到达起点时间
    private List<TaxiPlan> taxiPlanList;//计费方案

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getReceiveDuration() {
        return receiveDuration;
    }

    public void setReceiveDuration(int receiveDuration) {
        this.receiveDuration = receiveDuration;
    }

    public List<TaxiPlan> getTaxiPlanList() {
        return taxiPlanList;
    }

    public void setTaxiPlanList(List<TaxiPlan> taxiPlanList) {
        this.taxiPlanList = taxiPlanList;
    }

    public TaxiInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, two strings, then the plan
     * list. Swapping any step would shift every later read onto the wrong data.
     */
    protected TaxiInfo(Parcel in) {
        price = in.readInt();
        duration = in.readInt();
        receiveDuration = in.readInt();
        title = in.readString();
        describe = in.readString();
        // Each plan is rebuilt through TaxiPlan.CREATOR. A list written as null comes back as null
        // rather than empty.
        taxiPlanList = in.createTypedArrayList(TaxiPlan.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(price);
        dest.writeInt(duration);
        dest.writeInt(receiveDuration);
        dest.writeString(title);
        dest.writeString(describe);
        dest.writeTypedList(taxiPlanList);
    }

    /**
     * Android uses this to unmarshal. newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<TaxiInfo> CREATOR = new Creator<TaxiInfo>() {
        @Override
        public TaxiInfo createFromParcel(Parcel in) {
            return new TaxiInfo(in);
        }

        @Override
        public TaxiInfo[] newArray(int size) {
            return new TaxiInfo[size];
        }
    };
}
