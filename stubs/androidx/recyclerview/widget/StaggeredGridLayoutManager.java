// Stand-in for androidx StaggeredGridLayoutManager as a shrunk build names it: J() is its gap check, here only counted.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public int gapChecks;

    public void J() {
        gapChecks++;
    }
}
