package com.mellaren.partition.pie;

/**
 * The slices that PieView draws.
 */
public final class PieData {
    /** One slice: its angle in degrees and its colour. */
    public static final class PieEntry {
        private final float sweepAngle;
        private final int color;

        public PieEntry(float sweepAngle, int color) {
            this.sweepAngle = sweepAngle;
            this.color = color;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public int getColor() {
            return color;
        }
    }
}
