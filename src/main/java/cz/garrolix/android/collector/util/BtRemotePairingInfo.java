package cz.garrolix.android.collector.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

public class BtRemotePairingInfo {

	private static final String SDMC_CONTROLLER_NAME = "sdmc";

	/**
	 * True when a bonded Bluetooth device has SDMC in its name. Without an adapter, or when the
	 * system refuses access to the bonded devices, the answer is false.
	 */
	public boolean isSdmcControllerPaired() {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null) {
				return false;
			}
			Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
			if (bondedDevices == null) {
				return false;
			}
			for (BluetoothDevice device : bondedDevices) {
				String name = device.getName();
				if (name != null && name.toLowerCase(Locale.ROOT).contains(SDMC_CONTROLLER_NAME)) {
					return true;
				}
			}
		} catch (SecurityException e) {
			Timber.w(e, "Bluetooth devices not accessible");
		}
		return false;
	}
}
