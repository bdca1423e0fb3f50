// Stand-in for the in-app purchase plugin's query listener; the plugin hands one in.
package io.flutter.plugins.inapppurchase;

import com.android.billingclient.api.l_2;
import com.android.billingclient.api.z_2;

public interface e_2 {
    void a(l_2 result, z_2 details);
}
