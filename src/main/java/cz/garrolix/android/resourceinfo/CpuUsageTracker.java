package cz.garrolix.android.resourceinfo;

import android.os.Process;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * CPU usage since the previous reading. The first reading has nothing to compare with, so it
 * reports 0 for both values.
 */
@Singleton
public class CpuUsageTracker {

    private final CpuUsageReader mCpuUsageReader;

    private CpuUsageReader.CpuWorkInfo mLastCpuInfo;
    private long mLastAppWork;

    @Inject
    public CpuUsageTracker(CpuUsageReader cpuUsageReader) {
        mCpuUsageReader = cpuUsageReader;
    }

    /**
     * For example, work 100→150 and total 1000→1200 between two calls give 25% total usage.
     */
    public synchronized CpuUsageInfo getCpuUsageInfo() throws CpuInfoUnavailableException {
        CpuUsageReader.CpuWorkInfo cpuInfo = mCpuUsageReader.getCpuInfo();
        long appWork = mCpuUsageReader.getAppWork(Process.myPid());

        double totalPercentage = 0;
        double appPercentage = 0;
        if (mLastCpuInfo != null) {
            long totalDiff = cpuInfo.getTotal() - mLastCpuInfo.getTotal();
            if (totalDiff > 0) {
                totalPercentage = 100.0 * (cpuInfo.getWork() - mLastCpuInfo.getWork()) / totalDiff;
                appPercentage = 100.0 * (appWork - mLastAppWork) / totalDiff;
            }
        }

        mLastCpuInfo = cpuInfo;
        mLastAppWork = appWork;
        return new CpuUsageInfo(totalPercentage, appPercentage);
    }
}
