// Stand-in for androidx.core's auto-scroll ramp: times and the ramp value.
package androidx.core.widget;

public class a_2 {
    static final float RAMP_UP_MILLIS = 500f;
    public float d;
    public long e;
    public long f;
    public long g = -1L;
    public float h;
    public int i;

    // Rises from 0 to 1 over the ramp-up time since the start e.
    public float a(long now) {
        return Math.max(0f, Math.min(1f, (now - e) / RAMP_UP_MILLIS));
    }
}
