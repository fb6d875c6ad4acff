/*
 * Fixed rates that turn a battery percentage into an estimated time.
 */
package com.common;

/**
 * For example, 40 percent left to charge takes 40 × 1.5 = 60 minutes, and 40 percent in use lasts
 * 40 × 6 = 240 minutes.
 */
public class BatteryConstants {

    /**
     * Minutes to charge one percent. A full charge takes 150 minutes, so the hours stay below 10.
     */
    public static final float CHARGE_MINUTES_PER_PERCENT = 1.5f;

    /**
     * Minutes of use that one percent gives while not charging: 10 hours for a full battery.
     */
    public static final float USAGE_MINUTES_PER_PERCENT = 6.0f;
}
