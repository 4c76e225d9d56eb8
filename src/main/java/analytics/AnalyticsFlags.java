package analytics;

/** Feature flags. */
public final class AnalyticsFlags {
    /** Whether int and long arrays may be stored in persisted bundles. */
    public static final String ARRAY_VALUES_IN_BUNDLES = "measurement.array_values_in_bundles";

    private AnalyticsFlags() {
    }
}
