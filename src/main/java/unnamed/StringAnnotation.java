/*
 * An annotation wrapping one string. It equals another only when both values are equal, and its
 * hash and text come from the value.
 */
package unnamed;

public final class StringAnnotation implements Annotation {

    public final String value;
    public StringAnnotation(String str) {

        value = str;
    }

    @Override
    public final boolean equals(Object other) {
        // value must be non-null, because both equals and hashCode call methods on it.
        return other instanceof StringAnnotation && value.equals(((StringAnnotation) other).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return HashUtil.joinWith(')', "StringAnnotation(value=", value);
    }
}
