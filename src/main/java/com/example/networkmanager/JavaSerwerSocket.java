/*
 * A server socket bound to the given port at construction, whose wrapperAccept blocks for one
 * client and wraps the connection in a JavaSocket.
 */
package com.example.networkmanager;

import java.io.IOException;
import java.net.ServerSocket;

public class JavaSerwerSocket extends ServerSocket {

    JavaSerwerSocket(int port) throws IOException {
        super(port);
    }

    public JavaSocket wrapperAccept() throws IOException {
        return new JavaSocket(this.accept());
    }
}
