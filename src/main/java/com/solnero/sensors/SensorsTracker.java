/*
 * Turns each tracking call into one JSON line. The public methods build a property object, either
 * from fixed keys or from a bean converted by Gson, and hand it to track. track merges in the
 * HdContextProperties scoped to that event, then wraps the result with the event name, time,
 * stored OAID and serverUrl. It logs the line to logcat in debug and appends it to the
 * TrackLogger. Two values persist between calls: adsAnalysisMode, read only by trackLaunch, and
 * oaid, which goes onto every event tracked after trackOAID.
 */
package com.solnero.sensors;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;

import java.util.Map;

/**
 * The app's analytics tracker: each track call becomes one event, its bean's fields and the context
 * properties scoped to it as properties, written to the track log (and logcat in debug). The analytics
 * service itself (Sensors Analytics) is an outside service and gets no events here.
 */
public class SensorsTracker {
    private static final String TAG = "SensorsTracker";
    private final Gson gson = new Gson();
    private final boolean debug;
    private final String serverUrl;
    private final TrackLogger trackLogger;
    private boolean adsAnalysisMode;
    /**
     * Starts empty so the "oaid" value is a string even before trackOAID runs.
     */
    private String oaid = "";

    SensorsTracker(Context context, boolean debug, String serverUrl) {
        this.debug = debug;
        this.serverUrl = serverUrl;
        this.trackLogger = new TrackLogger(context);
    }

    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    /**
     * Only sets the flag. trackLaunch reads it when called, so launches tracked earlier keep the
     * old value.
     */
    public void isOpenAdsAnalysMode(boolean open) {
        adsAnalysisMode = open;
    }

    public void trackLaunch(Application application, HdContextProperties properties) {
        JsonObject p = new JsonObject();
        p.addProperty("package", application.getPackageName());
        p.addProperty("ads_mode", adsAnalysisMode);
        track(HdEvent.Launch, p, properties);
    }

    public void trackActivity(String appStoreKey, HdContextProperties properties) {
        JsonObject p = new JsonObject();
        p.addProperty("hd_app_store", appStoreKey);
        track(HdEvent.Activity, p, properties);
    }

    /**
     * The callback runs after the event is written, with the same key. callBack must not be null.
     */
    public void trackActivity(String appStoreKey, OCPCCallBack callBack, HdContextProperties properties) {
        trackActivity(appStoreKey, properties);
        callBack.onActivityTracked(appStoreKey);
    }

    /**
     * Stores the ids before tracking, so this OAID event and every later event carry them; null
     * becomes an empty string. No context properties are passed, so none are merged.
     */
    public void trackOAID(String ids) {
        oaid = ids == null ? "" : ids;
        track(HdEvent.OAID, new JsonObject(), null);
    }

    public void trackLogin(SensorsUserProfile profile, HdLoginType type, String extra, String reason,
                           HdLoginResult result, HdContextProperties properties) {
        // Gson turns the profile's fields into properties. The four keys added afterwards replace
        // any profile field of the same name. type and result must not be null, because name() is
        // called on them.
        JsonObject p = gson.toJsonTree(profile).getAsJsonObject();
        p.addProperty("hd_login_type", type.name());
        p.addProperty("hd_extra", extra);
        p.addProperty("hd_reason", reason);
        p.addProperty("hd_result", result.name());
        track(HdEvent.Login, p, properties);
    }

    public void trackHdEventView(HdView view, HdContextProperties properties) {
        // Each bean method works the same way: the bean's fields become properties under their
        // field names, and Gson leaves null fields out by default.
        track(HdEvent.HdEventView, gson.toJsonTree(view).getAsJsonObject(), properties);
    }

    public void trackHdEventClick(HdClick click, HdContextProperties properties) {
        track(HdEvent.HdEventClick, gson.toJsonTree(click).getAsJsonObject(), properties);
    }

    public void trackHdEventCashier(HdCashier cashier, HdContextProperties properties) {
        track(HdEvent.HdEventCashier, gson.toJsonTree(cashier).getAsJsonObject(), properties);
    }

    public void trackHdEventFile(HdFile file, HdContextProperties properties) {
        track(HdEvent.HdEventFile, gson.toJsonTree(file).getAsJsonObject(), properties);
    }

    public void trackHdEventShare(HdShare share, HdContextProperties properties) {
        track(HdEvent.HdEventShare, gson.toJsonTree(share).getAsJsonObject(), properties);
    }

    public void trackOrder(HdOrder order, HdContextProperties properties) {
        track(HdEvent.Order, gson.toJsonTree(order).getAsJsonObject(), properties);
    }

    public void trackPayment(HdPayment payment, HdContextProperties properties) {
        track(HdEvent.Payment, gson.toJsonTree(payment).getAsJsonObject(), properties);
    }

    public void trackTask(String hdAName, String taskName, float elapsedSeconds, HdTaskResult result,
                          HdContextProperties properties) {
        JsonObject p = taskProperties(taskName, elapsedSeconds, result);
        // hd_aname is added after the shared task keys. For example, ("home", "export", 1.5f, R)
        // gives hd_name "export", hd_elapsed 1.5, hd_result "R" and hd_aname "home".
        p.addProperty("hd_aname", hdAName);
        track(HdEvent.Task, p, properties);
    }

    public void trackTask(String taskName, float elapsedSeconds, HdTaskResult result, HdContextProperties properties) {
        track(HdEvent.Task, taskProperties(taskName, elapsedSeconds, result), properties);
    }

    private JsonObject taskProperties(String taskName, float elapsedSeconds, HdTaskResult result) {
        JsonObject p = new JsonObject();
        p.addProperty("hd_name", taskName);
        p.addProperty("hd_elapsed", elapsedSeconds);
        p.addProperty("hd_result", result.name());
        return p;
    }

    private void track(HdEvent event, JsonObject props, HdContextProperties context) {
        // Context values are written into props in place, after the event's own keys. A context
        // key equal to an event key therefore replaces that key's value.
        if (context != null) {
            for (Map.Entry<String, String> e : context.forEvent(event).entrySet()) {
                props.addProperty(e.getKey(), e.getValue());
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("event", event.name());
        // The time is taken when the line is built, in milliseconds since the epoch.
        line.addProperty("time", System.currentTimeMillis());
        line.addProperty("oaid", oaid);
        line.addProperty("project", serverUrl);
        line.add("properties", props);
        // Gives one line of the form
        // {"event":"Task","time":...,"oaid":"","project":...,"properties":{...}}.
        String text = line.toString();
        if (debug) {
            Log.d(TAG, text);
        }
        // Written whether or not debug is on. TrackLogger drops the line when it has no folder.
        trackLogger.log(text);
    }
}
