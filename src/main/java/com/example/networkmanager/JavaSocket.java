/*
 * Wraps a connected java.net.Socket so that its incoming bytes are read through a JavaInputStream
 * rather than through the raw stream.
 */
package com.example.networkmanager;

import java.io.IOException;
import java.net.Socket;

public class JavaSocket {

    private Socket socket;

    JavaSocket(Socket _socket) {
        socket = _socket;
    }

    public JavaInputStream wrapperGetInputStream() throws IOException {
        return new JavaInputStream(socket.getInputStream());
    }
}
