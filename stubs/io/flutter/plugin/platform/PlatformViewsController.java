// Stand-in for the Flutter engine's platform views controller: its hook records that it ran.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public boolean ran;

    public static void b(PlatformViewsController controller) {
        controller.ran = true;
    }
}
