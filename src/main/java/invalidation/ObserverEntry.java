/*
 * Empty type stored per observer in InvalidationMonitor.
 */
package invalidation;

public class ObserverEntry {
}
