/*
 * Callback told when something becomes ready.
 */
package rpc;

public interface ReadyCallback {
    void onReady();
}
