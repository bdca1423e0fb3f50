// Stand-in for the Flutter engine's event channel; the host hands in the sink.
package io.flutter.plugin.common;

public class EventChannel {
    public interface EventSink {
        /**
         * Flutter's EventSink also declares error and endOfStream.
         */
        void success(Object event);
    }
}
