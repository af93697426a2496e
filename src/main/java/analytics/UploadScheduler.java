/*
 * Sets a one-shot alarm that broadcasts an intent to this app after a delay in milliseconds.
 */
package analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class UploadScheduler {
    public final Context context;

    public UploadScheduler(Context context) {
        this.context = context;
    }

    public void schedule(long delayMillis) {
        Intent upload = new Intent().setPackage(context.getPackageName());
        // Request code 0 with an equal intent yields the same PendingIntent, so a new schedule
        // replaces the earlier alarm rather than adding one.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, upload, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so a sleeping device
        // gets the broadcast late.
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, operation);
    }
}
