/*
 * Holds a status code and the address strings parsed from the address service; the no-argument
 * constructor leaves status 0 and an empty array.
 */
package com.baidu.map.mecp.addridentify;

public class AddrResult {

    private int status;

    private String[] addrs = new String[0];

    public AddrResult(int status, String[] addrs) {
        this.status = status;
        this.addrs = addrs;
    }

    public AddrResult() {

    }

    public int getStatus() {
        return status;
    }

    public String[] getAddrs() {
        return addrs;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
