package cz.garrolix.android.videoinfo;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Keeps the last loaded chunks, at most maxSize of them; adding one more drops the oldest.
 * Chunks are added on the player's handler thread and read from the info task, so access is
 * synchronized.
 */
public class ChunkInfoCache {

    private final int maxSize;
    private final ArrayDeque<ChunkInfo> chunks;

    public ChunkInfoCache(int maxSize) {
        Preconditions.checkArgument(maxSize > 0, "maxSize must be > 0");
        this.maxSize = maxSize;
        this.chunks = new ArrayDeque<>(maxSize);
    }

    public synchronized void add(ChunkInfo chunkInfo) {
        if (chunks.size() == maxSize) {
            chunks.removeFirst();
        }
        chunks.addLast(chunkInfo);
    }

    public synchronized void clear() {
        chunks.clear();
    }

    /**
     * @return the most recently added chunk whose time span holds timeMs (start inclusive, end
     * exclusive), or null when none does
     */
    public synchronized ChunkInfo getChunkInfo(long timeMs) {
        Iterator<ChunkInfo> iterator = chunks.descendingIterator();
        while (iterator.hasNext()) {
            ChunkInfo chunkInfo = iterator.next();
            if (chunkInfo.getStartTimeMs() <= timeMs && timeMs < chunkInfo.getEndTimeMs()) {
                return chunkInfo;
            }
        }
        return null;
    }
}
