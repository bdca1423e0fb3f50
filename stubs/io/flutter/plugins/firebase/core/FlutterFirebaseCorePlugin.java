// Stand-in for the Firebase core plugin: its hook completes the task source with the app name.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseCorePlugin {
    public static void m(TaskCompletionSource source, String appName) {
        source.setResult(appName);
    }
}
