/*
 * Serializes int arrays element by element, using the shared int element serializer by default.
 * Decoding appends each value to an IntArrayBuffer, which grows before every write. Encoding
 * writes the first size values in index order.
 */
package unnamed;

public final class IntArraySerializer
extends ArrayContentSerializer {
    public static final IntArraySerializer INSTANCE = new IntArraySerializer(IntElementSerializer.INSTANCE);

    public IntArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int sizeOf(Object array) {
        int[] values = (int[]) array;
        return values.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        IntArrayBuffer target = (IntArrayBuffer) builder;
        int value = decoder.decodeIntElement(descriptor, index);
        // Growing the buffer before the write keeps position inside the array. Without it, the
        // write past the end would throw.
        ArrayBufferBase.ensureRoom(target);
        target.buffer[target.position++] = value;
    }

    @Override
    public final Object toBuilder(Object array) {
        int[] values = (int[]) array;
        IntArrayBuffer target = new IntArrayBuffer();
        // The buffer takes the given array itself, not a copy. Setting position to its length
        // makes later reads append after the existing values.
        target.buffer = values;
        target.position = values.length;
        target.ensureCapacity(10);
        return target;
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object array, int size) {
        int[] values = (int[]) array;
        // Only indexes below size are written. A size larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            encoder.encodeIntElement(i, values[i], descriptor);
        }
    }
}
