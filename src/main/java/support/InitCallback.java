package support;

/** Told when the shared registry finishes loading. */
public interface InitCallback {
    void onInitialized();
}
