/*
 * Holds a list view, its scroll ramp and animation flags; shouldAnimate is true only when a
 * velocity is set and the list can still scroll in that direction.
 */
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class AutoScroller {
    public final ListView listView;
    public final View targetView;
    public final ScrollRamp scroller = new ScrollRamp(500);
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView listView) {
        this.listView = listView;
        this.targetView = listView;
    }

    public boolean shouldAnimate() {
        float velocity = scroller.targetVelocity;
        // The sign picks the direction, e.g. a velocity of -3 asks canScrollList(-1), meaning
        // upward.
        return velocity != 0 && listView.canScrollList(velocity > 0 ? 1 : -1);
    }
}
