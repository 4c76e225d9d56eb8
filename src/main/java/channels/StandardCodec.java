/*
 * Encodes and decodes values, method calls and reply envelopes in the standard binary format.
 * Every public method funnels into the recursive write and read. Output is copied into a direct
 * buffer positioned at 0. Decoding switches the given buffer to little-endian and reads from its
 * current position, advancing it, so one buffer can yield several values in sequence, as
 * decodeCall and decodeEnvelope do.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard binary message format: a type byte, then the value in little-endian order. Sizes
 * below 254 take one byte, then 254 and a 2-byte size or 255 and a 4-byte size follow. Doubles and
 * number arrays are aligned to their element size. A call is the method name then its arguments;
 * a success envelope is 0 then the result, and an error envelope is 1 then code, message and
 * details.
 */
public final class StandardCodec implements MethodCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();

    /**
     * There is no code 5: it is never written, and read treats it as corrupted.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTES = 8, INTS = 9, LONGS = 10, DOUBLES = 11, LIST = 12, MAP = 13;

    /**
     * Encodes one bare value with no envelope. Null becomes the single byte 0, not a null buffer.
     */
    public ByteBuffer encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, value);
        return wrap(out);
    }

    public Object decode(ByteBuffer message) {
        // A null buffer decodes to null; otherwise the caller's buffer order is changed to
        // little-endian.
        return message == null ? null : read(message.order(ByteOrder.LITTLE_ENDIAN));
    }

    public ByteBuffer encodeCall(Call call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, call.method);
        write(out, call.arguments);
        return wrap(out);
    }

    @Override
    public Call decodeCall(ByteBuffer message) {
        // A call must hold exactly two values, a String method and its arguments. A non-string
        // method, or bytes left over after the arguments, throws.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = read(message);
        Object arguments = read(message);
        if (method instanceof String && !message.hasRemaining()) {
            return new Call((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The leading 0 marks success; decodeEnvelope checks for it.
        out.write(0);
        write(out, result);
        return wrap(out);
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The leading 1 marks an error; the code, message and details follow as three values.
        out.write(1);
        write(out, code);
        write(out, message);
        write(out, details);
        return wrap(out);
    }

    /** Reads a reply envelope: the result, or a List of code, message and details for an error. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        // Any first byte other than 0 is read as an error, taking three more values.
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        if (envelope.get() == 0) {
            return read(envelope);
        }
        List<Object> error = new ArrayList<>();
        error.add(read(envelope));
        error.add(read(envelope));
        error.add(read(envelope));
        return error;
    }

    /**
     * Copies the bytes into a direct buffer and flips it, so position is 0 and limit is the
     * length.
     */
    private static ByteBuffer wrap(ByteArrayOutputStream out) {
        byte[] bytes = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes).flip();
        return buffer;
    }

    /**
     * Writes the lowest byte first; write keeps only the low 8 bits of each shift. Example: 0x0102
     * with size 2 writes 02 then 01.
     */
    private static void writeLE(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    /**
     * Examples: 253 is one byte. 300 is 254 then 2C 01. 70000 (0x11170) is 255 then 70 11 01 00.
     */
    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeLE(out, size, 2);
        } else {
            out.write(255);
            writeLE(out, size, 4);
        }
    }

    /**
     * Pads with zero bytes counted from the start of the output. For the reader's alignment to
     * match, the message must begin at index 0 of the buffer it reads.
     */
    private static void align(ByteArrayOutputStream out, int alignment) {
        while (out.size() % alignment != 0) {
            out.write(0);
        }
    }

    /**
     * Checks types in order: Short and Byte widen to INT, and Float widens to DOUBLE, so they come
     * back as Integer and Double. Any CharSequence is written as a String, and map entries go out
     * in the map's iteration order.
     */
    private static void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            // Booleans are just a type byte with no payload.
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            writeLE(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            writeLE(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            // Padding follows the type byte. At the start of a message, a double takes the type at
            // offset 0, seven zeros, then 8 bytes: 16 in all.
            align(out, 8);
            writeLE(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            // The size counts UTF-8 bytes, not characters: "é" has size 2.
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            out.write(STRING);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(BYTES);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof int[]) {
            int[] ints = (int[]) value;
            out.write(INTS);
            writeSize(out, ints.length);
            // The count comes before the padding. An int[] of 3 at the start puts the type at 0,
            // the size at 1, two zeros, then the ints at 4 to 15.
            align(out, 4);
            for (int i : ints) {
                writeLE(out, i, 4);
            }
        } else if (value instanceof long[]) {
            long[] longs = (long[]) value;
            out.write(LONGS);
            writeSize(out, longs.length);
            align(out, 8);
            for (long l : longs) {
                writeLE(out, l, 8);
            }
        } else if (value instanceof double[]) {
            double[] doubles = (double[]) value;
            out.write(DOUBLES);
            writeSize(out, doubles.length);
            align(out, 8);
            for (double d : doubles) {
                writeLE(out, Double.doubleToLongBits(d), 8);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(LIST);
            writeSize(out, list.size());
            for (Object item : list) {
                // Items are written recursively, so lists and maps can nest to any depth.
                write(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Each entry is a key value followed by its value.
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Any other type throws, and the partial output is discarded with the local stream.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static int readSize(ByteBuffer in) {
        // The mask turns the signed byte into 0 to 255, so the 254 and 255 markers can match.
        int size = in.get() & 0xff;
        if (size == 254) {
            // getChar reads an unsigned 16-bit size in the buffer's order.
            return in.getChar();
        } else if (size == 255) {
            return in.getInt();
        }
        return size;
    }

    private static void align(ByteBuffer in, int alignment) {
        // Skips forward to the next multiple of the alignment, measured from buffer index 0, to
        // mirror the writer's padding.
        int mod = in.position() % alignment;
        if (mod != 0) {
            in.position(in.position() + alignment - mod);
        }
    }

    private static Object read(ByteBuffer in) {
        // An empty remainder is reported as corruption. Running out inside a value makes
        // ByteBuffer throw BufferUnderflowException instead.
        if (!in.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        byte type = in.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                // Multi-byte reads follow the buffer's order, which every public decode method
                // sets to little-endian first.
                return in.getInt();
            case LONG:
                return in.getLong();
            case DOUBLE:
                align(in, 8);
                return in.getDouble();
            case STRING:
            case BYTES: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                // The same size-then-bytes layout is shared; only strings are decoded from UTF-8,
                // and byte arrays are returned raw.
                return type == STRING ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
            case INTS: {
                int[] ints = new int[readSize(in)];
                align(in, 4);
                // The view starts at the current position with this buffer's byte order but does
                // not move it, so the next line advances past the elements.
                in.asIntBuffer().get(ints);
                in.position(in.position() + 4 * ints.length);
                return ints;
            }
            case LONGS: {
                long[] longs = new long[readSize(in)];
                align(in, 8);
                in.asLongBuffer().get(longs);
                in.position(in.position() + 8 * longs.length);
                return longs;
            }
            case DOUBLES: {
                double[] doubles = new double[readSize(in)];
                align(in, 8);
                in.asDoubleBuffer().get(doubles);
                in.position(in.position() + 8 * doubles.length);
                return doubles;
            }
            case LIST: {
                int size = readSize(in);
                // The size read from the message is used as the initial capacity.
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case MAP: {
                int size = readSize(in);
                // A HashMap does not keep the encoded entry order. A repeated key keeps its last
                // value, and byte[] keys compare by identity.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value.
                    map.put(read(in), read(in));
                }
                return map;
            }
            default:
                // Any unknown type byte, including 5 and anything above 13, throws.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
