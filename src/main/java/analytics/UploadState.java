/*
 * Upload component holding the first-run time in the private analytics preferences, which reads 0
 * until first set.
 */
package analytics;

import android.content.Context;

import core.StoredLong;

public class UploadState extends UploadComponent {
    public final StoredLong firstRunTime;

    public UploadState(UploadController controller) {
        super(controller);
        firstRunTime = new StoredLong(controller.hub.context.getSharedPreferences("analytics", Context.MODE_PRIVATE), "first_run_time");
    }
}
