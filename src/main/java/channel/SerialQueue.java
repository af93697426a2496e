/*
 * Worker with a re-entrancy-guarded drain: a drain called from a running task returns at once, and
 * the outer loop then runs the tasks added meanwhile.
 */
package channel;

public class SerialQueue extends Worker {
    private boolean draining;

    public void drain() {
        if (draining) {
            return;
        }
        draining = true;
        try {
            runPending();
        } finally {
            draining = false;
        }
    }
}
