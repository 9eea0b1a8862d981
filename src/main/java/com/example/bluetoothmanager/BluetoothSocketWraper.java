/*
 * Wraps one Bluetooth client socket, possibly null, and turns each failure into false or an empty
 * stream wrapper instead of an exception.
 */
package com.example.bluetoothmanager;

import android.bluetooth.BluetoothSocket;

public class BluetoothSocketWraper {
    BluetoothSocket bluetoothSocket;

    BluetoothSocketWraper(BluetoothSocket bs) {
        bluetoothSocket = bs;
    }

    public boolean isCreate() {
        return bluetoothSocket != null;
    }

    /**
     * On failure the socket is closed before false is returned, so retrying needs a new socket.
     */
    public boolean connect() {
        try {
            bluetoothSocket.connect();
            return true;
        } catch (Exception e) {
            try {
                bluetoothSocket.close();
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    void close() {
        try {
            bluetoothSocket.close();
        } catch (Exception e) {
        }
    }

    public boolean isConnected() {
        try {
            return bluetoothSocket.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * When the socket is null or the call throws, the result wraps null and its isCreate is false;
     * getOutputStream works the same way.
     */
    public InputStreamWrapper getInputStream() {
        try {
            return new InputStreamWrapper(bluetoothSocket.getInputStream());
        } catch (Exception e) {
            return new InputStreamWrapper(null);
        }
    }

    public OutputStreamWrapper getOutputStream() {
        try {
            return new OutputStreamWrapper(bluetoothSocket.getOutputStream());
        } catch (Exception e) {
            return new OutputStreamWrapper(null);
        }
    }
}
