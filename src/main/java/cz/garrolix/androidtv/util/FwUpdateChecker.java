package cz.garrolix.androidtv.util;

import dagger.Reusable;

import java.io.File;

import javax.inject.Inject;

@Reusable
public class FwUpdateChecker {

    /**
     * The trailing slash is needed because the marker file names are appended directly.
     */
    private static final String UPDATER_PATH = "/data/update/";

    @Inject
    public FwUpdateChecker() {
    }

    public boolean isForcedFwWaiting() {
        // a forced update is waiting when it is available and forced, and neither silenced nor rejected by the user
        return checkFile(UPDATER_PATH + "available") && checkFile(UPDATER_PATH + "force")
                && !checkFile(UPDATER_PATH + "bequiet")
                && !checkFile(UPDATER_PATH + "userreject");
    }

    /**
     * Only existence counts. File contents are ignored, and a directory with that name also counts
     * as present.
     */
    private boolean checkFile(String fPath) {
        File f = new File(fPath);
        return f.exists();
    }
}
