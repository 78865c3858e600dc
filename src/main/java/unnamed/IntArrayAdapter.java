/*
 * Serializer adapter for int arrays wrapped in IntArrayValue; the shared instance uses
 * UIntElementAdapter for elements. Decoding goes through an IntArrayBuilder: copyElement turns an
 * existing value into a builder and writeElement appends decoded ints to it, while writeAll
 * encodes elements one by one.
 */
package unnamed;

public final class IntArrayAdapter extends ArrayAdapterBase {
    public static final IntArrayAdapter INSTANCE = new IntArrayAdapter(UIntElementAdapter.INSTANCE);

    public IntArrayAdapter(ElementSerializer primitiveSerializer) {
        super(primitiveSerializer);
    }

    @Override
    public final int getSize(Object arrToSize) {
        IntArrayValue collectionSize = (IntArrayValue) arrToSize;
        int[] storage = collectionSize.storage;
        return storage.length;
    }

    @Override
    public final void writeElement(ElementDecoder decoder, int i, Object obj) {
        IntArrayBuilder builder = (IntArrayBuilder) obj;
        // growIfNeeded runs before the store so the slot at position exists; position then
        // advances by one.
        int element = decoder.inlineElement(descriptor, i).readInt();
        ArrayBuilderBase.growIfNeeded(builder);
        int[] value = builder.buffer;
        int index = builder.position;
        builder.position = index + 1;
        value[index] = element;
    }

    @Override
    public final Object copyElement(Object obj) {
        IntArrayValue toBuilder = (IntArrayValue) obj;
        int[] bufferWithCollection = toBuilder.storage;
        IntArrayBuilder builder = new IntArrayBuilder();
        // The builder reuses the value's array and starts at its end, so decoded ints append after
        // the existing ones.
        builder.buffer = bufferWithCollection;
        builder.position = bufferWithCollection.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object createEmpty() {
        return new IntArrayValue(new int[0]);
    }

    @Override
    public final void writeAll(sg1 encoder, Object obj, int i) {
        IntArrayValue content = (IntArrayValue) obj;
        int[] unsafeStorage = content.storage;
        // Writes only the first i elements, indexes 0 to i-1, with the given count as the bound.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.y(descriptor, i2).z(unsafeStorage[i2]);
        }
    }
}
