package com.baidu.map.mecp.c.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the launch attempts of each map-app action until SdkUtil.uploadLaunchCounts() uploads
 * them.
 */
public class LaunchCounter {

    private static final LaunchCounter INSTANCE = new LaunchCounter();

    private final HashMap<String, Integer> counts = new HashMap<String, Integer>();

    private LaunchCounter() {
    }

    public static LaunchCounter getInstance() {
        return INSTANCE;
    }

    /**
     * Counts one launch attempt of the action.
     */
    public synchronized void countLaunch(String action) {
        Integer count = counts.get(action);
        counts.put(action, count == null ? 1 : count + 1);
    }

    /**
     * @return a copy of the counts kept so far
     */
    public synchronized HashMap<String, Integer> getCounts() {
        return new HashMap<String, Integer>(counts);
    }

    /**
     * Takes away counts that were uploaded; attempts made since stay.
     */
    public synchronized void removeUploaded(Map<String, Integer> uploaded) {
        for (Map.Entry<String, Integer> entry : uploaded.entrySet()) {
            Integer count = counts.get(entry.getKey());
            if (count != null && count > entry.getValue()) {
                counts.put(entry.getKey(), count - entry.getValue());
            } else {
                counts.remove(entry.getKey());
            }
        }
    }
}
