/*
 * Tests the plain-socket wrappers and the MainTest program over local TCP. One test connects a
 * real client to a JavaSerwerSocket and reads through JavaInputStream. Another shows that a failed
 * read throws rather than returning -1. The last runs MainTest.main on a thread, sends it two
 * bytes on port 500 and compares what it prints.
 */
package com.example.networkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Arrays;

public class NetworkManagerTest {

    @Test
    public void serverReadsWhatTheClientSends() throws Exception {
        // Port 0 lets the system pick a free port, and the client connects to the port the server
        // actually bound.
        try (JavaSerwerSocket server = new JavaSerwerSocket(0);
             Socket client = new Socket("127.0.0.1", server.getLocalPort())) {
            client.getOutputStream().write(new byte[]{1, 2, 3});
            JavaInputStream input = server.wrapperAccept().wrapperGetInputStream();
            // The single-byte read returns the first byte's value. The 4096-byte read then takes
            // the remaining bytes 2 and 3 into the start of getResponseTab.
            assertEquals(1, input.wrapperRead1Byte());
            assertEquals(2, input.wrapperRead4096Byte());
            assertEquals(2, input.getResponseTab()[0]);
            assertEquals(3, input.getResponseTab()[1]);
            client.close();
            // Once the client closes, both kinds of read report end of data with -1.
            assertEquals(-1, input.wrapperRead4096Byte());
            assertEquals(-1, input.wrapperRead1Byte());
        }
    }

    @Test
    public void aFailedReadThrowsAndIsNotTakenForTheEndOfData() {
        JavaInputStream input = new JavaInputStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("Connection reset");
            }
        });
        // The IOException from the underlying stream propagates from both reads, so a reset
        // connection cannot be mistaken for the end of data.
        assertThrows(IOException.class, input::wrapperRead1Byte);
        assertThrows(IOException.class, input::wrapperRead4096Byte);
    }

    @Test(timeout = 20000)
    public void mainTestPrintsTheReceivedBuffer() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // main blocks while waiting for a connection, so it runs on its own thread while the test
        // acts as the client.
        Thread program = new Thread(() -> {
            try {
                MainTest.main(new String[0]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            program.start();
            Socket client = null;
            // Retries every 20 ms until main has bound port 500. The 20-second test timeout bounds
            // this loop.
            while (client == null) {
                try {
                    client = new Socket("127.0.0.1", 500);
                } catch (IOException notBoundYet) {
                    Thread.sleep(20);
                }
            }
            try (OutputStream out = client.getOutputStream()) {
                out.write(new byte[]{104, 105});
            }
            // The join is limited to 5 s, so a main that never returns cannot hang the test.
            program.join(5000);
        } finally {
            // Restores the real console even if the connection or the join fails.
            System.setOut(console);
        }
        // main prints the whole 4096-byte buffer, so the expected text is the two bytes followed
        // by 4094 zeros.
        byte[] expected = new byte[4096];
        expected[0] = 104;
        expected[1] = 105;
        assertEquals(Arrays.toString(expected), printed.toString().trim());
    }
}
