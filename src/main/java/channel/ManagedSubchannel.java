/*
 * Subchannel that shuts down once with a status: later calls return without change, and a pending
 * address-update shutdown is cancelled and carried out at once with the same status.
 */
package channel;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import rpc.CallStatus;

public class ManagedSubchannel {
    public final Executor executor;
    public TransportHandle updateShutdownTransport;
    public Future<?> updateShutdownTask;
    public CallStatus shutdownStatus;

    public ManagedSubchannel(Executor executor) {
        this.executor = executor;
    }

    public void shutdown(CallStatus status) {
        // The first status wins; e.g. shutdown(A) then shutdown(B) keeps A.
        if (shutdownStatus != null) {
            return;
        }
        shutdownStatus = status;
        // A pending address-change shutdown is done now, so its task must not run it again.
        if (updateShutdownTask != null) {
            // false lets a task already running finish instead of interrupting it.
            updateShutdownTask.cancel(false);
            updateShutdownTask = null;
            updateShutdownTransport.shutdown(status);
            updateShutdownTransport = null;
        }
    }
}
