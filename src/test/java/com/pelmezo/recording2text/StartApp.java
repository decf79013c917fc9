package com.pelmezo.recording2text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.pelmezo.recording2text.databinding.ActivityGuideBinding;
import com.pelmezo.recording2text.module.login.dialog.PolicyDialog;
import com.pelmezo.recording2text.module.start.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import stub.backend.BackendServer;
import stub.speech.TencentAsrServer;

/**
 * The start harness (not a test: surefire's default includes leave it out). Starts the app as Android does:
 * the Application that the manifest names, then the launcher activity, or the activity named by
 * -Dstart.activity=<class>, with the intent the app opens it with (ScreenIntents), or with
 * -Dstart.extras=key=value,... as the string extras of a bare intent, with the backend and Tencent recognition
 * stand-ins (stubs/) running on 127.0.0.1. Prints the screen's visible texts and views and saves a screenshot to
 * target/start-<Activity>.png. From the launcher it goes on as a first-time user does: agrees to the policy, skips
 * the guide, and shows each screen the app opens, up to the main screen.
 * Run: mvn -B -o test -Dtest=StartApp [-Dstart.activity=...] [-Dstart.extras=...]
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Shown while the app's own launcher screen is not in the build yet. */
    static final String FALLBACK_ACTIVITY = "com.pridaria.activity.AudioRecordActivity";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    @Test
    public void start() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        boolean launcher = name.isEmpty();
        if (launcher) {
            name = Manifest.read().launcher;
        }
        if (!exists(name)) {
            System.out.println("== " + name + " is not in the build yet; showing " + FALLBACK_ACTIVITY);
            name = FALLBACK_ACTIVITY;
        } else if (!(app instanceof dagger.hilt.internal.GeneratedComponentManager)
                && dagger.hilt.internal.GeneratedComponentManager.class.isAssignableFrom(Class.forName(name))) {
            // a Hilt screen takes its members from the application's graph, which is not in the build yet
            System.out.println("== " + name + " needs the application's dependency graph, not in the build yet; showing "
                    + FALLBACK_ACTIVITY);
            name = FALLBACK_ACTIVITY;
        }
        String extras = System.getProperty("start.extras", "");
        Intent intent = launcher || !extras.isEmpty() ? new Intent(app, Class.forName(name)) : ScreenIntents.of(name);
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        System.out.println("== Application: " + app.getClass().getName());
        Activity activity = show(intent);
        // from the launcher, as a user does: agree to the policy, pass the guide, up to the main screen
        while (launcher && activity != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (activity.getClass().getName().equals(name) && dialog instanceof PolicyDialog && dialog.isShowing()) {
                System.out.println("== Agree to the policy");
                dialog.findViewById(R.id.content_layout).performClick();
            } else if (activity instanceof GuideActivity) {
                System.out.println("== Skip the guide");
                ActivityGuideBinding guide = DataBindingUtil.getBinding(
                        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
                guide.subtitleText.performClick();
            } else {
                break;
            }
            Intent next = nextStarted(activity);
            String nextName = next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
            if (nextName != null && !exists(nextName)) {
                System.out.println("== " + nextName + " is not in the build yet");
                nextName = null;
            }
            try {
                activity = nextName == null ? null : show(next);
            } catch (Exception | LinkageError e) {
                System.out.println("== " + nextName + " failed to start: " + rootCause(e));
                activity = null;
            }
        }
    }

    /** Starts the activity of [intent] as Android does, prints what it shows and saves its screenshot. */
    public static Activity show(Intent intent) throws Exception {
        // the device's media player: a file plays for as long as its audio lasts (WAV header; others 0 ms)
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::mediaInfo);
        System.out.println("== Activity: " + intent.getComponent().getClassName()
                + (intent.getExtras() == null ? "" : " extras " + intent.getExtras()));
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Dialog before = ShadowDialog.getLatestDialog();
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== Visible texts:");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            System.out.println("== Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== Visible views:");
        printViews(root, "  ");
        System.out.println("== Finishing: " + (activity.isFinishing() ? "yes" : "no"));
        System.out.println("== Screenshot: " + screenshot(root, activity.getClass().getSimpleName()));
        return activity;
    }

    private static String rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.toString();
    }

    /** Runs the main looper until [activity] starts another screen (the app works on IO threads too), or 20 s. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        File file = new File(dataSourcePath(source));
        int millis = 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            if (in.read(header) == 44 && new String(header, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
                int byteRate = ByteBuffer.wrap(header, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                millis = byteRate > 0 ? (int) ((file.length() - 44) * 1000 / byteRate) : 0;
            }
        } catch (IOException e) {
            millis = 0;
        }
        return new ShadowMediaPlayer.MediaInfo(millis, 0);
    }

    /** The path or uri a DataSource was made from (Robolectric keeps it in its one String field). */
    private static String dataSourcePath(DataSource source) {
        for (java.lang.reflect.Field field : DataSource.class.getDeclaredFields()) {
            if (field.getType() == String.class && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    return String.valueOf(field.get(source));
                } catch (IllegalAccessException e) {
                    break;
                }
            }
        }
        return "";
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + idName(view) + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName() + " " + idName(view)
                + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId()) + " ";
        }
    }

    private static String screenshot(View root, String name) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The application and launcher activity that the manifest (as the build gives it to Robolectric) names. */
    public static final class Manifest {
        String application;
        String launcher;
        /** The activities, by their full class names. */
        public final java.util.List<String> activities = new java.util.ArrayList<>();

        public static Manifest read() throws Exception {
            Properties config = new Properties();
            try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                config.load(in);
            }
            Element root = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(new File(config.getProperty("android_merged_manifest"))).getDocumentElement();
            String pkg = root.getAttribute("package");
            Manifest manifest = new Manifest();
            NodeList apps = root.getElementsByTagName("application");
            manifest.application = qualify(pkg, ((Element) apps.item(0)).getAttributeNS(ANDROID_NS, "name"));
            NodeList activities = root.getElementsByTagName("activity");
            for (int i = 0; i < activities.getLength(); i++) {
                Element activity = (Element) activities.item(i);
                manifest.activities.add(qualify(pkg, activity.getAttributeNS(ANDROID_NS, "name")));
                NodeList categories = activity.getElementsByTagName("category");
                for (int j = 0; j < categories.getLength() && manifest.launcher == null; j++) {
                    if ("android.intent.category.LAUNCHER".equals(
                            ((Element) categories.item(j)).getAttributeNS(ANDROID_NS, "name"))) {
                        manifest.launcher = qualify(pkg, activity.getAttributeNS(ANDROID_NS, "name"));
                    }
                }
            }
            return manifest;
        }

        private static String qualify(String pkg, String name) {
            return name.startsWith(".") ? pkg + name : name;
        }
    }

    /** Robolectric with the manifest's Application, or the plain one while that class is not in the build. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
            if (System.getProperty("backend.url") == null) {
                try {
                    // the app's backend, as the stand-in of stubs/ on this machine; AppUrls reads backend.url
                    System.setProperty("backend.url", BackendServer.start(0).baseUrl());
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
            }
            if (System.getProperty("tencent.asr.url") == null) {
                try {
                    // Tencent's real-time recognition, as the stand-in of stubs/; WsUrlBuilder reads tencent.asr.url
                    System.setProperty("tencent.asr.url", TencentAsrServer.launch(0).url());
                } catch (InterruptedException e) {
                    throw new InitializationError(e);
                }
            }
        }

        /** The app's crash handler (installed by its start-up) ends the process: each test gives the JVM's back. */
        @Override
        protected Statement methodBlock(FrameworkMethod method) {
            Statement test = super.methodBlock(method);
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    Thread.UncaughtExceptionHandler jvmCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
                    try {
                        test.evaluate();
                    } finally {
                        Thread.setDefaultUncaughtExceptionHandler(jvmCrashHandler);
                    }
                }
            };
        }

        private static Config globalConfig() {
            Config.Builder config = new Config.Builder().setQualifiers("w360dp-h720dp");
            try {
                String name = Manifest.read().application;
                if (name != null && !name.isEmpty() && !exists(name)) {
                    System.out.println("== " + name + " is not in the build yet; using android.app.Application");
                    config.setApplication(Application.class);
                }
            } catch (Exception e) {
                throw new IllegalStateException("manifest can't be read", e);
            }
            return config.build();
        }
    }
}
