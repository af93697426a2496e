/*
 * A single action to perform.
 */
package deferred;

public interface DeferredAction {
    void perform();
}
