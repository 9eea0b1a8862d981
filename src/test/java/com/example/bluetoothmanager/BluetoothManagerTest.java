/*
 * Tests BluetoothManager and its socket wrappers on Robolectric's shadow adapter and devices. Most
 * tests pair two named devices in a fixed order, then check the device list, the lookup by index,
 * client and server connections, and the error reporting. The last test turns Bluetooth support
 * off and checks that each call then returns an empty, false or null result instead of failing.
 */
package com.example.bluetoothmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.example.androidutilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.PipedInputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
public class BluetoothManagerTest {
    /**
     * Service record UUID passed to both the client and the server calls. It is a valid UUID
     * string, unlike the "nope" value that the server test uses to force a failure.
     */
    private static final String SERIAL = "00001101-0000-1000-8000-00805F9B34FB";
    /**
     * Separator that getBluetoothLeScanner puts after each bonded device name, the last one
     * included.
     */
    private static final String MARKER = "#0#<>#?#|#.,#";

    private final BluetoothDevice first = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    private final BluetoothDevice second = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");

    /**
     * The LinkedHashSet keeps the bonded devices in insertion order, so index 0 is first and index
     * 1 is second. The manager is built only after the bonded set is in place.
     */
    private BluetoothManager bondBoth() {
        shadowOf(first).setName("First");
        shadowOf(second).setName("Second");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(first, second)));
        return new BluetoothManager();
    }

    @Test
    public void toastShowsTextAndDuration() {
        // The toast is shown directly through Utilities, with no manager involved, and ShadowToast
        // records both its text and its duration.
        Utilities.showToast(RuntimeEnvironment.getApplication(), "Saved", Toast.LENGTH_LONG);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void adapterStateAndEnable() {
        BluetoothAdapter.getDefaultAdapter().setName("Phone");
        BluetoothManager manager = new BluetoothManager();
        assertTrue(manager.deviceHaveBluetooth());
        assertEquals("Phone", manager.getName());
        assertFalse(manager.isEnabled());
        manager.enableBluetooth();
        assertTrue(manager.isEnabled());
        // On the shadow adapter, cancelDiscovery reports success even though no discovery was
        // started.
        assertTrue(manager.cancelDiscovery());
    }

    @Test
    public void bondedDevicesAreListedAndPickedInOrder() {
        // With an adapter but no bonded devices, the list is an empty string, not null. Compare
        // the no-Bluetooth case, which returns null.
        assertEquals("", new BluetoothManager().getBluetoothLeScanner());
        BluetoothManager manager = bondBoth();
        assertEquals("First" + MARKER + "Second" + MARKER, manager.getBluetoothLeScanner());
        assertSame(first, manager.getDevice(0));
        assertSame(second, manager.getDevice(1));
        // Indexes past the end and negative indexes both give null rather than throwing.
        assertNull(manager.getDevice(2));
        assertNull(manager.getDevice(-1));
    }

    @Test
    public void clientConnectsToTheChosenDeviceAndExchangesBytes() throws Exception {
        // Index 1 selects the second bonded device.
        BluetoothSocketWraper client = bondBoth().createRfcommSocketToServiceRecord(SERIAL, 1);
        assertTrue(client.connect());
        assertTrue(client.isConnected());
        client.getOutputStream().write(new byte[]{7, 8});
        // The shadow socket's sink receives exactly the bytes that were written, in the same
        // order.
        PipedInputStream sink = shadowOf(client.bluetoothSocket).getOutputStreamSink();
        assertEquals(2, sink.available());
        assertEquals(7, sink.read());
        assertEquals(8, sink.read());
        // The byte is fed in before the read, so the read returns it at once.
        shadowOf(client.bluetoothSocket).getInputStreamFeeder().write(200);
        assertEquals(200, client.getInputStream().read());
    }

    @Test
    public void clientWithoutDeviceHoldsNothing() {
        // Index 2 is past the two bonded devices, so the wrapper holds no socket. Each call on it
        // then reports failure, and its streams are empty too.
        BluetoothSocketWraper client = bondBoth().createRfcommSocketToServiceRecord(SERIAL, 2);
        assertFalse(client.isCreate());
        assertFalse(client.connect());
        assertFalse(client.isConnected());
        assertFalse(client.getOutputStream().isCreate());
        InputStreamWrapper input = client.getInputStream();
        assertFalse(input.isCreate());
        // An input wrapper with no stream reads as end of data.
        assertEquals(-1, input.read());
    }

    @Test
    public void serverAcceptsConnectingDevice() {
        BluetoothManager manager = bondBoth();
        BluetoothServerSocketWrapper server = manager.listenUsingRfcommWithServiceRecord("Game", SERIAL);
        assertTrue(server.isCreate());
        // With no device connecting, the 50 ms accept times out and returns a wrapper with no
        // socket.
        assertFalse(server.accept(50).isCreate());
        // Queues an incoming connection from first, so the following accept has one to return.
        shadowOf(server.bluetoothServerSocket).deviceConnected(first);
        BluetoothSocketWraper accepted = server.accept();
        assertTrue(accepted.isConnected());
        assertSame(first, accepted.bluetoothSocket.getRemoteDevice());
        server.close();
        // After close, accept returns an empty wrapper rather than throwing.
        assertFalse(server.accept().isCreate());

        BluetoothServerSocketWrapper broken = manager.listenUsingRfcommWithServiceRecord("Game", "nope");
        assertFalse(broken.isCreate());
        // The malformed UUID leaves the server uncreated, and showError returns the text of that
        // failure.
        assertEquals("Invalid UUID string: nope", broken.showError());
    }

    @Test
    public void withoutBluetoothEveryCallIsSafe() {
        // Makes the shadow environment report a device with no Bluetooth support.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BluetoothManager manager = new BluetoothManager();
        assertFalse(manager.deviceHaveBluetooth());
        assertEquals("", manager.getName());
        assertFalse(manager.isEnabled());
        manager.enableBluetooth();
        assertFalse(manager.isEnabled());
        // Here the list is null, unlike the empty string returned when an adapter exists but
        // nothing is bonded.
        assertNull(manager.getBluetoothLeScanner());
        assertNull(manager.getDevice(0));
        assertFalse(manager.createRfcommSocketToServiceRecord(SERIAL, 0).isCreate());
        BluetoothServerSocketWrapper server = manager.listenUsingRfcommWithServiceRecord("Game", SERIAL);
        assertFalse(server.isCreate());
        // No failure was recorded, so showError returns an empty string.
        assertEquals("", server.showError());
    }
}
