/*
 * Computes a ramp value from start and stop times: linear growth over rampUp, then, after a stop,
 * a move from stopValue toward 1 over effectiveRampDown.
 */
package autoscroll;

public class ScrollRamp {
    public final int rampUp;
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int effectiveRampDown;
    public float targetVelocity;

    public ScrollRamp(int rampUp) {
        this.rampUp = rampUp;
    }

    // 0.5 is full speed and 1 is standing still under the 4v - 4v² curve.
    public float valueAt(long now) {
        // Ramp-up applies until a stop is set and reached; e.g. 250 after start with rampUp 500
        // gives 0.5 × 0.5 = 0.25.
        if (stopTime <= 0 || now < stopTime) {
            return 0.5f * fraction(now - startTime, rampUp);
        }
        return stopValue + (1f - stopValue) * fraction(now - stopTime, effectiveRampDown);
    }

    private static float fraction(long elapsed, int duration) {
        // Clamped to 0..1, so times before the start give 0 and times past the duration hold the
        // end value.
        return Math.max(0f, Math.min(1f, elapsed / (float) duration));
    }
}
