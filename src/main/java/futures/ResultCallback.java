package futures;

/** Told how an operation ended. */
public interface ResultCallback {
    void onResult(Object result);

    void onFailure(Throwable error);
}
