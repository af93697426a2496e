// Stand-in for androidx RecyclerView as a shrunk build names it: only its item animator field d0.
package androidx.recyclerview.widget;

import recycler.ItemAnimatorBase;

public class RecyclerView {
    public ItemAnimatorBase d0;
}
