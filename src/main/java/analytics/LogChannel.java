/*
 * Writes messages to the Android log at one fixed priority under a shared tag; the argument
 * variants append comma-separated values, e.g. "x" with arg 5 logs "x, 5".
 */
package analytics;

import android.util.Log;

public class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void message(String message) {
        Log.println(priority, "Analytics", message);
    }

    public void messageWithArg(Object arg, String message) {
        message(message + ", " + arg);
    }

    public void messageWithArgs(Object a, String message, Object b) {
        message(message + ", " + a + ", " + b);
    }
}
