/*
 * Holds a list of alarm entries. Each EventClock keeps an hour and minute, an on/off switch, a
 * weekday bitmask and an event name. From these it derives clockDate, the next time the alarm
 * fires, as text produced by TimeUtil. setClockTime runs in the constructors that take an on/off
 * value, and in setClockOnOFF when the alarm is switched on with no weekdays set. Weekdays are
 * stored as bits, from Sunday = 1 to Saturday = 64.
 */
package com.lorretra.manridyblelib.Bean.bean;

import com.lorretra.manridyblelib.BleTool.TimeUtil;

import java.util.ArrayList;

public class EventClockList {
    private ArrayList<EventClock> list = new ArrayList<>();

    public ArrayList<EventClock> getList() {
        return list;
    }

    public void setList(ArrayList<EventClock> list) {
        this.list = list;
    }

    public static class EventClock {

        private int clockHour = 0; // 闹钟小时
        private int clockMin = 0; // 闹钟分钟
        private String clockDate = "";
        private boolean clockOnOFF = false; // 闹钟开关
        private int week = 0; // 星期
        private String event = ""; // 事件名

        /**
         * Unlike the other constructors, this one does not call setClockTime, so clockDate stays
         * empty and the alarm starts off.
         */
        public EventClock(int clockHour, int clockMin) {
            this.clockHour = clockHour;
            this.clockMin = clockMin;
        }

        public EventClock(int clockHour, int clockMin, boolean clockOnOFF) {
            this.clockHour = clockHour;
            this.clockMin = clockMin;
            this.clockOnOFF = clockOnOFF;
            setClockTime();
        }

        /**
         * Expects text in "H:M" form. Input with no colon or with non-numeric parts throws here,
         * because only setClockTime catches exceptions.
         */
        public EventClock(String alarmTime, boolean clockOnOFF) {
            String[] time = alarmTime.split(":");
            this.clockHour = Integer.valueOf(time[0]);
            this.clockMin = Integer.valueOf(time[1]);
            this.clockOnOFF = clockOnOFF;
            setClockTime();
        }

        public String getClockDate() {
            return clockDate;
        }

        public void setClockDate(String clockDate) {
            this.clockDate = clockDate;
        }

        public void setClockTime() {
            try {
                // Cuts the current time down to the whole minute, so the computed alarm lands at
                // zero seconds.
                long nowTimeLong = System.currentTimeMillis() / (60 * 1000) * (60 * 1000);
                String[] time = TimeUtil.getNowHMTime().split(":");
                long nowTotal = Integer.valueOf(time[0]) * 60 + Integer.valueOf(time[1]);
                long alarmTotal = this.clockHour * 60 + this.clockMin;
                long returnMin = alarmTotal - nowTotal;
                // An alarm at or before the current minute moves to the next day. For example, at
                // 10:30 (630) an alarm for 09:15 (555) gives -75, plus 1440 makes 1365 minutes
                // ahead, which is 09:15 tomorrow. An alarm set for exactly now also moves a full
                // 24 hours ahead.
                if (returnMin <= 0) {
                    returnMin = 24 * 60 + returnMin;//分钟
                }
                long alarmTimeLong = nowTimeLong + returnMin * 60 * 1000;//毫秒
                clockDate = TimeUtil.longToYMDHMTime(alarmTimeLong);
            } catch (Exception e) {
                clockDate = "";
            }
        }

        public int getClockHour() {
            return clockHour;
        }

        public void setClockHour(int clockHour) {
            this.clockHour = clockHour;
        }

        public int getClockMin() {
            return clockMin;
        }

        public void setClockMin(int clockMin) {
            this.clockMin = clockMin;
        }

        public boolean isClockOnOFF() {
            return clockOnOFF;
        }

        public void setClockOnOFF(boolean clockOnOFF) {
            this.clockOnOFF = clockOnOFF;
            // Only a switch-on with no weekdays set recomputes the date. Repeating alarms, and
            // switching the alarm off, leave clockDate as it was.
            if (this.week == 0 && clockOnOFF) {
                setClockTime();
            }
        }

        public int getWeek() {
            return week;
        }

        /**
         * Stores the raw bitmask without checking it; the isX methods read only the low seven
         * bits.
         */
        public void setWeek(int week) {
            this.week = week;
        }

        /**
         * Replaces any earlier mask. For example, Monday, Wednesday and Friday give 2 + 8 + 32 =
         * 42.
         */
        public void setWeek(boolean sun, boolean mon, boolean tues, boolean wed, boolean thur, boolean fri, boolean sat) {
            this.week = 0;
            int index = 0;
            index += sun ? 1 : 0;
            index += mon ? 2 : 0;
            index += tues ? 4 : 0;
            index += wed ? 8 : 0;
            index += thur ? 16 : 0;
            index += fri ? 32 : 0;
            index += sat ? 64 : 0;
            this.week = index;
        }

        /**
         * Each isX method tests one bit, so a mask of 42 makes isMon, isWed and isFri true and the
         * others false.
         */
        public boolean isSun() {
            return (week & 1) == 1;
        }

        public boolean isMon() {
            return (week & 2) == 2;
        }

        public boolean isTues() {
            return (week & 4) == 4;
        }

        public boolean isWed() {
            return (week & 8) == 8;
        }

        public boolean isThur() {
            return (week & 16) == 16;
        }

        public boolean isFri() {
            return (week & 32) == 32;
        }

        public boolean isSat() {
            return (week & 64) == 64;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }


        /**
         * Values from 0 to 9 get a leading zero, so hour 7 and minute 5 give "07:05".
         */
        public String getTime() {
            return addZeroToInt(this.clockHour) + ":" + addZeroToInt(this.clockMin);
        }

        private String addZeroToInt(int index) {
            return (index <= 9 ? "0" : "") + index;
        }
    }
}
