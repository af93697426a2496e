/*
 * Robolectric tests that run view and playback jobs through TaskRunnable kinds 0, 1, 2, 3, 6, 21
 * and 22, then check the result on the target or on the main looper. scrolls records scroll
 * amounts and deferred values. item, playbackState and playing feed a fake engine that the tests
 * change between runs. Jobs that repost themselves are checked through the main looper's next
 * scheduled task or by idling the looper.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import autoscroll.AutoScroller;
import com.google.android.gms.tasks.TaskCompletionSource;
import core.PlaybackEngine;
import deferred.DeferredAction;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import playerui.ProgressUpdater;
import recycler.FastScrollBar;
import recycler.ListItemAnimator;

@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    private final List<Integer> scrolls = new ArrayList<>();
    private Object item = "first";
    private int playbackState;
    private boolean playing;

    private static void run(Object target, int kind) {
        new TaskRunnable(target, kind).run();
    }

    @Test
    public void rpcTimeoutFailsTheTaskOnce() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kind 0 fails the task with a TIMEOUT exception and logs one warning, and the second run
        // changes neither.
        run(source, 0);
        run(source, 0);
        assertEquals("TIMEOUT", source.getTask().getException().getMessage());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Rpc");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("No response", logs.get(0).msg);
    }

    @Test
    public void runningScrollBarFadesFromItsValueToZero() {
        FastScrollBar bar = new FastScrollBar();
        bar.fadeAnimator.start();
        // Moves the fade 150 ms in, so the animation is partway through when state 1 is handled.
        ShadowLooper.idleMainLooper(150, MILLISECONDS);
        float shown = (Float) bar.fadeAnimator.getAnimatedValue();
        bar.animationState = 1;
        // State 1 with a running fade becomes state 3 with a 500 ms fade that starts from the
        // value already shown.
        run(bar, 1);
        assertEquals(3, bar.animationState);
        assertEquals(500, bar.fadeAnimator.getDuration());
        assertEquals(shown, (Float) bar.fadeAnimator.getAnimatedValue(), 0.001f);
        // At 600 ms, past the 500 ms duration, the value has reached 0.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertEquals(0f, (Float) bar.fadeAnimator.getAnimatedValue(), 0f);
    }

    @Test
    public void scrollBarStatesOtherThanOneAndTwo() {
        FastScrollBar fading = new FastScrollBar();
        fading.animationState = 2;
        // State 2 also moves to 3 and starts the fade, while the default state 0 stays put and
        // starts nothing.
        run(fading, 1);
        assertEquals(3, fading.animationState);
        assertTrue(fading.fadeAnimator.isStarted());
        FastScrollBar hidden = new FastScrollBar();
        run(hidden, 1);
        assertEquals(0, hidden.animationState);
        assertFalse(hidden.fadeAnimator.isStarted());
    }

    @Test
    public void pendingMovesGoToARegisteredBatch() {
        RecyclerView recyclerView = new RecyclerView();
        ListItemAnimator animator = new ListItemAnimator();
        recyclerView.mItemAnimator = animator;
        // With no pending moves, no batch is added.
        run(recyclerView, 2);
        assertTrue(animator.movesList.isEmpty());
        animator.pendingMoves.add("move");
        // With one pending move, kind 2 moves it into a new batch in movesList and then throws a
        // ClassCastException. The batch and the emptied pending list remain afterwards.
        assertThrows(ClassCastException.class, () -> run(recyclerView, 2));
        assertTrue(animator.pendingMoves.isEmpty());
        assertEquals(List.of(List.of("move")), animator.movesList);
    }

    @Test
    public void gapCheckRuns() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager();
        // Kind 3 runs exactly one gap check.
        run(layoutManager, 3);
        assertEquals(1, layoutManager.gapChecks);
    }

    @Test
    public void deferredActionIsPerformed() {
        run((DeferredAction) () -> scrolls.add(6), 6);
        assertEquals(List.of(6), scrolls);
    }

    private ProgressUpdater updater() {
        // The engine reads the test's fields on every call, so each run sees the values set just
        // before it.
        return new ProgressUpdater(new PlaybackEngine() {
            public Object currentItem() {
                return item;
            }

            public int playbackState() {
                return playbackState;
            }

            public boolean isPlaying() {
                return playing;
            }
        });
    }

    private static long repostDelay(ProgressUpdater updater) {
        // Time until the next main-looper task, taken from its scheduled time minus uptime.
        // Removing the updater's messages afterwards leaves only the next run's posting to
        // measure.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        updater.handler.removeCallbacksAndMessages(null);
        return delay;
    }

    @Test
    public void progressRebindsAndRepostsByState() {
        ProgressUpdater updater = updater();
        playbackState = 3;
        playing = true;
        // Playing in state 3 rebinds the current item and reposts after 500 ms.
        run(updater, 21);
        assertSame(item, updater.boundItem);
        assertEquals(500, repostDelay(updater));
        playing = false;
        item = "second";
        // Paused in state 3 rebinds the new item and reposts after 1000 ms.
        run(updater, 21);
        assertSame(item, updater.boundItem);
        assertEquals(1000, repostDelay(updater));
        playbackState = 2;
        // State 2 reposts after 200 ms.
        run(updater, 21);
        assertEquals(200, repostDelay(updater));
        playbackState = 1;
        // State 1 posts nothing, so the looper stays idle.
        run(updater, 21);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    private AutoScroller scroller() {
        // A real activity holding a 100-row list laid out at 200 by 400. The override records
        // every scrollListBy amount. The scroller is set to animating with a target velocity of
        // 0.5 px per ms.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity) {
            @Override
            public void scrollListBy(int y) {
                scrolls.add(y);
                super.scrollListBy(y);
            }
        };
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(100, "row")));
        activity.setContentView(list);
        list.measure(200, 400);
        list.layout(0, 0, 200, 400);
        AutoScroller scroller = new AutoScroller(list);
        scroller.animating = true;
        scroller.scroller.targetVelocity = 0.5f;
        return scroller;
    }

    @Test
    public void autoScrollFrameScrollsByTheCurveAndPostsTheNext() {
        AutoScroller scroller = scroller();
        // needsReset starts the ramp on the first frame, which scrolls 0, and the run also clears
        // needsCancel.
        scroller.needsReset = true;
        scroller.needsCancel = true;
        TaskRunnable frame = new TaskRunnable(scroller, 22);
        frame.run();
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        // The second frame's 93.75 px becomes a whole scroll of 93.
        frame.run();
        // v = 0.5 × 250 / 500 = 0.25, so 250 ms × 0.75 × 0.5 px/ms
        assertEquals(List.of(0, 93), scrolls);
        assertFalse(scroller.needsCancel);
        // Idling 20 ms runs the frame that the last run posted, which adds another scroll.
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
        assertTrue(scrolls.size() > 2);
    }

    @Test
    public void autoScrollEndsAtTheTopAndNeedsAStartedRamp() {
        AutoScroller scroller = scroller();
        // A negative target at the first row makes one frame end the animation.
        scroller.scroller.targetVelocity = -0.5f;
        run(scroller, 22);
        assertFalse(scroller.animating);
        AutoScroller unstarted = scroller();
        // Without needsReset the ramp was never started, and the frame throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> run(unstarted, 22));
    }
}
