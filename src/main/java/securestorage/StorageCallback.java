package securestorage;

/** Told how a storage operation ended. */
public interface StorageCallback {
    void onSuccess(Object result);

    void onError(Exception e);
}
