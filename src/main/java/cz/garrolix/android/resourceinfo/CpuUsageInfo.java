/*
 * Immutable holder pairing a total CPU percentage with the app's own share. The constructor stores
 * both doubles as given, with no range or NaN checks.
 */
package cz.garrolix.android.resourceinfo;

public class CpuUsageInfo {
    private final double mTotalCpuPercentage;
    private final double mAppCpuPercentage;

    public CpuUsageInfo(double totalCpuPercentage, double appCpuPercentage) {
        mTotalCpuPercentage = totalCpuPercentage;
        mAppCpuPercentage = appCpuPercentage;
    }

    public double getTotalCpuPercentage() {
        return mTotalCpuPercentage;
    }

    public double getAppCpuPercentage() {
        return mAppCpuPercentage;
    }
}
