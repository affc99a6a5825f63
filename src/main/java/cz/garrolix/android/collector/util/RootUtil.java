/*
 * Judges whether the device is rooted from three signals: test-keys in the build tags, a su binary
 * at one of several fixed paths, and a which su lookup. The checks run in that order and stop at
 * the first true, so the process is started only when the first two find nothing.
 */
package cz.garrolix.android.collector.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootUtil {

	private static final String[] SU_PATHS = {
			"/system/app/Superuser.apk",
			"/sbin/su",
			"/system/bin/su",
			"/system/xbin/su",
			"/data/local/xbin/su",
			"/data/local/bin/su",
			"/system/sd/xbin/su",
			"/system/bin/failsafe/su",
			"/data/local/su",
			"/su/bin/su"
	};

	private RootUtil() {}

	/**
	 * True when the build is signed with test keys, a su binary exists in a known place, or
	 * "which su" finds one.
	 */
	public static boolean isDeviceRooted() {
		return checkBuildTags() || checkSuPaths() || checkSuCommand();
	}

	private static boolean checkBuildTags() {
		String buildTags = Build.TAGS;
		return buildTags != null && buildTags.contains("test-keys");
	}

	private static boolean checkSuPaths() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	private static boolean checkSuCommand() {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Any line of output from which counts as found; an empty output gives false.
			return reader.readLine() != null;
		} catch (Throwable t) {
			// A missing which binary or a refused exec ends here as false instead of an exception.
			return false;
		} finally {
			// The process is destroyed whether or not a line was read, so it is not left running.
			if (process != null) {
				process.destroy();
			}
		}
	}
}
