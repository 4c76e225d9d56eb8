package listeners;

/** Told that an operation succeeded. */
public interface SuccessListener {
    void onResult(Object result);
}
