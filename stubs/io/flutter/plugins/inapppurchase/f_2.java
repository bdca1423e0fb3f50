// Stand-in for the in-app purchase plugin's result listener; the plugin hands one in.
package io.flutter.plugins.inapppurchase;

import com.android.billingclient.api.l_2;

import java.util.List;

public interface f_2 {
    void a(l_2 result);

    void e(l_2 result, String token);

    void h(l_2 result, List list);
}
