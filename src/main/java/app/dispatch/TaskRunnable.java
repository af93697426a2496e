/*
 * Runs one deferred action, chosen by the integer kind, on a single target object: an RPC timeout,
 * scroll-bar fading, list-animation work, a database invalidation check, channel and transport
 * housekeeping, socket teardown, playback progress polling, list auto-scrolling, and analytics
 * background, trigger and upload steps. The constructors fix kind and target once, and run() casts
 * the target to the type that kind expects, so a mismatched pair fails with a ClassCastException
 * at the cast. Cases 5 and 20 delegate to helper methods that read the same target again. Cases 21
 * and 22 post this same instance again, so one object keeps polling until its stop condition is
 * met.
 */
package app.dispatch;

import analytics.AnalyticsHub;
import analytics.AnalyticsSettings;
import analytics.BackgroundTask;
import analytics.BackgroundTransition;
import analytics.ConfigSource;
import analytics.DataSyncTask;
import analytics.DiagnosticLog;
import analytics.DisconnectTask;
import analytics.EngagementTimeout;
import analytics.EventFilter;
import analytics.EventStore;
import analytics.Flag;
import analytics.Flags;
import analytics.LifecycleTracker;
import analytics.MeasurementFacade;
import analytics.NetworkCheck;
import analytics.PersistedState;
import analytics.ServiceClient;
import analytics.ServiceLink;
import analytics.ServiceRequest;
import analytics.ServiceTask;
import analytics.ServiceUtils;
import analytics.TaskQueue;
import analytics.TriggerTask;
import analytics.UploadController;
import analytics.UploadHelper;
import analytics.UploadPlanner;
import analytics.UploadState;
import analytics.UploadTrigger;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import buffers.ByteSink;
import buffers.DataBuffer;

import callbacks.BackoffBump;
import callbacks.ScheduleCallback;

import casts.CastFailure;

import channel.AdaptiveLimit;
import channel.AddressUpdateTask;
import channel.AttemptCommit;
import channel.ChannelCore;
import channel.ChannelHelper;
import channel.ListenerRef;
import channel.ManagedSubchannel;
import channel.ReadyNotifier;
import channel.RetryScheduler;
import channel.RetryingStream;
import channel.SerialQueue;
import channel.ShutdownTask;
import channel.SubchannelHolder;
import channel.TimeoutTask;
import channel.TransportHandle;
import channel.Worker;

import clock.DefaultClock;

import collections.EntryIterator;

import core.PlaybackEngine;
import core.StoredLong;

import dbsupport.WrappedDatabase;

import deferred.DeferredAction;

import invalidation.DatabaseHost;
import invalidation.InvalidationMonitor;
import invalidation.ObserverEntry;

import markers.InitToken;

import playerui.ProgressUpdater;

import query.RawQuery;

import recycler.FastScrollBar;
import recycler.ItemAnimatorBase;
import recycler.ListItemAnimator;

import requests.PendingRequest;

import rpc.CallStatus;
import rpc.ReadyCallback;

import session.EngagementTracker;

import timers.IdleCallback;

import transport.ClientConnection;
import transport.SocketWriter;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.ElementCastFailure;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

/**
 * Runnable that performs one of several deferred actions on {@code target},
 * selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run(); any value outside 0 to 28 falls to the default branch,
     * which expects a ScheduleCallback target.
     */
    public final int kind;
    /**
     * Held as Object and cast per kind, so its runtime type must match what the branch for kind
     * expects.
     */
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch returns on its own, so exactly one action runs per call.
        switch (kind) {
            case 0:
                // trySetException only succeeds when the task is still incomplete, so the warning
                // is logged only when this timeout completes the task before a response does.
                if (((TaskCompletionSource) target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                return;
            case 1:
                FastScrollBar scrollBar = (FastScrollBar) target;
                // State 1 has a running animator that is cancelled first, state 2 goes straight to
                // fading, and any other state leaves the bar untouched.
                int state = scrollBar.animationState;
                ValueAnimator fadeAnimator = scrollBar.fadeAnimator;
                if (state == 1) {
                    fadeAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                // The fade starts from the animator's current value rather than from 1, so a bar
                // at 0.4 opacity animates 0.4 to 0 over 500 ms without jumping.
                scrollBar.animationState = 3;
                fadeAnimator.setFloatValues(((Float) fadeAnimator.getAnimatedValue()).floatValue(), 0.0f);
                fadeAnimator.setDuration(500L);
                fadeAnimator.start();
                return;
            case 2:
                // Nothing happens when the list has no item animator or when all four pending
                // lists are empty.
                ItemAnimatorBase itemAnimator = ((RecyclerView) target).mItemAnimator;
                if (itemAnimator != null) {
                    ListItemAnimator animator = (ListItemAnimator) itemAnimator;
                    ArrayList removals = animator.pendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = animator.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = animator.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = animator.pendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator removalIterator = removals.iterator();
                        if (removalIterator.hasNext()) {
                            removalIterator.next();
                            throw new ClassCastException();
                        }
                        removals.clear();
                        // Pending moves are copied into a new batch that is appended to the
                        // animator's list of move batches, and the pending list is cleared so
                        // later calls do not see them again.
                        if (!movesEmpty) {
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            ArrayList moveBatches = animator.movesList;
                            moveBatches.add(moveBatch);
                            moves.clear();
                            if (!removalsEmpty) {
                                CastFailure.fail(moveBatch.get(0));
                                throw null;
                            }
                            Iterator moveIterator = moveBatch.iterator();
                            if (moveIterator.hasNext()) {
                                CastFailure.fail(moveIterator.next());
                                throw null;
                            }
                            moveBatch.clear();
                            moveBatches.remove(moveBatch);
                        }
                        // Changes follow the same pattern as moves, with their own batch list.
                        if (!changesEmpty) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            ArrayList changeBatches = animator.changesList;
                            changeBatches.add(changeBatch);
                            changes.clear();
                            if (!removalsEmpty) {
                                CastFailure.fail(changeBatch.get(0));
                                throw null;
                            }
                            Iterator changeIterator = changeBatch.iterator();
                            if (changeIterator.hasNext()) {
                                CastFailure.fail(changeIterator.next());
                                throw null;
                            }
                            changeBatch.clear();
                            changeBatches.remove(changeBatch);
                        }
                        // Additions are batched last, after removals, moves and changes have been
                        // handled.
                        if (!additionsEmpty) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            ArrayList additionBatches = animator.additionsList;
                            additionBatches.add(additionBatch);
                            additions.clear();
                            if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                                Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L);
                                throw ElementCastFailure.of(additionBatch, 0);
                            }
                            Iterator additionIterator = additionBatch.iterator();
                            if (additionIterator.hasNext()) {
                                additionIterator.next();
                                throw new ClassCastException();
                            }
                            additionBatch.clear();
                            additionBatches.remove(additionBatch);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((StaggeredGridLayoutManager) target).checkForGaps();
                return;
            case 4:
                Object payload = ((PendingRequest) target).payload;
                return;
            case 5:
                InvalidationMonitor monitor = (InvalidationMonitor) target;
                // The read side of the database's close lock is held while the modification log is
                // read, and the finally block releases it on every path, including the early
                // returns below.
                Lock closeLock = monitor.database.closeLock.readLock();
                Set invalidatedIds = null;
                try {
                    closeLock.lock();
                    if (!monitor.ensureInitialized()) {
                        return;
                    }
                    // The flag is atomically switched from true to false, so each refresh request
                    // is handled by at most one run; when no refresh is pending the run ends here.
                    if (!monitor.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // The check is skipped while the writable database is inside a transaction.
                    if (((SQLiteDatabase) monitor.database.openHelper.writableDatabase().database).inTransaction()) {
                        return;
                    }
                    DatabaseHost host = monitor.database;
                    // With write-ahead logging the read and reset run inside their own
                    // transaction, which ends in the finally block whether or not the query
                    // succeeded.
                    if (host.writeAheadLogging) {
                        WrappedDatabase writable = host.openHelper.writableDatabase();
                        writable.beginTransaction();
                        try {
                            invalidatedIds = collectInvalidatedIds();
                            writable.setTransactionSuccessful();
                        } finally {
                            writable.endTransaction();
                        }
                    } else {
                        invalidatedIds = collectInvalidatedIds();
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    // A closed or unusable database is logged, and invalidatedIds stays null, so
                    // observers are not consulted.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    closeLock.unlock();
                }
                // Observers are consulted only when at least one table id came back invalidated.
                if ((invalidatedIds != null) && (!invalidatedIds.isEmpty())) {
                    // The observer map is iterated while holding its own monitor.
                    synchronized (monitor.observers) {
                        EntryIterator observerIterator = (EntryIterator) monitor.observers.iterator();
                        if (observerIterator.hasNext()) {
                            ObserverEntry entry = (ObserverEntry) observerIterator.next().getValue();
                            entry.getClass();
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 6:
                ((DeferredAction) target).perform();
                return;
            case 7:
                ((TimeoutTask) target).handler.fire();
                return;
            case 8:
                ((Worker) ((ListenerRef) target).listener).runPending();
                return;
            case 9:
                ManagedSubchannel subchannel = (ManagedSubchannel) ((AddressUpdateTask) target).subchannel;
                // Both pending-shutdown fields are cleared before the old transport is shut down,
                // so later address updates see no shutdown in progress; the saved transport is
                // assumed non-null.
                TransportHandle oldTransport = subchannel.updateShutdownTransport;
                subchannel.updateShutdownTask = null;
                subchannel.updateShutdownTransport = null;
                oldTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 10:
                ((ChannelCore) ((IdleCallback) target).channel).onIdleTimeout();
                return;
            case 11:
                // The idle timer is stopped first; a new connection is requested only while the
                // load balancer is active.
                ChannelCore channelCore = ((ChannelHelper) target).core;
                channelCore.idleTimer.stop();
                if (channelCore.balancerActive) {
                    channelCore.loadBalancer.requestConnection();
                    return;
                }
                return;
            case 12:
                ManagedSubchannel heldSubchannel = ((SubchannelHolder) target).subchannel;
                // getClass() throws NullPointerException if the holder has no subchannel, before
                // anything is posted.
                heldSubchannel.getClass();
                // The shutdown is handed to the subchannel's own executor instead of running on
                // this thread.
                heldSubchannel.executor.execute(new ShutdownTask(heldSubchannel, ChannelCore.SHUTDOWN_STATUS, 0));
                return;
            case 13:
                RetryScheduler scheduler = (RetryScheduler) target;
                // The pending-task reference is cleared before anything else, so a reconnect
                // started here can schedule a new task.
                scheduler.pendingTask = null;
                // Reconnection happens only while the scheduler's state still reports active.
                if (scheduler.state.isActive()) {
                    scheduler.reconnect();
                    return;
                }
                return;
            case 14:
                ((ReadyCallback) ((ReadyNotifier) target).listener).onReady();
                return;
            case 15:
                RetryingStream stream = (RetryingStream) target;
                // A cancelled stream is not flushed.
                if (!stream.cancelled) {
                    stream.callbacks.flush();
                    return;
                }
                return;
            case 16:
                AttemptCommit commit = (AttemptCommit) target;
                ((RetryingStream) commit.owner.stream).commit(commit.attempt);
                return;
            case 17:
                ((SerialQueue) target).drain();
                return;
            case 18:
                // Write, sink close and socket close each have their own try block, so a failed
                // write still lets the sink and socket close, and every IOException is reported to
                // the connection.
                SocketWriter writer = (SocketWriter) target;
                ClientConnection connection = writer.connection;
                try {
                    ByteSink sink = writer.sink;
                    if (sink != null) {
                        DataBuffer bufferedData = writer.buffer;
                        long pendingSize = bufferedData.size;
                        // Only a non-empty buffer is written; the whole buffered size is passed to
                        // the sink in one call.
                        if (pendingSize > 0) {
                            sink.write(pendingSize, bufferedData);
                        }
                    }
                } catch (IOException e) {
                    connection.onException(e);
                }
                try {
                    ByteSink closingSink = writer.sink;
                    if (closingSink != null) {
                        closingSink.close();
                    }
                } catch (IOException e) {
                    connection.onException(e);
                }
                try {
                    Socket socket = writer.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    connection.onException(e);
                    return;
                }
            case 19:
                BackoffBump bump = (BackoffBump) target;
                long previous = bump.previousValue;
                // Doubles the previous limit, for example 100 becomes 200; if doubling wraps a
                // large value into a negative number, Math.max keeps the previous value.
                long max = Math.max(2 * previous, previous);
                AdaptiveLimit limit = (AdaptiveLimit) bump.owner;
                // compareAndSet succeeds only if no other thread changed the limit after
                // previousValue was read, and the warning is logged only in that case.
                if (limit.value.compareAndSet(previous, max)) {
                    AdaptiveLimit.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{limit.name, Long.valueOf(max)});
                    return;
                }
                return;
            case 20:
                drainQueue();
                return;
            case 21:
                ProgressUpdater updater = (ProgressUpdater) target;
                PlaybackEngine engine = updater.engine;
                if (engine != null) {
                    // A change of the engine's current item is handled before the next poll is
                    // scheduled.
                    if (engine.currentItem() != updater.boundItem) {
                        updater.onItemChanged();
                    }
                    // Polling interval by state: 2 polls every 200 ms, 3 polls every 500 ms while
                    // playing and every 1000 ms when paused, and any other state stops polling
                    // because nothing is reposted.
                    int playbackState = updater.engine.playbackState();
                    if (playbackState != 2) {
                        if (playbackState == 3) {
                            if (updater.engine.isPlaying()) {
                                updater.handler.postDelayed(this, 500L);
                                return;
                            } else {
                                updater.handler.postDelayed(this, 1000L);
                                return;
                            }
                        }
                        return;
                    }
                    updater.handler.postDelayed(this, 200L);
                    return;
                }
                // With no engine bound, the updater is not reposted.
                return;
            case 22:
                AutoScroller autoScroller = (AutoScroller) target;
                // When animating is false the run ends without reposting, which stops the scroll
                // loop.
                if (autoScroller.animating) {
                    ScrollRamp ramp = autoScroller.scroller;
                    // A reset starts a fresh ramp at the current animation time, with no stop time
                    // and a stop value of 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // The loop ends once the ramp has a stop time and the ramp-down period after
                    // it has passed, or once the scroller says it should not animate.
                    if ((ramp.stopTime > 0) && (AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.effectiveRampDown) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    }
                    View view = autoScroller.targetView;
                    // A single ACTION_CANCEL is sent to the view, so its own touch
                    // handling drops the gesture that started the auto-scroll.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // A deltaTime of 0 means the ramp was never started, so the delta cannot be
                    // computed and an exception is thrown instead.
                    if (ramp.deltaTime != 0) {
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt(now);
                        // Elapsed time is measured since the previous frame, and deltaTime is
                        // advanced so the next frame measures only its own interval.
                        long elapsed = now - ramp.deltaTime;
                        ramp.deltaTime = now;
                        // The factor 4v minus 4v squared peaks at 1 when v is 0.5 and falls to 0
                        // at v = 0 or v = 1; with v = 0.5, 16 ms elapsed and a velocity of 2, the
                        // list scrolls 16 times 1 times 2 = 32.
                        int scrollDelta = (int) (elapsed * ((value * 4.0f) + ((-4.0f) * value * value)) * ramp.targetVelocity);
                        autoScroller.listView.scrollListBy(scrollDelta);
                        // Reposting on the view's next animation frame keeps the scroll running
                        // until the stop checks above end it.
                        view.postOnAnimation(this);
                        return;
                    }
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                return;
            case 23:
                ((UploadController) ((UploadTrigger) target).controller).scheduleUpload();
                return;
            case 24:
                ServiceClient client = ((ServiceLink) target).client;
                // The disconnect is handled with a component name built from the hub's application
                // context.
                ServiceClient.handleDisconnect(client, new ComponentName(((AnalyticsHub) client.owner).context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 25:
                ServiceClient linkedClient = ((ServiceLink) ((DisconnectTask) target).link).client;
                // The queue is verified before use, then a service task of kind 2 for the linked
                // client is enqueued, so the work runs through the hub's task queue rather than on
                // this thread.
                TaskQueue taskQueue = ((AnalyticsHub) linkedClient.owner).taskQueue;
                AnalyticsHub.verifyComponent(taskQueue);
                taskQueue.enqueue(new ServiceTask(linkedClient, 2));
                return;
            case 26:
                BackgroundTransition transition = (BackgroundTransition) target;
                LifecycleTracker tracker = (LifecycleTracker) transition.listener.tracker;
                // The tracker requires the worker thread, both here and again before inBackground
                // is set.
                tracker.checkOnWorkerThread();
                AnalyticsHub hub = (AnalyticsHub) tracker.owner;
                DiagnosticLog log = hub.log;
                AnalyticsHub.verifyComponent(log);
                log.infoChannel.message("Application going to the background");
                PersistedState persistedState = hub.persistedState;
                AnalyticsHub.verifyState(persistedState);
                // The backgrounded state is persisted before the in-memory flag is set.
                persistedState.appBackgrounded.set(true);
                tracker.checkOnWorkerThread();
                tracker.inBackground = true;
                AnalyticsSettings settings = hub.settings;
                // Engagement time is recorded and its timeout cancelled unless the settings say to
                // skip engagement.
                if (!settings.skipEngagement()) {
                    EngagementTracker engagement = tracker.engagementTracker;
                    engagement.recordEngagement(transition.elapsedTime, false, false);
                    ((EngagementTimeout) engagement.timeoutTask).cancel();
                }
                AnalyticsHub.verifyComponent(log);
                log.debugChannel.messageWithArg(transition.timestamp, "Application backgrounded at: timestamp_millis");
                MeasurementFacade facade = hub.facade;
                AnalyticsHub.verifyFacade(facade);
                facade.checkOnWorkerThread();
                facade.checkInitialized();
                AnalyticsHub facadeHub = (AnalyticsHub) facade.owner;
                ServiceClient stateClient = facadeHub.serviceClient();
                stateClient.checkOnWorkerThread();
                stateClient.checkInitialized();
                // A remote service older than version 242600 does not get the state sync.
                boolean sendState = true;
                // A local service always gets the sync; a remote one gets it only when its
                // reported version is at least the threshold.
                if (stateClient.isRemoteService()) {
                    ServiceUtils remoteUtils = ((AnalyticsHub) stateClient.owner).utils;
                    AnalyticsHub.verifyState(remoteUtils);
                    sendState = remoteUtils.getServiceVersion() >= 242600;
                }
                if (sendState) {
                    ServiceClient syncClient = facadeHub.serviceClient();
                    syncClient.checkOnWorkerThread();
                    syncClient.checkInitialized();
                    ServiceRequest request = syncClient.buildRequest(true);
                    // The sync request is built for the client and run once the client is
                    // connected, so it may run later than this method.
                    syncClient.runWhenConnected(new DataSyncTask(syncClient, request, 2));
                }
                // Upload scheduling happens only when the upload flag is enabled for the settings.
                if (settings.isEnabled(null, Flags.SGTM_UPLOAD)) {
                    ServiceUtils utils = hub.utils;
                    AnalyticsHub.verifyState(utils);
                    Context context = hub.context;
                    long uploadDelay = 1000L;
                    // The delay stays 1000 ms when the package matches the configured app id;
                    // otherwise it is read from the latency setting for this package.
                    if (!utils.matchesApp(context.getPackageName(), settings.appId)) {
                        uploadDelay = settings.getLong(context.getPackageName(), Flags.SGTM_UPLOAD_LATENCY);
                    }
                    AnalyticsHub.verifyComponent(log);
                    log.traceChannel.messageWithArg(Long.valueOf(uploadDelay), "[sgtm] Scheduling batch upload with minimum latency in millis");
                    AnalyticsHub.verifyPresent(hub.uploadScheduler);
                    hub.uploadScheduler.schedule(uploadDelay);
                    return;
                }
                return;
            case 27:
                UploadController controller = (UploadController) target;
                // Initialization must run on the worker thread; each component is initialized
                // before it is stored on the controller.
                controller.worker().checkOnWorkerThread();
                controller.uploadHelper = new UploadHelper(controller);
                EventStore store = new EventStore(controller);
                store.initialize();
                controller.store = store;
                AnalyticsSettings controllerSettings = controller.settings();
                ConfigSource configSource = controller.configSource;
                // The config source must be present before it is handed to the settings.
                Preconditions.checkNotNull(configSource);
                controllerSettings.configSource = configSource;
                UploadState uploadState = new UploadState(controller);
                uploadState.initialize();
                controller.uploadState = uploadState;
                EventFilter eventFilter = new EventFilter(controller);
                eventFilter.initialize();
                controller.eventFilter = eventFilter;
                NetworkCheck networkCheck = new NetworkCheck(controller, 1);
                networkCheck.initialize();
                controller.networkCheck = networkCheck;
                UploadPlanner planner = new UploadPlanner(controller);
                planner.initialize();
                controller.planner = planner;
                controller.trigger = new UploadTrigger(controller);
                // A count mismatch is logged as an error, but initialization continues and the
                // controller is still marked initialized.
                if (controller.initializedCount != controller.componentCount) {
                    controller.log().errorChannel.messageWithArgs(controller.initializedCount, "Not all upload components initialized", controller.componentCount);
                }
                // The initialized flag is set only after every component has been created and
                // assigned.
                controller.initialized.set(true);
                controller.log().traceChannel.message("UploadController is now fully initialized");
                controller.worker().checkOnWorkerThread();
                EventStore currentStore = controller.store;
                UploadController.requireInitialized(currentStore);
                // Expired events are purged as soon as the store is ready for use.
                currentStore.purgeExpired();
                EventStore triggerStore = controller.store;
                UploadController.requireInitialized(triggerStore);
                triggerStore.checkOnWorkerThread();
                triggerStore.checkInitialized();
                if (triggerStore.isStorageReady()) {
                    Flag maxAge = Flags.TRIGGER_URI_MAX_AGE;
                    // A maximum age of 0 disables the trigger-URI cleanup.
                    if (((Long) maxAge.get(null)).longValue() != 0) {
                        SQLiteDatabase database = triggerStore.database();
                        AnalyticsHub storeHub = (AnalyticsHub) triggerStore.owner;
                        storeHub.clock.getClass();
                        // Rows are deleted when their timestamp differs from now by more than the
                        // maximum age in either direction; with max age 1000 and now 5000, a row
                        // at 3500 is deleted (1500) while a row at 5800 is kept (800).
                        int deleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                        // The trace message is written only when at least one row was deleted.
                        if (deleted > 0) {
                            DiagnosticLog storeLog = storeHub.log;
                            AnalyticsHub.verifyComponent(storeLog);
                            storeLog.traceChannel.messageWithArg(Integer.valueOf(deleted), "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The first-run time is recorded only while it is still 0, so later runs keep the
                // original value.
                if (controller.uploadState.firstRunTime.get() == 0) {
                    StoredLong firstRunTime = controller.uploadState.firstRunTime;
                    ((DefaultClock) controller.clock()).getClass();
                    firstRunTime.set(System.currentTimeMillis());
                }
                // Scheduling runs last, after every component is initialized and the store has
                // been cleaned.
                controller.scheduleUpload();
                return;
            case 28:
                AnalyticsHub triggerHub = (AnalyticsHub) target;
                ServiceUtils triggerUtils = triggerHub.utils;
                AnalyticsHub.verifyState(triggerUtils);
                triggerUtils.checkOnWorkerThread();
                // An eligibility result of 1 allows the trigger; any other value only logs a
                // warning.
                if (triggerUtils.triggerEligibility() == 1) {
                    MeasurementFacade triggerFacade = triggerHub.facade;
                    AnalyticsHub.verifyFacade(triggerFacade);
                    triggerFacade.checkOnWorkerThread();
                    // Any trigger still pending is aborted before a new background thread is
                    // started for the facade.
                    TriggerTask pendingTrigger = triggerFacade.pendingTrigger;
                    if (pendingTrigger != null) {
                        pendingTrigger.abort();
                    }
                    AnalyticsHub.verifyFacade(triggerFacade);
                    // The task runs on a new dedicated thread, not on the worker thread that made
                    // these checks.
                    new Thread(new BackgroundTask(triggerFacade, 3)).start();
                    return;
                }
                DiagnosticLog eligibilityLog = triggerHub.log;
                AnalyticsHub.verifyComponent(eligibilityLog);
                eligibilityLog.warnChannel.message("registerTrigger called but app not eligible");
                return;
            default:
                // Any kind not matched above lands here, so the target must be a ScheduleCallback
                // whose service is an AnalyticsHub.
                AnalyticsHub scheduledHub = (AnalyticsHub) ((ScheduleCallback) target).service;
                AnalyticsHub.verifyPresent(scheduledHub.uploadScheduler);
                // The delay comes from the upload-delay flag value at the moment this runs.
                scheduledHub.uploadScheduler.schedule(((Long) Flags.UPLOAD_DELAY.get(null)).longValue());
                return;
        }
    }

    /**
     * Returns the ids in column 0 of every log row marked invalidated, and an empty set when none
     * are marked.
     */
    public HashSet collectInvalidatedIds() {
        HashSet invalidated = new HashSet();
        Cursor cursor = ((InvalidationMonitor) this.target).database.query(new RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 3, false));
        try {
            while (cursor.moveToNext()) {
                invalidated.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor.close();
        }
        // The reset statement runs only when some rows were found, so an empty result writes
        // nothing.
        if (!invalidated.isEmpty()) {
            ((InvalidationMonitor) this.target).resetStatement.execute();
        }
        return invalidated;
    }

    /**
     * Always builds kind 23; the boolean argument is not stored.
     */
    public TaskRunnable(UploadTrigger trigger, boolean z) {
        this.kind = 23;
        this.target = trigger;
    }

    /**
     * Always builds kind 27; the token argument is not stored.
     */
    public TaskRunnable(UploadController controller, InitToken token) {
        this.kind = 27;
        this.target = controller;
    }

    /**
     * Accepts any kind; the caller must pass a target of the type that kind expects.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds kind 4; the int argument is not stored.
     */
    public TaskRunnable(PendingRequest request, int i) {
        this.kind = 4;
        this.target = request;
    }

    private final void drainQueue() {
        ClientConnection connection = (ClientConnection) this.target;
        // The reader task is handed to the connection's executor before the lock is taken, so
        // reading can start before pending streams are released.
        connection.executor.execute(connection.readerTask);
        synchronized (connection.lock) {
            // Under the connection lock the stream limit is raised to Integer.MAX_VALUE, so
            // startPendingStreams is no longer limited by a concurrent-stream cap.
            connection.maxConcurrentStreams = Integer.MAX_VALUE;
            connection.startPendingStreams();
        }
    }
}
