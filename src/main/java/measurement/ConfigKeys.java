package measurement;

/** Configuration keys with their defaults. */
public final class ConfigKeys {
    /** How long a session lasts without activity, in milliseconds. */
    public static final Key sessionTimeout = new Key("measurement.session_timeout_millis", 30 * 60 * 1000L);

    private ConfigKeys() {
    }

    public static final class Key {
        public final String name;
        public final long defaultValue;

        public Key(String name, long defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
