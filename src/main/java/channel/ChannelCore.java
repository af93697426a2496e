/*
 * Channel state holding a load balancer and an idle timer; the balancer starts active, and an idle
 * timeout marks it inactive, which isActive then reports.
 */
package channel;

import rpc.CallStatus;
import timers.IdleTimer;

public class ChannelCore {
    public static final CallStatus SHUTDOWN_STATUS = CallStatus.UNAVAILABLE.withDescription("Channel is shut down");

    public final IdleTimer idleTimer = new IdleTimer();
    public final LoadBalancer loadBalancer;
    public boolean balancerActive = true;

    public ChannelCore(LoadBalancer loadBalancer) {
        this.loadBalancer = loadBalancer;
    }

    public void onIdleTimeout() {
        balancerActive = false;
    }

    public boolean isActive() {
        return balancerActive;
    }
}
