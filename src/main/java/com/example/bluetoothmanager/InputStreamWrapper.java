/*
 * Wraps a possibly null input stream for single-byte reads that never throw.
 */
package com.example.bluetoothmanager;

import java.io.InputStream;

public class InputStreamWrapper {
    InputStream inputStream;

    InputStreamWrapper(InputStream is) {
        inputStream = is;
    }

    /**
     * Gives 0 to 255, or -1 both at end of stream and on any error, so the two cases look alike.
     */
    int read() {
        try {
            return inputStream.read();
        } catch (Exception e) {
            return -1;
        }
    }

    void close() {
        try {
            inputStream.close();
        } catch (Exception e) {
        }
    }

    boolean isCreate() {
        return inputStream != null;
    }
}
