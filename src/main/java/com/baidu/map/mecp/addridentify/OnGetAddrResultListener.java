/*
 * Receives a status code and the address strings found in text.
 */
package com.baidu.map.mecp.addridentify;

/**
 * Result of AddrIdentifyApi.getAddrFromText.
 */
public interface OnGetAddrResultListener {

    /**
     * The status follows ResponseParser: 0 success, 2 incomplete, -1 failure.
     */
    void onGetAddrResult(int status, String[] addrs);
}
