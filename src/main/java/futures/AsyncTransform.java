package futures;

import concurrent.FutureResult;

/** Turns a value into a future result. */
public interface AsyncTransform {
    FutureResult apply(Object value);
}
