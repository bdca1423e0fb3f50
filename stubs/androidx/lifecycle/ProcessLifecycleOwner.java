// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: the counters and registry the tasks use.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
