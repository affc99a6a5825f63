package cz.garrolix.android.collector.util;

import java.util.Locale;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Util {

	private Util() {}

	/**
	 * The work runs on the io scheduler and its result is delivered on the main thread.
	 */
	public static <T> ObservableTransformer<T, T> applySchedulers() {
		return upstream -> upstream
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Enum name in lower case, e.g. TIMESHIFT gives "timeshift". A null value gives null.
	 */
	public static String changeToLowerString(Enum<?> value) {
		if (value == null) {
			return null;
		}
		return value.name().toLowerCase(Locale.ROOT);
	}
}
