package profiles;

/** Told how a profile installation went. */
public interface InstallCallback {
    void logCompressedProfile();

    void onInstallResult(int resultCode, Object data);
}
