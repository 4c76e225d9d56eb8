/*
 * Maps text input kinds to the names the channel sends them by; several constant names differ from
 * their encoded names.
 */
package app.plugin;

/** Text input types by their channel name. */
public enum InputKind {
    TEXT("TextInputType.text"),
    DATETIME("TextInputType.datetime"),
    NAME("TextInputType.name"),
    POSTAL_ADDRESS("TextInputType.address"),
    NUMBER("TextInputType.number"),
    PHONE("TextInputType.phone"),
    MULTILINE("TextInputType.multiline"),
    EMAIL_ADDRESS("TextInputType.emailAddress"),
    URL("TextInputType.url"),
    VISIBLE_PASSWORD("TextInputType.visiblePassword"),
    WEB_SEARCH("TextInputType.webSearch"),
    TWITTER("TextInputType.twitter"),
    NONE("TextInputType.none");

    public final String encodedName;

    InputKind(String encodedName) {
        this.encodedName = encodedName;
    }

    /**
     * Compares by exact, case-sensitive match against each encoded name. For example,
     * "TextInputType.address" gives POSTAL_ADDRESS. An unknown name or null throws
     * NoSuchFieldException.
     */
    public static InputKind fromValue(String encodedName) throws NoSuchFieldException {
        for (InputKind kind : values()) {
            if (kind.encodedName.equals(encodedName)) {
                return kind;
            }
        }
        throw new NoSuchFieldException("No such TextInputType: " + encodedName);
    }
}
