/*
 * Static logging entry whose method discards every message it receives.
 */
package app.util.log;

public class ConsoleLog {
    public static void log(String msg) {
    }
}
