// Stand-in for Firebase Installations, which is not rebuilt: its hook records that it ran.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public boolean ran;

    public static void d(FirebaseInstallations installations) {
        installations.ran = true;
    }
}
