/*
 * Describes one fare plan with a price range, a plan name and a list of partners. It is Parcelable
 * so it can travel inside TaxiInfo's plan list. The Parcel constructor reads partners, min price,
 * max price and name in the same order writeToParcel writes them.
 */
package com.baidu.map.mecp.trip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaxiPlan implements Parcelable{
    private List<TaxiPartner> partner;
    private int minPrice;
    private int maxPrice;
    private String planName;

    public List<TaxiPartner> getPartner() {
        return partner;
    }

    public void setPartner(List<TaxiPartner> partner) {
        this.partner = partner;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public TaxiPlan() {
    }

    /**
     * This order must mirror writeToParcel. Here the partner list comes first, while TaxiInfo puts
     * its list last, so each class's own write order is what counts.
     */
    protected TaxiPlan(Parcel in) {
        partner = in.createTypedArrayList(TaxiPartner.CREATOR);
        minPrice = in.readInt();
        maxPrice = in.readInt();
        planName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(partner);
        dest.writeInt(minPrice);
        dest.writeInt(maxPrice);
        dest.writeString(planName);
    }

    /**
     * TaxiInfo's createTypedArrayList calls this to rebuild each plan.
     */
    public static final Creator<TaxiPlan> CREATOR = new Creator<TaxiPlan>() {
        @Override
        public TaxiPlan createFromParcel(Parcel in) {
            return new TaxiPlan(in);
        }

        @Override
        public TaxiPlan[] newArray(int size) {
            return new TaxiPlan[size];
        }
    };
}
