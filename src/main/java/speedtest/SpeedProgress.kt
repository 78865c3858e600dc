package speedtest

/** One sample of a speed test: kind 2 read / 1 write, MiB so far, MiB/s and the 0..1 gauge. */
data class SpeedProgress(val dir: Int, val progress: String, val speed: String, val normalizedSpeed: Float)
