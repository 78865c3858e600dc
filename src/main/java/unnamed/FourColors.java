/*
 * Immutable value holding four packed colors as longs, with equality and hashing over all four in
 * a fixed order.
 */
package unnamed;

public final class FourColors {
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final long fourthColor;

    public FourColors(long firstColor, long secondColor, long thirdColor, long fourthColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Anything that is not a FourColors, including null, is unequal. Each color pair is
        // compared with PackedColor.c rather than ==.
        FourColors other = obj instanceof FourColors ? (FourColors) obj : null;
        if (other != null) {
            if (!PackedColor.c(this.firstColor, other.firstColor)) {
                return false;
            }
            if (!PackedColor.c(this.secondColor, other.secondColor)) {
                return false;
            }
            if (!PackedColor.c(this.thirdColor, other.thirdColor)) {
                return false;
            }
            if (!PackedColor.c(this.fourthColor, other.fourthColor)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash chains the colors from first to third, multiplying by 31 at each step through
        // HashUtil.hashLong, and then adds the fourth color's own hash.
        return Long.hashCode(this.fourthColor)
                + HashUtil.hashLong(this.thirdColor, HashUtil.hashLong(this.secondColor, Long.hashCode(this.firstColor) * 31, 31), 31);
    }
}
