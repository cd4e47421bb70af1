/*
 * Holds the live state of one flight order: a status code, the state text, flightCompany, planned
 * and estimated departure and arrival times, terminals, airports, and the checkinTable, boardGate,
 * baggageID and boardState strings. It is filled once through the fifteen-argument constructor.
 * After that only status can change, through its setter, and everything else is read through
 * getters.
 */
package com.baidu.map.mecp.trip.model;

public class TripState {

    private int status; // 0有动态返回  1此订单无动态数据   2无此航班  3航班已飞
    private String tripState; //航班状态
    private String flightCompany;
    private String flightDeptimePlanDate; //计划起飞时刻
    private String flightArrtimePlanDate; //计划降落时刻
    private String flightDeptimeDate; //预计起飞时刻
    private String flightArrtimeDate; //预计降落时刻
    private String flightHTerminal;//省略其中字母H的航站楼字段
    private String flightTerminal;
    private String flightDepAirport;
    private String flightArrAirport;
    private String checkinTable;
    private String boardGate;
    private String baggageID;
    private String boardState;

    /**
     * Leaves status at 0, which the status comment reads as dynamic data returned, while every
     * string stays null. Callers building an empty result need setStatus to signal codes 1 to 3.
     */
    public TripState() {

    }

    /**
     * Fourteen String parameters follow status. The plan times come before the estimated times,
     * and flightHTerminal comes before flightTerminal. A swapped pair still compiles without
     * error.
     */
    public TripState(int status, String tripState, String flightCompany, String flightDeptimePlanDate,
                     String flightArrtimePlanDate, String flightDeptimeDate, String flightArrtimeDate, String flightHTerminal, String flightTerminal,
                     String flightDepAirport, String flightArrAirport, String checkinTable, String boardGate, String baggageID, String boardState) {
        this.status = status;
        this.tripState = tripState;
        this.flightCompany = flightCompany;
        this.flightDeptimePlanDate = flightDeptimePlanDate;
        this.flightArrtimePlanDate = flightArrtimePlanDate;
        this.flightDeptimeDate = flightDeptimeDate;
        this.flightArrtimeDate = flightArrtimeDate;
        this.flightHTerminal = flightHTerminal;
        this.flightTerminal = flightTerminal;
        this.flightDepAirport = flightDepAirport;
        this.flightArrAirport = flightArrAirport;
        this.checkinTable = checkinTable;
        this.boardGate = boardGate;
        this.baggageID = baggageID;
        this.boardState = boardState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTripState() {
        return tripState;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public String getFlightDeptimePlanDate() {
        return flightDeptimePlanDate;
    }

    public String getFlightArrtimePlanDate() {
        return flightArrtimePlanDate;
    }

    public String getFlightDeptimeDate() {
        return flightDeptimeDate;
    }

    public String getFlightArrtimeDate() {
        return flightArrtimeDate;
    }

    public String getFlightHTerminal() {
        return flightHTerminal;
    }

    public String getFlightTerminal() {
        return flightTerminal;
    }

    public String getFlightDepAirport() {
        return flightDepAirport;
    }

    public String getFlightArrAirport() {
        return flightArrAirport;
    }

    public String getCheckinTable() {
        return checkinTable;
    }

    public String getBoardGate() {
        return boardGate;
    }

    public String getBaggageID() {
        return baggageID;
    }

    public String getBoardState() {
        return boardState;
    }
}
