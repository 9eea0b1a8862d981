/*
 * Wraps a possibly null output stream so writes and close never throw.
 */
package com.example.bluetoothmanager;

import java.io.OutputStream;

public class OutputStreamWrapper {
    OutputStream outputStream;

    OutputStreamWrapper(OutputStream os) {
        outputStream = os;
    }

    /**
     * Write failures are silently dropped; the caller gets no sign that bytes were lost.
     */
    void write(byte[] tab) {
        try {
            outputStream.write(tab);
        } catch (Exception ignored) {
        }
    }

    void close() {
        try {
            outputStream.close();
        } catch (Exception ignored) {
        }
    }

    boolean isCreate() {
        return outputStream != null;
    }
}
