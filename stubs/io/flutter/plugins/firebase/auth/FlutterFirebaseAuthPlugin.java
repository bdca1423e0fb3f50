// Stand-in for the Firebase auth plugin, which is not rebuilt: its hook records that it ran and
// completes the task source.
package io.flutter.plugins.firebase.auth;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseAuthPlugin {
    public boolean ran;

    public static void M(FlutterFirebaseAuthPlugin plugin, TaskCompletionSource source) {
        plugin.ran = true;
        source.setResult(null);
    }
}
