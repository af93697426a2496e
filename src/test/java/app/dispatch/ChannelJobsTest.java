/*
 * Plain JUnit tests that run channel and transport objects through TaskRunnable kinds 7 to 20 and
 * check what each one did. The calls list records the order in which callbacks fire, and shutdowns
 * collects the statuses that transports are shut down with. Some jobs act at once, while others
 * only hand work to a Worker executor, which runPending later runs. Those tests check the state
 * both before and after that hand-off.
 */
package app.dispatch;

import static org.junit.Assert.*;

import buffers.ByteSink;
import callbacks.BackoffBump;
import channel.AdaptiveLimit;
import channel.AddressUpdateTask;
import channel.AttemptCommit;
import channel.AttemptListener;
import channel.ChannelCore;
import channel.ChannelHelper;
import channel.ListenerRef;
import channel.ManagedSubchannel;
import channel.ReadyNotifier;
import channel.RetryScheduler;
import channel.RetryingStream;
import channel.SerialQueue;
import channel.SubchannelHolder;
import channel.TimeoutTask;
import channel.Worker;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import org.junit.Test;
import rpc.CallStatus;
import rpc.ReadyCallback;
import timers.IdleCallback;
import transport.ClientConnection;
import transport.SocketWriter;

public class ChannelJobsTest {
    private final List<String> calls = new ArrayList<>();
    private final List<CallStatus> shutdowns = new ArrayList<>();

    /**
     * Builds a TaskRunnable for the target and kind and calls its run on this thread.
     */
    private static void run(Object target, int kind) {
        new TaskRunnable(target, kind).run();
    }

    @Test
    public void handedInActionsRun() {
        // Kinds 7 and 14 each invoke the action they wrap, so the calls come out in run order.
        run(new TimeoutTask(() -> calls.add("timeout")), 7);
        run(new ReadyNotifier((ReadyCallback) () -> calls.add("ready")), 14);
        assertEquals(List.of("timeout", "ready"), calls);
    }

    @Test
    public void workerRunsItsQueue() {
        Worker worker = new Worker();
        worker.execute(() -> calls.add("a"));
        worker.execute(() -> calls.add("b"));
        // Kind 8 on a ListenerRef runs the worker's queued tasks in submission order and leaves
        // its queue empty.
        run(new ListenerRef(worker), 8);
        assertEquals(List.of("a", "b"), calls);
        assertTrue(worker.queue.isEmpty());
    }

    @Test
    public void addressChangeShutsTheOldTransportDownOnce() {
        ManagedSubchannel subchannel = new ManagedSubchannel(new Worker());
        // A pending transport and a pending shutdown task stand for an address change that is in
        // progress.
        subchannel.updateShutdownTransport = shutdowns::add;
        subchannel.updateShutdownTask = new FutureTask<>(() -> null);
        // Kind 9 shuts the transport down exactly once with UNAVAILABLE and the address-change
        // description, and clears both fields.
        run(new AddressUpdateTask(subchannel), 9);
        assertNull(subchannel.updateShutdownTransport);
        assertNull(subchannel.updateShutdownTask);
        assertEquals(1, shutdowns.size());
        assertEquals("UNAVAILABLE", shutdowns.get(0).code);
        assertEquals("InternalSubchannel closed transport due to address change", shutdowns.get(0).description);
    }

    @Test
    public void subchannelShutdownBeforeTheAddressChangeTaskShutsDownOnce() {
        ManagedSubchannel subchannel = new ManagedSubchannel(new Worker());
        subchannel.updateShutdownTransport = shutdowns::add;
        // The job is wrapped in the same FutureTask that is stored as the pending task, so the
        // subchannel's own shutdown can cancel it.
        FutureTask<Void> task = new FutureTask<>(new TaskRunnable(new AddressUpdateTask(subchannel), 9), null);
        subchannel.updateShutdownTask = task;
        // Shutting down first passes SHUTDOWN_STATUS to the transport and cancels the task. A
        // cancelled FutureTask does nothing when run, so only one shutdown is recorded.
        subchannel.shutdown(ChannelCore.SHUTDOWN_STATUS);
        task.run();
        assertEquals(List.of(ChannelCore.SHUTDOWN_STATUS), shutdowns);
        assertTrue(task.isCancelled());
    }

    @Test
    public void idleTimeoutTurnsTheBalancerOffAndExitIdleAsksOnlyWhileActive() {
        ChannelCore core = new ChannelCore(() -> calls.add("connect"));
        FutureTask<Void> idle = new FutureTask<>(() -> null);
        core.idleTimer.pending = idle;
        // The first kind 11 run cancels and clears the idle future and connects nothing.
        run(new ChannelHelper(core), 11);
        assertTrue(idle.isCancelled());
        assertNull(core.idleTimer.pending);
        // Kind 10 turns the balancer off, and the second kind 11 run then connects once.
        run(new IdleCallback(core), 10);
        assertFalse(core.balancerActive);
        run(new ChannelHelper(core), 11);
        assertEquals(List.of("connect"), calls);
    }

    @Test
    public void subchannelShutsDownOnItsExecutor() {
        Worker executor = new Worker();
        ManagedSubchannel subchannel = new ManagedSubchannel(executor);
        // Kind 12 only queues the shutdown on the subchannel's executor, so the status appears
        // only after runPending.
        run(new SubchannelHolder(subchannel), 12);
        assertNull(subchannel.shutdownStatus);
        executor.runPending();
        assertSame(ChannelCore.SHUTDOWN_STATUS, subchannel.shutdownStatus);
    }

    @Test
    public void retryReconnectsOnlyWhileActive() {
        ChannelCore core = new ChannelCore(() -> calls.add("connect"));
        RetryScheduler scheduler = new RetryScheduler(core);
        scheduler.pendingTask = new FutureTask<>(() -> null);
        // The first kind 13 run clears the pending retry without connecting. After onIdleTimeout,
        // the second run connects once.
        run(scheduler, 13);
        assertNull(scheduler.pendingTask);
        core.onIdleTimeout();
        run(scheduler, 13);
        assertEquals(List.of("connect"), calls);
    }

    @Test
    public void streamFlushesUnlessCancelled() {
        RetryingStream stream = new RetryingStream(() -> calls.add("flush"));
        // Kind 15 flushes once. After cancelled is set, the second run skips the flush.
        run(stream, 15);
        stream.cancelled = true;
        run(stream, 15);
        assertEquals(List.of("flush"), calls);
    }

    @Test
    public void firstCommittedAttemptWins() {
        AttemptListener listener = new AttemptListener(new RetryingStream(null));
        // Attempt 2 commits first, and the later commit of attempt 1 leaves it in place.
        run(new AttemptCommit(listener, 2), 16);
        run(new AttemptCommit(listener, 1), 16);
        assertEquals(2, ((RetryingStream) listener.stream).committedAttempt);
    }

    @Test
    public void drainFromInsideATaskLeavesTheNewTaskToTheOuterDrain() {
        SerialQueue queue = new SerialQueue();
        // The outer task queues an inner one and calls drain from inside itself. That nested drain
        // does not run the inner task, so the inner task runs after "outer" is recorded, as the
        // kind 17 drain continues.
        queue.execute(() -> {
            queue.execute(() -> calls.add("inner"));
            queue.drain();
            calls.add("outer");
        });
        run(queue, 17);
        assertEquals(List.of("outer", "inner"), calls);
    }

    @Test
    public void bufferedBytesReachThePeerAndBothAreClosed() throws IOException {
        // A loopback server with a backlog of 1 on an ephemeral port gives the writer a real peer
        // whose received bytes can be read.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            SocketWriter writer = new SocketWriter(new ClientConnection(new Worker(), null));
            writer.socket = socket;
            writer.sink = new ByteSink(socket.getOutputStream());
            writer.buffer.write("frame".getBytes());
            run(writer, 18);
            // readAllBytes returns only at end of stream, so this passes only after the writer's
            // side of the socket has been closed.
            assertEquals("frame", new String(peer.getInputStream().readAllBytes()));
            assertEquals(0, writer.buffer.size);
            assertTrue(socket.isClosed());
            assertNull(writer.connection.shutdownStatus);
        }
    }

    @Test
    public void emptyBufferWritesNothingAndAFailingWriteReachesOnException() {
        SocketWriter writer = new SocketWriter(new ClientConnection(new Worker(), null));
        // A sink where every write throws but each close is recorded.
        writer.sink = new ByteSink(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("broken pipe");
            }

            @Override
            public void close() {
                calls.add("closed");
            }
        });
        // With an empty buffer, kind 18 writes nothing and records no shutdown, though the sink is
        // still closed.
        run(writer, 18);
        assertNull(writer.connection.shutdownStatus);
        writer.buffer.write(new byte[] {1});
        // One buffered byte makes the write throw. The IOException's message reaches
        // shutdownStatus through onException, and the sink is closed a second time.
        run(writer, 18);
        assertEquals("broken pipe", writer.connection.shutdownStatus.description);
        assertEquals(List.of("closed", "closed"), calls);
    }

    @Test
    public void limitDoublesOnceAndAStaleValueChangesNothing() {
        ByteArrayOutputStream warnings = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(warnings, new SimpleFormatter());
        // Captures the limit logger's output in memory.
        AdaptiveLimit.LOGGER.addHandler(handler);
        AdaptiveLimit limit = new AdaptiveLimit("window", 100);
        // Both bumps pass the observed value 100. The first doubles 100 to 200. The second no
        // longer matches the current 200, so it changes nothing and logs nothing.
        run(new BackoffBump(limit, 100), 19);
        run(new BackoffBump(limit, 100), 19);
        AdaptiveLimit.LOGGER.removeHandler(handler);
        // StreamHandler buffers its output, so flush before reading it.
        handler.flush();
        assertEquals(200, limit.value.get());
        // Splitting on the message gives one more piece than there are occurrences, so length
        // minus 1 counts the warnings.
        assertEquals(1, warnings.toString().split("WARNING: Increased window to 200").length - 1);
    }

    @Test
    public void readerStartsAndPendingStreamsStart() {
        Worker executor = new Worker();
        ClientConnection connection = new ClientConnection(executor, () -> calls.add("reader"));
        connection.pendingStreams.add(() -> calls.add("stream 1"));
        connection.pendingStreams.add(() -> calls.add("stream 2"));
        // Kind 20 starts both queued streams at once, counts each one as active and hands the
        // reader task to the executor.
        run(connection, 20);
        assertEquals(List.of("stream 1", "stream 2"), calls);
        assertEquals(2, connection.activeStreams);
        executor.runPending();
        assertEquals("reader", calls.get(2));
    }
}
