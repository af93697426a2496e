/*
 * Empty clock type with no state or behavior.
 */
package clock;

public class DefaultClock {
}
