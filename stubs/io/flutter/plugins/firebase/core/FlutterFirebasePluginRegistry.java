// Stand-in for the Firebase core plugin registry: its hook completes the task source.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebasePluginRegistry {
    public static void a(TaskCompletionSource source) {
        source.setResult(null);
    }
}
