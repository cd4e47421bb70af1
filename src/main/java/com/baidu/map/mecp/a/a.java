package com.baidu.map.mecp.a;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SDK settings kept for the process: the CUID and the ticket-SMS patterns.
 */
public class a {

    private static final a INSTANCE = new a();

    private volatile String cuid;

    /** Empty until SdkUtil.loadTicketPatterns() loads the patterns. */
    private final Set<String> ticketPatterns = new CopyOnWriteArraySet<String>();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public void a(String cuid) {
        this.cuid = cuid;
    }

    public String b() {
        return cuid;
    }

    public Set<String> c() {
        return ticketPatterns;
    }
}
