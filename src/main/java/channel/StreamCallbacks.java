/*
 * Callback with a single flush operation.
 */
package channel;

public interface StreamCallbacks {
    void flush();
}
