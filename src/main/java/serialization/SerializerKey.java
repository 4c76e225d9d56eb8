/*
 * Identifies a serializer by the class it reads from and the record class it writes, for use as a
 * hash map key.
 */
package serialization;

import java.util.Objects;

/** Finds a serializer by source class and record class. */
public final class SerializerKey {
    public final Class<?> sourceClass;
    public final Class<?> recordClass;

    public SerializerKey(Class<?> sourceClass, Class<?> recordClass) {
        this.sourceClass = sourceClass;
        this.recordClass = recordClass;
    }

    @Override
    public boolean equals(Object other) {
        // Both classes compare by identity, so a subclass of the source class makes a different
        // key.
        return other instanceof SerializerKey && ((SerializerKey) other).sourceClass == sourceClass
                && ((SerializerKey) other).recordClass == recordClass;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceClass, recordClass);
    }

    @Override
    public String toString() {
        // Both classes are named by their simple names, so classes with the same name in different
        // packages print alike.
        return sourceClass.getSimpleName() + " with serialization type: " + recordClass.getSimpleName();
    }
}
