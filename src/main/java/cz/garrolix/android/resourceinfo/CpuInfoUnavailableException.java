package cz.garrolix.android.resourceinfo;

/**
 * Thrown when the CPU statistics cannot be read.
 */
public class CpuInfoUnavailableException extends Exception {

    public CpuInfoUnavailableException(Throwable cause) {
        super(cause);
    }
}
