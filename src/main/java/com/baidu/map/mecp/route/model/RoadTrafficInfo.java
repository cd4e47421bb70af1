/*
 * Holds one road's traffic state (error code, descriptions, road name, congestion sections and an
 * overall congestion level) and carries it across Android component or process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * The nested TRAFFIC enum converts the level to and from the int stored in the parcel.
 */
package com.baidu.map.mecp.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoadTrafficInfo implements Parcelable {

    private String description;// 描述
    private TRAFFIC overallStatus;// 整体拥堵状态
    private String overallDesc;// 总体描述
    private String roadName;// 道路名称
    private List<CongestionSection> congestionSections;

    /**
     * Starts with roadError -1 and NO_CONGESTION, so a fresh object has a level that writeToParcel
     * can encode; the strings and the section list stay null.
     */
    public RoadTrafficInfo() {
        this.roadError = -1;
        this.overallStatus = TRAFFIC.NO_CONGESTION;
    }

    /**
     * Called only through CREATOR, and reads fields in exactly the order writeToParcel wrote them,
     * so a new field means changing both methods together. A level code outside 0 to 4 comes back
     * as a null overallStatus, because TRAFFIC.getValue returns null for it.
     */
    protected RoadTrafficInfo(Parcel in) {
        roadError = in.readInt();
        description = in.readString();
        overallDesc = in.readString();
        roadName = in.readString();
        congestionSections = in.createTypedArrayList(CongestionSection.CREATOR);
        overallStatus = TRAFFIC.getValue(in.readInt());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TRAFFIC getOverallStatus() {
        return overallStatus;
    }

    public void setOverallStatus(TRAFFIC overallStatus) {
        this.overallStatus = overallStatus;
    }

    public String getOverallDesc() {
        return overallDesc;
    }

    public void setOverallDesc(String overallDesc) {
        this.overallDesc = overallDesc;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public List<CongestionSection> getCongestionSections() {
        return congestionSections;
    }

    public void setCongestionSections(List<CongestionSection> congestionSections) {
        this.congestionSections = congestionSections;
    }

    /**
     * Set to -1 by the no-argument constructor; this class gives no other value a meaning.
     */
    private int roadError;

    public int getRoadError() {
        return roadError;
    }

    public void setRoadError(int roadError) {
        this.roadError = roadError;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roadError);
        dest.writeString(description);
        dest.writeString(overallDesc);
        dest.writeString(roadName);
        dest.writeTypedList(congestionSections);
        // overallStatus must be non-null when parcelling, since its code is taken with getInt().
        dest.writeInt(overallStatus.getInt());
    }

    /**
     * Android needs this public static field to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<RoadTrafficInfo> CREATOR = new Creator<RoadTrafficInfo>() {
        @Override
        public RoadTrafficInfo createFromParcel(Parcel in) {
            return new RoadTrafficInfo(in);
        }

        @Override
        public RoadTrafficInfo[] newArray(int size) {
            return new RoadTrafficInfo[size];
        }
    };

    /**
     * 路况类型, 无路况，畅通，缓慢，拥堵，非常拥堵
     *
     */
    public static enum TRAFFIC{
        NO_CONGESTION(0),
        UNBLOCKED(1),
        SLOWLY(2),
        CONGESTION(3),
        BLOCKED(4);

        /**
         * The int code written to parcels; each constant's code equals its position, from
         * NO_CONGESTION 0 to BLOCKED 4.
         */
        private int mTraffic = 0;

        TRAFFIC(int traffic){
            this.mTraffic = traffic;
        }

        public int getInt(){
            return this.mTraffic;
        }

        /**
         * Reverse of getInt: getValue(2) returns SLOWLY, while 5 or -1 falls to the default branch
         * and returns null, so callers must handle null.
         */
        public static TRAFFIC getValue(int value){
            switch (value){
                case 0:
                    return NO_CONGESTION;
                case 1:
                    return UNBLOCKED;
                case 2:
                    return SLOWLY;
                case 3:
                    return CONGESTION;
                case 4:
                    return BLOCKED;
                default:
                    return null;
            }
        }
    }

}
