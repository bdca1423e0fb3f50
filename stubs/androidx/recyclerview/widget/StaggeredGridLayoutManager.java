// Stand-in for StaggeredGridLayoutManager: counts the gap checks.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public int gapChecks;

    public void J() {
        gapChecks++;
    }
}
