/*
 * Tracks a client transport's concurrent-stream limit, the queued stream starters and the first
 * shutdown status it receives. An exception becomes an UNAVAILABLE shutdown that carries the
 * exception's message.
 */
package transport;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import channel.TransportHandle;
import rpc.CallStatus;

public class ClientConnection implements TransportHandle {
    public final Executor executor;
    public final Runnable readerTask;
    public final Object lock = new Object();
    public final Queue<Runnable> pendingStreams = new ArrayDeque<>();
    public int maxConcurrentStreams;
    public int activeStreams;
    public CallStatus shutdownStatus;

    public ClientConnection(Executor executor, Runnable readerTask) {
        this.executor = executor;
        this.readerTask = readerTask;
    }

    public void startPendingStreams() {
        // The count goes up before each starter runs, so the running stream already counts toward
        // the limit. With maxConcurrentStreams left at its default of 0, nothing starts.
        while (activeStreams < maxConcurrentStreams && !pendingStreams.isEmpty()) {
            activeStreams++;
            pendingStreams.poll().run();
        }
    }

    @Override
    public void shutdown(CallStatus status) {
        // Only the first status is kept, and later shutdowns change nothing.
        if (shutdownStatus == null) {
            shutdownStatus = status;
        }
    }

    public void onException(Exception e) {
        shutdown(CallStatus.UNAVAILABLE.withDescription(e.getMessage()));
    }
}
