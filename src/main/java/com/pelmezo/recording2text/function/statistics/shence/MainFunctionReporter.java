/*
 * Times feature tasks and hands each finished one to HdSensorsExtUtil.trackMainFunctionTask with
 * its event name, elapsed milliseconds, result and a fresh HdContextProperties. A caller either
 * passes both timestamps to onReport, or calls onStart and later onStop with the same event name,
 * and the start time is kept in the shared map in between. Everyone reaches the single instance
 * through getInstance.
 */
package com.pelmezo.recording2text.function.statistics.shence;

import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdTaskResult;

import java.util.HashMap;

public class MainFunctionReporter {

    private static final String TAG = "MainFunctionReporter";
    /**
     * Start time in milliseconds per event name. A repeated onStart overwrites the entry, and
     * onStop reads it without removing it, so a second onStop measures from the same start.
     */
    private final HashMap<String, Long> hashMap = new HashMap<>();


    private MainFunctionReporter() {

    }

    protected static class SingletonHolder {
        /**
         * Built when getInstance first touches this holder class, through ordinary JVM class
         * initialization.
         */
        static MainFunctionReporter instance = new MainFunctionReporter();

        private SingletonHolder() {
        }
    }

    public static MainFunctionReporter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Nothing is reported when startTime is zero or negative, or when the span is not positive;
     * for example, 1000 and 3500 report a duration of 2500.
     */
    public void onReport(String eventName, HdTaskResult result, long startTime, long endTime) {
        if (startTime > 0 && endTime > startTime) {
            HdSensorsExtUtil.trackMainFunctionTask(
                    eventName,
                    endTime - startTime,
                    result,
                    new HdContextProperties()
            );
        }
    }

    public void onStart(String eventName) {
        hashMap.put(eventName, System.currentTimeMillis());
    }

    /**
     * An event that was never started yields a null start time, and nothing is reported.
     */
    public void onStop(String eventName, HdTaskResult result) {
        Long startTime = hashMap.get(eventName);
        long endTime = System.currentTimeMillis();
        if (startTime != null && startTime > 0 && endTime > startTime) {
            HdSensorsExtUtil.trackMainFunctionTask(
                    eventName,
                    endTime - startTime,
                    result,
                    new HdContextProperties()
            );
        }
    }
}
