// Stand-in for androidx StaggeredGridLayoutManager: checkForGaps(), package-private in the library, here only counted.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public int gapChecks;

    /**
     * This stub only counts calls. The library method checks for gaps and returns boolean.
     */
    public void checkForGaps() {
        gapChecks++;
    }
}
