/*
 * Application entry point that runs app-wide start-up once injection is done.
 * GeneratedApplication.onCreate injects members and then returns here, where initModules sets up
 * shared singletons, the database and screen adaptation, and then tells the background task
 * manager that the app was created. Analytics are started only when the stored preferences show
 * the policy was agreed. onTerminate undoes the lifecycle registration and tells the same manager
 * that the app has ended.
 */
package com.pelmezo.recording2text;

import com.pelmezo.recording2text.common.screen.ScreenAdaptCallbacks;
import com.pelmezo.recording2text.common.screen.ScreenAdapter;
import com.pelmezo.recording2text.background.task.BackgroundTaskManager;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.toast.ToastManager;
import com.pelmezo.recording2text.function.db.GreenDaoDbManager;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;

public class AudioCovertApplication extends GeneratedApplication {

    private static final String TAG = AudioCovertApplication.class.getSimpleName();
    private static final String sensorUrl = "https://tj.analytics.example/sa?project=app_project";
    /**
     * The same instance is registered in initModules and unregistered in onTerminate, because
     * unregistering needs the identical object reference.
     */
    private final ActivityLifecycleCallbacks lifecycleCallbacks = new ScreenAdaptCallbacks();
    /**
     * Lazy, so the manager is only built at the first get(); the field is set through
     * ApplicationManagerSetter.
     */
    dagger.Lazy<BackgroundTaskManager> appController;

    @Override
    public void onCreate() {
        // Must come first: the superclass performs member injection, and initModules dereferences
        // appController right after.
        super.onCreate();
        Logger.logWtf(TAG, "onCreate ");
        initModules();
        // Until consent is recorded, the tracker is never created during start-up.
        if (AppPreferences.getInstance().hasAgreedPolicy()) {
            initSensors();
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // cleanup cannot be relied on in a real app.
        super.onTerminate();
        Logger.logFatal(TAG, "onTerminate");
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        appController.get().onApplicationTerminate();
    }

    //初始化其他模块
    private void initModules() {
        long time = System.currentTimeMillis();
        AppContext appContext=AppContext.INSTANCE;
        // The application reference is stored before the later steps, which may read it through
        // AppContext.
        appContext.setApplication(this);
        ToastManager.instance.init(this);
        AppPreferences.getInstance().initPrefs(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ScreenAdapter.adaptApplication(this);
        GreenDaoDbManager.init(this);
        // Calling get() here builds the manager if it does not exist yet, so its construction cost
        // falls inside the timed span.
        appController.get().onApplicationCreate();
        long endTime = System.currentTimeMillis();
        // Wall-clock duration of module start-up in milliseconds; for example, a start at 1000 and
        // an end at 1045 store 45.0 as the speed.
        long elapsed = endTime - time;
        appContext.setSpeed((float)elapsed);
    }


    public void initSensors() {
        Logger.logDebug("HdSensorsExtUtil", "神策测试环境initSensorAPI");
        // Any exception from tracker setup is caught and printed, so a failed analytics start
        // cannot abort application creation.
        try {
            SensorsTrackerFactory.createInstance(this, false, sensorUrl);
            HdContextProperties contextProperties = new HdContextProperties();
            SensorsTrackerFactory.getSensorsTracker().trackLaunch(this, contextProperties);
            SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true);
        }catch (Exception  e){
            e.printStackTrace();
        }
    }

}
