/*
 * Transport that can be shut down with a call status.
 */
package channel;

import rpc.CallStatus;

public interface TransportHandle {
    void shutdown(CallStatus status);
}
