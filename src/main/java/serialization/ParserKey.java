/*
 * Identifies a parser by its record class and type ID, for use as a hash map key.
 */
package serialization;

import java.util.Objects;

/** Finds a parser by record class and type ID. */
public final class ParserKey {
    public final Class<?> recordClass;
    public final String typeId;

    public ParserKey(Class<?> recordClass, String typeId) {
        this.recordClass = recordClass;
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object other) {
        // Classes compare by identity and type IDs by equals, so a null type ID matches only
        // another null; this stays consistent with hashCode.
        return other instanceof ParserKey && ((ParserKey) other).recordClass == recordClass
                && Objects.equals(((ParserKey) other).typeId, typeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recordClass, typeId);
    }

    @Override
    public String toString() {
        return recordClass.getSimpleName() + ", typeId: " + typeId;
    }
}
