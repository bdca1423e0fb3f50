// Stand-in for the billing library's error kinds.
package com.google.android.gms.internal.play_billing;

public enum zzie {
    EXECUTE_ASYNC_TIMEOUT
}
