/*
 * Runs shell commands through Runtime.exec, optionally prefixed with a su invocation so that the
 * command string runs in a root sh -c shell. The execute methods return true as soon as the
 * process starts, without waiting for it or checking its exit code, so false means only that exec
 * threw IOException. setProp and setBuildProp quote each part with shellQuote, while getProp reads
 * the first output line of getprop.
 */
package cz.garrolix.androidtv.account.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import timber.log.Timber;

/**
 * Helper for executing common shell commands.
 *
 */
public class Shell {
	private static final String SET_PROP_COMMAND = "setprop";
	private static final String BOX_TYPE_1 = "androidtv";
	private static final String BOX_TYPE_2 = "androidbox2";
	public static final String PROP_API_URL = "stvapi.url";
	protected static String[] SU_PREFIX = {"/system/xbin/su", "-s", "/system/bin/sh", "-c"};

	public static boolean executeCommandAsRoot(String command) {
		Timber.d("executeCommandAsRoot()");
		// The whole command becomes the single argument after -c, e.g. {"/system/xbin/su", "-s",
		// "/system/bin/sh", "-c", "setprop 'a' 'b'"}.
		String[] commandArray = appendToArray(SU_PREFIX, command);
		for (String cmd : commandArray) {
			Timber.d(cmd);
		}

		try {
			Runtime.getRuntime().exec(commandArray);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static boolean executeCommand(String command) {
		Timber.d("executeCommand()");
		Timber.d(command);

		try {
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected static String[] appendToArray(String[] array, String lastItem) {
		String[] newArray = new String[array.length + 1];

		System.arraycopy(array, 0, newArray, 0, array.length);

		newArray[array.length] = lastItem;

		return newArray;
	}

	public static String getProp(String prop) {
		try {
			// Only the first output line is read; the method returns "" when getprop prints
			// nothing or exec fails.
			Process process = Runtime.getRuntime().exec("getprop " + prop);
			BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = bufferedreader.readLine();
			if (line == null)
				line = "";
			line = line.trim();
			bufferedreader.close();
			Log.i("GETPROP", "key=" + line);
			return line;
		} catch (IOException e) {
			Log.i("GETPROP", "ERR");
		}
		return "";
	}

	public static void setProp(String prop, String value) {
		executeCommandAsRoot(SET_PROP_COMMAND + " " + shellQuote(prop) + " " + shellQuote(value));
	}

	public static void setBuildProp(String prop, String value) {
		executeCommandAsRoot("echo " + shellQuote(prop + "=" + value) + " >> /system/build.prop");
	}

	// Wraps a value in single quotes so the root shell treats it as one literal argument.
	private static String shellQuote(String value) {
		// An embedded quote is closed, escaped and reopened, so it's becomes 'it'\''s'; a null
		// value becomes the text null through String.valueOf.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
}
