package analytics;

import java.util.concurrent.Future;

public class EngagementTimeout {
    public Future<?> pending;

    public void cancel() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }
}
