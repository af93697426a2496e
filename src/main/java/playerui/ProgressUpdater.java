/*
 * Tracks the engine's current item and owns a main-thread handler; onItemChanged rebinds to
 * whatever item the engine reports at that moment.
 */
package playerui;

import android.os.Handler;
import android.os.Looper;

import core.PlaybackEngine;

public class ProgressUpdater {
    public final PlaybackEngine engine;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object boundItem;

    public ProgressUpdater(PlaybackEngine engine) {
        this.engine = engine;
    }

    public void onItemChanged() {
        boundItem = engine.currentItem();
    }
}
