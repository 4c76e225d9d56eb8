package futures;

import concurrent.FutureResult;

/** The completing side of a future result. */
public class CompletionHandle extends FutureResult {
}
