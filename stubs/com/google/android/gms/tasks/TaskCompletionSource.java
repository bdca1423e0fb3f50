// Stand-in for Play services' TaskCompletionSource: keeps the result it is completed with.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    public boolean complete;
    public T result;

    public void setResult(T value) {
        // This overwrites silently. Play services throws if the task is already complete.
        result = value;
        complete = true;
    }
}
