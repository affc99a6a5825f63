package cz.garrolix.android.videoinfo;

/**
 * Holds metadata about loaded video chunk - start time, end time and bitrate.
 */
public class ChunkInfo {
  private final long startTimeMs;
  private final long endTimeMs;
  private final long bitrate;

  public ChunkInfo(long startTimeMs, long endTimeMs, long bitrate) {
    // Start may be 0 but end must be positive, and start must be strictly before end, so every
    // chunk spans at least 1 ms. Zero-length and reversed chunks are rejected.
    Preconditions.checkArgument(startTimeMs >= 0, "startTimeMs must be >= 0");
    Preconditions.checkArgument(endTimeMs > 0, "endTimeMs must be > 0");
    Preconditions.checkArgument(bitrate > 0, "bitrate must be > 0");
    Preconditions.checkArgument(startTimeMs < endTimeMs, "startTimeMs must be smaller than endTimeMs");

    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.bitrate = bitrate;
  }

  /**
   * @return start time, in milliseconds
   */
  public long getStartTimeMs() {
    return startTimeMs;
  }

  /**
   * @return end time, in milliseconds
   */
  public long getEndTimeMs() {
    return endTimeMs;
  }

  /**
   * @return bitrate, in bits per second
   */
  public long getBitrate() {
    return bitrate;
  }

  @Override
  public String toString() {
    return "ChunkInfo{" +
            "startTimeMs=" + startTimeMs +
            ", endTimeMs=" + endTimeMs +
            ", bitrate=" + bitrate +
            '}';
  }
}
