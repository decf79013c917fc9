/*
 * Identifies the vendor ROM of the device. isRom reads system properties once through getprop in a
 * child process, caches the detected name and version in static fields, and compares every later
 * check with the cached name. The brand helpers combine this with Build.BRAND, and getRomName runs
 * detection when nothing is cached yet.
 */
package com.pelmezo.recording2text.util.rom;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomUtils {

    /**
     * Both stay null until the first isRom call and then keep their values for the rest of the
     * process.
     */
    private static String romName = null;
    private static String romVersion = null;

    /*-----------------------判断rom类型-----------------------*/
    public static boolean isMeizu() {
        return "Meizu".equals(Build.BRAND);
    }

    public static boolean isOppo() {
        String brand = Build.BRAND;
        return isRom("OPPO") || "OPPO".equals(brand);
    }

    public static boolean isVivo() {
        return isRom("VIVO") || "vivo".equals(Build.BRAND);
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isNubia(){
        return isRom("NUBIA");
    }

    public static boolean isTcl() {
        return "TCL".equals(Build.BRAND);
    }

    public static boolean isRom(String check) {
        if (romName != null) {
            return romName.equals(check);
        }
        // Properties are probed in a fixed order and the first non-empty one wins, so a device
        // exposing both MIUI and EMUI properties is reported as MIUI.
        romVersion = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "MIUI";
        } else {
            romVersion = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "EMUI";
            } else {
                romVersion = getSystemProperty("ro.build.version.opporom");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "OPPO";
                } else {
                    romVersion = getSystemProperty("ro.vivo.os.version");
                    if (!TextUtils.isEmpty(romVersion)) {
                        romName = "VIVO";
                    } else {
                        romVersion = getSystemProperty("ro.smartisan.version");
                        if (!TextUtils.isEmpty(romVersion)) {
                            romName = "SMARTISAN";
                        } else {
                            romVersion = Build.DISPLAY;
                            if (romVersion.toUpperCase(Locale.ROOT).contains("FLYME")) {
                                romName = "FLYME";
                            } else {
                                romVersion = "unknown";
                                // With no known property, the name falls back to the upper-cased
                                // manufacturer, for example "Acme" becomes "ACME", so checks must
                                // use upper-case names.
                                romName = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
                            }
                        }
                    }
                }
            }
        }
        Log.d("hd/RomUtil", "check " + romName);
        return romName.equals(check);
    }


    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept; if exec throws, the result stays null, which
            // isRom treats like an empty value.
            line = input.readLine();
        } catch (Exception ex) {
            // property could not be read
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }


    public static String getRomName() {
        if (romName == null) {
            // An empty check string only forces detection, and its boolean result is discarded.
            isRom("");
        }
        return romName;
    }


}
