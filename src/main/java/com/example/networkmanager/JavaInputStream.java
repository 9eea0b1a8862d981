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
        return is.read();
    }

    /**
     * Returns how many bytes were read, or -1 at end of stream; a failed read throws. Only that many
     * leading bytes of the buffer are new; the rest is left over from earlier reads.
     */
    public int wrapperRead4096Byte() throws IOException {
        return is.read(tab);
    }

    public byte[] getResponseTab() {
        return tab;
    }
}
