/*
 * Receives each line AsrLog prints, with tag and message joined.
 */
package speech.asr.core.log;

public interface LogListener {
      void onLog(String log);
}
