/*
 * Takes a load task's outcome: completion detaches the task and stores the data, while
 * cancellation only detaches it.
 */
package loader;

public class Loader {
    public LoadTask task;
    public Object result;

    public void dispatchOnLoadComplete(LoadTask task, Object data) {
        this.task = null;
        result = data;
    }

    // A cancelled task's result is dropped.
    public void dispatchOnCancelled(LoadTask task, Object data) {
        this.task = null;
    }
}
