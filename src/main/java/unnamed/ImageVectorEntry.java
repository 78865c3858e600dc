/*
 * A value pair of an ImageVector and an int of config flags; equality, hashing and text are all
 * built from both fields.
 */
package unnamed;

public final class ImageVectorEntry {

    public final ImageVector imageVector;
    public final int configFlags;

    public ImageVectorEntry(ImageVector vector, int configFlags) {
        this.imageVector = vector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageVectorEntry)) {
            return false;
        }
        // imageVector must be non-null, because both equals and hashCode call methods on it
        // directly.
        return imageVector.equals(((ImageVectorEntry) other).imageVector) && configFlags == ((ImageVectorEntry) other).configFlags;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the vector hash plus the flags hash, so entries that are equal hash
        // the same. For example, hashes 2 and 5 give 67.
        int i = imageVector.hashCode();
        int ij = Integer.hashCode(configFlags);
        return ij + (i * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImageVectorEntry(imageVector=");
        sb.append(imageVector);
        sb.append(", configFlags=");
        sb.append(configFlags);
        sb.append(')');
        return sb.toString();
    }
}
