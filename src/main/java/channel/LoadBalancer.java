/*
 * Balancer that can be asked to start a connection.
 */
package channel;

public interface LoadBalancer {
    void requestConnection();
}
