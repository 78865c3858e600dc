/*
 * Declares positioned reads of typed values, plus a cursor and reset and count operations on a
 * Buffer. readInt, readLong, readString, readValue and readWithDefault take a Buffer, and the
 * other typed reads take a Source. readValue and readWithDefault decode through a Codec and
 * receive an extra previous or default value.
 */
package unnamed;

public interface DataReader {

    Position cursor();

    void reset(Buffer buffer);

    int count(Buffer buffer);

    boolean readBoolean(Source buffer, int position);

    byte readByte(Source buffer, int position);

    char readChar(Source buffer, int position);

    short readShort(Source buffer, int position);

    int readInt(Buffer buffer, int position);

    float readFloat(Source buffer, int position);

    long readLong(Buffer buffer, int position);

    double readDouble(Source buffer, int position);

    String readString(Buffer buffer, int position);

    Ref readRef(Source buffer, int position);

    Object readValue(Buffer buffer,
                            int position, Codec codec, Object prev);

    Object readWithDefault(Buffer buffer,
                            int position, Codec codec, Object def);

    /**
     * Calls readValue with null as the previous value, so it depends on the implementation
     * handling a null prev.
     */
    static Object readAt(DataReader source,
                                Buffer buffer, int position, Codec codec) {
        return source.readValue(buffer, position, codec, null);
    }
}
