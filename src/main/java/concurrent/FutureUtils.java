package concurrent;

/** Helpers for FutureResult. */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static FutureResult immediate(Object value) {
        FutureResult result = new FutureResult();
        result.set(value);
        return result;
    }

    /** A view of the future that completes with it but that cancelling leaves the source running. */
    public static FutureResult nonCancelling(FutureResult source) {
        FutureResult view = new FutureResult() {
            @Override
            public boolean cancel() {
                return false;
            }
        };
        source.addListener(() -> {
            try {
                view.set(source.get());
            } catch (Exception e) {
                view.setException(e.getCause() != null ? e.getCause() : e);
            }
        }, Runnable::run);
        return view;
    }
}
