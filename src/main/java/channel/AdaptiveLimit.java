/*
 * Named long value held in an AtomicLong so threads can read and update it without locks, plus one
 * logger shared by all instances.
 */
package channel;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public class AdaptiveLimit {
    public static final Logger LOGGER = Logger.getLogger(AdaptiveLimit.class.getName());

    public final String name;
    public final AtomicLong value;

    public AdaptiveLimit(String name, long value) {
        this.name = name;
        this.value = new AtomicLong(value);
    }
}
