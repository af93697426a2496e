/*
 * Item animator holding raw lists of pending removals, moves, changes and additions, lists of
 * moves, changes and additions, and move and change durations, all starting empty or zero.
 */
package recycler;

import java.util.ArrayList;

public class ListItemAnimator extends ItemAnimatorBase {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    public long moveDuration;
    public long changeDuration;
}
