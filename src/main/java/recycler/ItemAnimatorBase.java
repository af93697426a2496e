/*
 * Abstract base for item animators, with no members of its own.
 */
package recycler;

public abstract class ItemAnimatorBase {
}
