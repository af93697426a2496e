/*
 * Read-only view of a player's current item, state and playing flag.
 */
package core;

public interface PlaybackEngine {
    Object currentItem();

    int playbackState();

    boolean isPlaying();
}
