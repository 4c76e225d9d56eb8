/*
 * Holds four lookup maps, for key serializers, key parsers, parameters serializers and parameters
 * parsers, each starting empty and keyed by any object.
 */
package serialization;

import java.util.HashMap;
import java.util.Map;

/** Serializers and parsers for keys and parameters. */
public class RecordRegistry {
    public final Map<Object, Object> keySerializers = new HashMap<>();
    public final Map<Object, Object> keyParsers = new HashMap<>();
    public final Map<Object, Object> parametersSerializers = new HashMap<>();
    public final Map<Object, Object> parametersParsers = new HashMap<>();
}
