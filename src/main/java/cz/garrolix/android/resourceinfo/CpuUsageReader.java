/*
 * Reads kernel CPU counters from procfs. getCpuInfo parses the aggregate line of /proc/stat into
 * busy and total ticks, and getAppWork sums one process's CPU times from /proc/<pid>/stat. Both
 * counters are cumulative since boot, so a usage share only comes from the change between two
 * readings. I/O failures are wrapped in CpuInfoUnavailableException, and the reader keeps no state
 * between calls.
 */
package cz.garrolix.android.resourceinfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CpuUsageReader {

    @Inject
    public CpuUsageReader() {}

    private CpuWorkInfo parseCpuInfo(String rawStatistics) {
        // Splitting on runs of spaces absorbs the double space after the "cpu" label. For "cpu
        // 100 20 30 400 5 0 1 0 0", work is 100+20+30=150 and total is 150+400+5+0+1=556; limit 9
        // leaves the trailing "0 0" unsplit in parts[8].
        String[] parts = rawStatistics.split("[ ]+", 9);

        // user + nice + system
        long work = Long.parseLong(parts[1]) + Long.parseLong(parts[2]) + Long.parseLong(parts[3]);
        // work + idle + iowait + irq + softirq
        long total = work + Long.parseLong(parts[4]) + Long.parseLong(parts[5]) + Long.parseLong(parts[6]) + Long.parseLong(parts[7]);

        return new CpuWorkInfo(work, total);
    }

    public CpuWorkInfo getCpuInfo() throws CpuInfoUnavailableException {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            // Only the first line is read, which is the aggregate over all CPUs. If it is null or
            // malformed, the resulting runtime exception is not an IOException and propagates
            // unwrapped.
            return parseCpuInfo(reader.readLine());
        } catch (IOException e) {
            throw new CpuInfoUnavailableException(e);
        } finally {
            // Closing runs after both success and failure. A close error is dropped so it cannot
            // replace the returned value or the wrapped read error.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // do nothing
                }
            }
        }
    }

    private long parseAppCpuInfo(String rawStatistics) {
        // Limit 18 keeps parts[13] through parts[16] (utime, stime, cutime and cstime, in clock
        // ticks) as separate tokens, and everything after them stays in parts[17].
        String[] parts = rawStatistics.split("[ ]+", 18);
        // utime + stime + cutime + cstime
        return Long.parseLong(parts[13]) + Long.parseLong(parts[14]) + Long.parseLong(parts[15]) + Long.parseLong(parts[16]);
    }

    public long getAppWork(int pid) throws CpuInfoUnavailableException {
        BufferedReader reader = null;

        try {
            // If the process has exited, opening this path throws FileNotFoundException, an
            // IOException, which is reported as CpuInfoUnavailableException.
            reader = new BufferedReader(new FileReader("/proc/" + String.valueOf(pid) + "/stat"));
            return parseAppCpuInfo(reader.readLine());
        } catch (IOException e) {
            throw new CpuInfoUnavailableException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Immutable pair of cumulative counters. As parseCpuInfo builds it, work is part of total, so
     * work never exceeds total when the parsed fields are non-negative.
     */
    public static class CpuWorkInfo {
        private final long mWork;
        private final long mTotal;

        public CpuWorkInfo(long work, long total) {
            mWork = work;
            mTotal = total;
        }

        public long getWork() {
            return mWork;
        }

        public long getTotal() {
            return mTotal;
        }
    }
}
