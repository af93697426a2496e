/*
 * Hub component keeping an app-backgrounded flag in the private analytics preferences, so it
 * survives restarts and reads false until first written.
 */
package analytics;

import android.content.Context;

import core.StoredBoolean;

public class PersistedState extends HubComponent {
    public final StoredBoolean appBackgrounded;

    public PersistedState(AnalyticsHub owner) {
        super(owner);
        appBackgrounded = new StoredBoolean(owner.context.getSharedPreferences("analytics", Context.MODE_PRIVATE), "app_backgrounded");
    }
}
