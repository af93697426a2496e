// Stand-in for androidx RecyclerView: only its item animator field mItemAnimator, public here because the library's is package-private.
package androidx.recyclerview.widget;

import recycler.ItemAnimatorBase;

/**
 * This stub needs no Context, unlike the library RecyclerView.
 */
public class RecyclerView {
    public ItemAnimatorBase mItemAnimator;
}
