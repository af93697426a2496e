/*
 * Holds a fade animator running from 0 to 1 and an animation state value.
 */
package recycler;

import android.animation.ValueAnimator;

public class FastScrollBar {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int animationState;
}
