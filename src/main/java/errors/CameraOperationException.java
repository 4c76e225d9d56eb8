package errors;

/** A camera operation that could not finish. */
public class CameraOperationException extends Exception {
    public CameraOperationException(String message) {
        super(message);
    }
}
