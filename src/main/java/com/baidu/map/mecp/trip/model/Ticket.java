/*
 * Carries one flight or train booking: its status, type, month and day, start and end times and
 * places, and the flight number or the train number, carriage and seat, all as strings. Values
 * arrive through the twelve-argument constructor, and only status has a setter.
 */
package com.baidu.map.mecp.trip.model;

public class Ticket {
    private int status;  // 0有数据返回   1未订票
    private String type;//机票/火车机票类型
    private String month;//月
    private String day;//日
    private String sTime;//开始时间
    private String eTime;//结束时间
    private String sName;//开始地点
    private String eName;//结束地点
    private String flightno;//航班号
    private String trainNumber;//火车车次
    private String trainCarriage;//车厢号
    private String trainSeat;//座位号

    /**
     * Eleven of the twelve parameters are Strings in a fixed order. Swapping two of them, such as
     * sName and eName, still compiles and silently puts the data in the wrong fields.
     */
    public Ticket(int status, String type, String month, String day,
                  String sTime, String eTime, String sName, String eName, String flightno,String trainNumber,String trainCarriage,String trainSeat) {
        this.status = status;
        this.type = type;
        this.month = month;
        this.day = day;
        this.sTime = sTime;
        this.eTime = eTime;
        this.sName = sName;
        this.eName = eName;
        this.flightno = flightno;
        this.trainNumber = trainNumber;
        this.trainCarriage = trainCarriage;
        this.trainSeat = trainSeat;
    }

    /**
     * Leaves status at 0, which the status comment reads as data returned, and every string null.
     */
    public Ticket() {

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getsTime() {
        return sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public String getsName() {
        return sName;
    }

    public String geteName() {
        return eName;
    }

    public String getFlightno() {
        return flightno;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainCarriage() {
        return trainCarriage;
    }

    public String getTrainSeat() {
        return trainSeat;
    }
}
