/*
 * Holds a service object, fixed at construction.
 */
package callbacks;

public final class ScheduleCallback {
    public final Object service;

    public ScheduleCallback(Object service) {
        this.service = service;
    }
}
