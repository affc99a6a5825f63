package cz.garrolix.android.resourceinfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Reads the device temperature from the first thermal zone.
 */
@Singleton
public class TemperatureReader {

    private static final String THERMAL_ZONE_PATH = "/sys/class/thermal/thermal_zone0/temp";

    @Inject
    public TemperatureReader() {}

    /**
     * Degrees Celsius, or null when the value cannot be read. The kernel reports millidegrees, so
     * 45000 gives 45.0.
     */
    public Float getTemperature() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(THERMAL_ZONE_PATH));
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            return Float.parseFloat(line.trim()) / 1000f;
        } catch (IOException | NumberFormatException e) {
            Timber.d("Temperature unavailable: %s", e.getMessage());
            return null;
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
}
