/*
 * Holds either a listening RFCOMM server socket or the error text from failing to create one, and
 * hands out client socket wrappers from its accept calls.
 */
package com.example.bluetoothmanager;

import android.bluetooth.BluetoothServerSocket;

public class BluetoothServerSocketWrapper {
    BluetoothServerSocket bluetoothServerSocket;
    String errorMsg = "";

    BluetoothServerSocketWrapper(BluetoothServerSocket bss) {
        bluetoothServerSocket = bss;
    }

    BluetoothServerSocketWrapper(String error) {
        errorMsg = error;
    }

    /**
     * Blocks until a client connects; any failure, including a missing server socket, gives a
     * wrapper holding null, so check isCreate on the result.
     */
    public BluetoothSocketWraper accept() {
        try {
            return new BluetoothSocketWraper(bluetoothServerSocket.accept());
        } catch (Exception e) {
            return new BluetoothSocketWraper(null);
        }
    }

    /**
     * timeout is in milliseconds. Failure is handled as in accept().
     */
    public BluetoothSocketWraper accept(int timeout) {
        try {
            return new BluetoothSocketWraper(bluetoothServerSocket.accept(timeout));
        } catch (Exception e) {
            return new BluetoothSocketWraper(null);
        }
    }

    boolean isCreate() {
        return bluetoothServerSocket != null;
    }

    /**
     * Errors, including a null socket, are ignored.
     */
    void close() {
        try {
            bluetoothServerSocket.close();
        } catch (Exception ignored) {
        }
    }

    String showError() {
        return errorMsg;
    }
}
