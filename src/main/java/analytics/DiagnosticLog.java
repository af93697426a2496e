/*
 * Hub component exposing five log channels, one for each Android log priority from verbose to
 * error, all writing under LogChannel's shared tag.
 */
package analytics;

import android.util.Log;

public class DiagnosticLog extends HubComponent {
    public final LogChannel infoChannel = new LogChannel(Log.INFO);
    public final LogChannel debugChannel = new LogChannel(Log.DEBUG);
    public final LogChannel traceChannel = new LogChannel(Log.VERBOSE);
    public final LogChannel warnChannel = new LogChannel(Log.WARN);
    public final LogChannel errorChannel = new LogChannel(Log.ERROR);

    public DiagnosticLog(AnalyticsHub owner) {
        super(owner);
    }
}
