/*
 * Empty marker type with no state or behavior.
 */
package markers;

public final class InitToken {
}
