/*
 * Returns null rather than throwing when the interfaces can't be listed, when eth0 is absent, or
 * when it reports no hardware address.
 */
package cz.garrolix.androidtv.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Provides the hardware address of the "eth0" interface as lowercase hex digits without separators.
 */
public class MacAddressProvider {

    public String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            NetworkInterface ni = null;

            // only the "eth0" interface is used
            for (NetworkInterface i : interfaces) {
                // Lowercasing the name means "ETH0" also matches, and the first match found is the
                // one used.
                if (i.getName().toLowerCase().equals("eth0")) {
                    ni = i;
                    break;
                }
            }

            if(ni == null) {
                return null;
            }

            byte[] macBytes = ni.getHardwareAddress();
            if(macBytes == null) {
                return null;
            }

            StringBuilder res = new StringBuilder();
            for (byte b : macBytes) {
                // Each byte becomes two uppercase hex digits plus a colon; for example, bytes 0x0A
                // and 0x1B give "0A:1B:". The trailing colon is dropped below, then the colons are
                // stripped and the text lowercased, which yields "0a1b".
                res.append(String.format("%02X:", b));
            }

            // Guards against an empty address array, which leaves the builder empty so that the
            // method returns an empty string.
            if (res.length() > 0) {
                res.deleteCharAt(res.length() - 1);
            }

            return res.toString().replaceAll("[^A-Za-z0-9]", "").toLowerCase();

        } catch (SocketException ex) {
            // interfaces not accessible => "return null"
        }
        return null;
    }
}
