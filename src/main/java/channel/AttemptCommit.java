/*
 * Pairs an attempt listener with an attempt number, both fixed at construction.
 */
package channel;

public final class AttemptCommit {
    public final AttemptListener owner;
    public final int attempt;

    public AttemptCommit(AttemptListener owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }
}
