/*
 * Replaces the process-wide uncaught exception handler. On a crash it gathers the app version plus
 * every readable Build field into a map, then writes those pairs and the stack traces to the log
 * under "hd/". init must run first: it stores the context that collectDeviceInfo needs and keeps
 * the previous handler. After logging, the handler waits three seconds and ends the process
 * instead of returning.
 */
package com.pelmezo.recording2text.common.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelmezo.recording2text.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class CrashHandler implements UncaughtExceptionHandler {
    /**
     * The handler that was installed before init, used only when handleException returns false.
     */
    private UncaughtExceptionHandler defaultHandler;
    /**
     * Created lazily by getInstance with no synchronization, so the first call should come from
     * one thread.
     */
    private static CrashHandler instance;
    private Context appContext;
    /**
     * Filled by collectDeviceInfo and never cleared, so repeated calls overwrite the same keys
     * rather than adding duplicates.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {
    }
    //注：该类是个单例

    public static CrashHandler getInstance() {
        if (instance == null) instance = new CrashHandler();
        return instance;
    }


    /**
     * Returns false only for a null throwable. Any real exception is recorded and reported as
     * handled.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) return false;
        collectDeviceInfo(appContext);
        saveCrashInfo(ex);
        return true;
    }

    /**
     * 将错误信息写入日志
     *
     * @param ex 异常
     * @return 始终为null
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("---------------------sta--------------------------");
        for (Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        // After the full trace, which already lists its causes, each cause down the chain is
        // printed again as its own trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());
        sb.append("--------------------end---------------------------");
        String err = sb.toString();
        Logger.writeLog("hd/", err);
        return null;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx 上下文
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                deviceInfo.put("versionName", versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.writeLog("hd/", "" + e.getMessage());
        }
        // Reads the static fields declared on Build. If reading a field fails, that failure is
        // logged and the loop moves on to the next field.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                deviceInfo.put(field.getName(), "" + field.get(null));
            } catch (Exception e) {
                Logger.writeLog("hd/", "" + e.getMessage());
            }

        }
    }

    /**
     * @param context context
     */
    public void init(Context context) {
        appContext = context;
        // Saved before this handler takes its place, so the previous handler can still be reached
        // through defaultHandler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Delegation happens only when the throwable is null and a previous handler exists. Every
        // other case falls to the else branch and kills the process.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //延时
            try {
                // The three-second pause comes before the process is killed. If the sleep is
                // interrupted, the interrupt flag is restored and the process is still killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // 恢复中断状态
                Logger.writeLog("hd/", e.toString());

            }
            //关掉应用
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
