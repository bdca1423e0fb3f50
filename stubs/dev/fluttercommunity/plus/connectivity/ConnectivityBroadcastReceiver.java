// Stand-in for the connectivity plugin's receiver: b holds the ConnectivityManager, c the event sink.
package dev.fluttercommunity.plus.connectivity;

import helpers.MultiHelper;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver {
    public MultiHelper b;
    public EventChannel.EventSink c;
}
