// Stand-in for androidx.profileinstaller's receiver: keeps the result code.
package androidx.profileinstaller;

public class ProfileInstallReceiver {
    public int resultCode;
}
