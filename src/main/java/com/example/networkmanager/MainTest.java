/*
 * Listens on port 500, waits for one client, reads once into the 4096-byte buffer and prints all
 * of it, so positions past the bytes read show as zero.
 */
package com.example.networkmanager;

import java.io.IOException;
import java.util.Arrays;

public class MainTest {

    public static void main(String[] args) throws IOException {
        JavaSerwerSocket s = new JavaSerwerSocket(500);
        JavaInputStream is = s.wrapperAccept().wrapperGetInputStream();
        is.wrapperRead4096Byte();
        System.out.println(Arrays.toString(is.getResponseTab()));
    }
}
