package com.example.networkmanager;

import java.io.IOException;
import java.io.InputStream;

public class JavaInputStream {

    private InputStream is;
    /**
     * This one buffer is reused by every read, and getResponseTab() hands out the array itself.
     */
    private byte[] tab = new byte[4096];

    JavaInputStream(InputStream _is) {
        is = _is;
    }

    public int wrapperRead1Byte() throws IOException {
        try {
            return is.read();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns how many bytes were read, or -1. Only that many leading bytes of the buffer are new;
     * the rest is left over from earlier reads.
     */
    public int wrapperRead4096Byte() throws IOException {
        try {
            return is.read(tab);
        } catch (Exception e) {
            return -1;
        }
    }

    public byte[] getResponseTab() {
        return tab;
    }
}
