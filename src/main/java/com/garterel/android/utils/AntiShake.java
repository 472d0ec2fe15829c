/*
 * Throttles repeated actions per key, keeping the last accepted call time of each key in a shared
 * map that drops its oldest entry once it holds more than 200 keys.
 */
package com.garterel.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 防抖动
 */

public final class AntiShake {

    public static final Map<String, Long> lastCallTimes = new LinkedHashMap<String, Long>() {
        @Override
        public final boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > 200;
        }
    };

    /**
     * 检测是否限流
     *
     * @param timeMils 间隔的时间
     * @param what     关键字
     * @return true 限流
     */
    public static boolean isRateLimited(int timeMils, String what) {
        Long lastTime = lastCallTimes.get(what.toString());
        if (lastTime == null) {
            lastCallTimes.put(what.toString(), System.currentTimeMillis());
            return false;
        }
        // A call exactly timeMils after the last accepted one is still limited, and limited calls
        // don't refresh the stored time, so the window always runs from the last accepted call.
        boolean isLimited = (System.currentTimeMillis() - lastTime) <= timeMils;
        if (!isLimited) {
            lastCallTimes.put(what.toString(), System.currentTimeMillis());
        }
        return isLimited;
    }
}
