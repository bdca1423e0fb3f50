// Stand-in for an appcompat marker interface.
package androidx.appcompat.widget;

public interface N_2 {
}
