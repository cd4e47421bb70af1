package com.baidu.map.mecp.a;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SDK settings kept for the process: the CUID and the ticket-SMS patterns.
 */
public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    private volatile String cuid;

    /** Empty until SdkUtil.loadTicketPatterns() loads the patterns. */
    private final Set<String> ticketPatterns = new CopyOnWriteArraySet<String>();

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCuid() {
        return cuid;
    }

    public Set<String> getTicketPatterns() {
        return ticketPatterns;
    }
}
