/*
 * Hub component with package-manager helpers: the installed version of a fixed package, a string
 * equality check, and whether the app holds the attribution permission.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageManager;

public class ServiceUtils extends HubComponent {
    public ServiceUtils(AnalyticsHub owner) {
        super(owner);
    }

    public long getServiceVersion() {
        try {
            // A missing package throws NameNotFoundException and maps to 0, which isRemoteService
            // reads as no remote service.
            return context().getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean matchesApp(String packageName, String appId) {
        // A null packageName throws NullPointerException; a null appId just gives false.
        return packageName.equals(appId);
    }

    public int triggerEligibility() {
        // Returns 1 when the permission is granted and 0 when it is not.
        return context().checkSelfPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    private Context context() {
        return ((AnalyticsHub) owner).context;
    }
}
