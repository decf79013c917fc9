/*
 * Checks the tracker's local track log and HdContextProperties under Robolectric. The first test
 * sets up SensorsTrackerFactory with the application, a false flag and an endpoint, then takes its
 * tracker. It tracks an order and then a click, both with one shared set of context properties,
 * and reads the log back line by line as JSON; clear then empties the log. The second test uses
 * HdContextProperties on its own.
 */
package com.solnero.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnero.sensors.bean.ContextProperty;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

/** Tracked events land in the track log that the log screen lists, with context properties only where scoped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorsTrackerTest {

    @Test
    public void eventsAreLoggedWithTheirScopedPropertiesAndTheLogClears() {
        SensorsTrackerFactory.createInstance(RuntimeEnvironment.getApplication(), false, "https://analytics.example/sa");
        SensorsTracker tracker = SensorsTrackerFactory.getSensorsTracker();
        HdContextProperties ab = new HdContextProperties();
        // The AB value "B" is scoped to Order events only.
        ab.setProperty(ContextProperty.AB, Collections.singletonList(HdEvent.Order), "B");

        HdOrder order = new HdOrder();
        order.setHd_order_id("o-1");
        order.setHd_paid_amount(9.9f);
        tracker.trackOrder(order, ab);
        HdClick click = new HdClick();
        click.setHd_name("record");
        tracker.trackHdEventClick(click, ab);

        // Both events land in a single log file, one JSON object per line, in the order they were
        // tracked.
        File[] logs = tracker.getTrackLogger().getTrackLog();
        assertEquals(1, logs.length);
        String[] lines = tracker.getTrackLogger().getTrackLogDetail(logs[0].getPath()).split("\n");
        JsonObject orderEvent = JsonParser.parseString(lines[0]).getAsJsonObject();
        assertEquals("Order", orderEvent.get("event").getAsString());
        JsonObject orderProps = orderEvent.getAsJsonObject("properties");
        assertEquals("o-1", orderProps.get("hd_order_id").getAsString());
        assertEquals("B", orderProps.get("hd_ab").getAsString());
        JsonObject clickProps = JsonParser.parseString(lines[1]).getAsJsonObject().getAsJsonObject("properties");
        assertEquals("record", clickProps.get("hd_name").getAsString());
        // The click is not an Order event, so the scoped AB property is left out.
        assertFalse(clickProps.has("hd_ab"));
        // The log file itself has content on disk.
        assertTrue(logs[0].length() > 60);

        tracker.getTrackLogger().clear();
        assertEquals(0, tracker.getTrackLogger().getTrackLog().length);
        // Reading a path after clear gives an empty string rather than failing.
        assertEquals("", tracker.getTrackLogger().getTrackLogDetail(logs[0].getPath()));
    }

    @Test
    public void aPropertyWithNoEventsAppliesToAll() {
        HdContextProperties label = new HdContextProperties();
        // An empty event list scopes the label to every event, so Payment gets it; with nothing
        // set, the key is absent.
        label.setProperty(ContextProperty.LABEL, Collections.emptyList(), "toutiao");
        assertEquals("toutiao", label.forEvent(HdEvent.Payment).get("hd_label"));
        assertNull(new HdContextProperties().forEvent(HdEvent.Payment).get("hd_label"));
    }
}
