/*
 * Stand-in for the androidx profile installer's broadcast receiver (host code, not served by any
 * registry). It keeps the result code it is given, as a receiver's pending result would.
 */
package androidx.profileinstaller;

public class ProfileInstallReceiver {
    private int resultCode;

    public void setResultCode(int code) {
        resultCode = code;
    }

    public int getResultCode() {
        return resultCode;
    }
}
