/*
 * Exposes the default Bluetooth adapter through calls that return plain values or wrappers instead
 * of throwing. Each call first checks whether an adapter exists. Paired devices are chosen by
 * their position in the bonded set, and socket wrappers report success through isCreate.
 */
package com.example.bluetoothmanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.util.Log;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public class BluetoothManager {
    /**
     * Null on devices without Bluetooth.
     */
    private BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

    BluetoothManager() {

    }

    public void enableBluetooth() {
        if (deviceHaveBluetooth()) {
            btAdapter.enable();
        }
    }

    /**
     * Any exception, including the NullPointerException from a missing adapter, is reported as
     * false.
     */
    boolean cancelDiscovery() {
        try {
            return btAdapter.cancelDiscovery();
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * num is a getDevice index; an unknown index or an IOException yields a wrapper holding null.
     */
    public BluetoothSocketWraper createRfcommSocketToServiceRecord(String uuid, int num) {
        BluetoothDevice bluetoothDevice;
        try {
            bluetoothDevice = getDevice(num);
            if (bluetoothDevice != null) {
                return new BluetoothSocketWraper(bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString(uuid)));
            }
            return new BluetoothSocketWraper(null);
        } catch (IOException exception) {
            return new BluetoothSocketWraper(null);
        }
    }

    /**
     * Walks the bonded set counting from zero; n below zero or past the last device returns null,
     * as does a missing adapter.
     */
    public BluetoothDevice getDevice(int n) {
        int number = 0;
        if (deviceHaveBluetooth()) {
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            for (BluetoothDevice bt : pairedDevices) {
                if (number == n)
                    return bt;
                ++number;
            }
        }
        return null;
    }

    /**
     * Appends every bonded name followed by the same separator, even after the last; empty means
     * none paired, null means no adapter.
     */
    public String getBluetoothLeScanner() {
        if (deviceHaveBluetooth()) {
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            String str = "";
            for (BluetoothDevice bt : pairedDevices)
                str += bt.getName() + "#0#<>#?#|#.,#";
            return str;
        } else
            return null;
    }

    public String getName() {
        return deviceHaveBluetooth() ? btAdapter.getName() : "";
    }

    public boolean isEnabled() {
        return deviceHaveBluetooth() && btAdapter.isEnabled();
    }

    public boolean deviceHaveBluetooth() {
        return btAdapter != null;
    }

    public BluetoothServerSocketWrapper listenUsingRfcommWithServiceRecord(String name, String uuid) {
        try {
            if (btAdapter != null) {
                return new BluetoothServerSocketWrapper(btAdapter.listenUsingRfcommWithServiceRecord(name
                        , UUID.fromString(uuid)));
            } else {
                // The cast picks the socket constructor, since a bare null would match both
                // constructors.
                return new BluetoothServerSocketWrapper((BluetoothServerSocket) null);
            }
        } catch (Exception e) {
            Log.d("Unity", e.getMessage());
            return new BluetoothServerSocketWrapper(e.getMessage());
        }
    }
}
