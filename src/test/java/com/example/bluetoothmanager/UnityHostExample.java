/*
 * Drives the manager through a full session: it pairs two shadow devices, queries the adapter,
 * then runs a client exchange and a server accept, and ends with a malformed UUID and a toast.
 */
package com.example.bluetoothmanager;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.example.androidutilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Does what a Unity script does with the plug-in through JNI, printing each result. Robolectric's
 * shadows stand in for Android and the Bluetooth device. Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(printer).setName("Printer");
        // Insertion order fixes the indexes: headset is device 0 and printer is device 1.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, printer)));

        BluetoothManager manager = new BluetoothManager();
        System.out.println("deviceHaveBluetooth: " + manager.deviceHaveBluetooth());
        System.out.println("getName: " + manager.getName());
        System.out.println("isEnabled: " + manager.isEnabled());
        manager.enableBluetooth();
        System.out.println("isEnabled after enableBluetooth: " + manager.isEnabled());
        System.out.println("cancelDiscovery: " + manager.cancelDiscovery());
        System.out.println("getBluetoothLeScanner: " + manager.getBluetoothLeScanner());
        // getDevice(1) returns the printer. The name is read without a null check because two
        // devices are bonded.
        System.out.println("getDevice(1): " + manager.getDevice(1).getName());

        // Index 0 connects the client to the headset.
        BluetoothSocketWraper client = manager.createRfcommSocketToServiceRecord("00001101-0000-1000-8000-00805F9B34FB", 0);
        System.out.println("client connect: " + client.connect() + ", isConnected: " + client.isConnected());
        client.getOutputStream().write("ping".getBytes());
        byte[] arrived = new byte[4];
        // The sink may return fewer than four bytes. The count from read sets how much of the
        // array becomes text, so unfilled slots are not printed.
        int count = shadowOf(client.bluetoothSocket).getOutputStreamSink().read(arrived);
        System.out.println("device received: " + new String(arrived, 0, count));
        // The feeder is written before the read, so the read finds one byte waiting and returns
        // 'K' at once.
        shadowOf(client.bluetoothSocket).getInputStreamFeeder().write('K');
        System.out.println("client read: " + (char) client.getInputStream().read());
        client.close();

        BluetoothServerSocketWrapper server = manager.listenUsingRfcommWithServiceRecord("UnityServer", "8ce255c0-200a-11e0-ac64-0800200c9a66");
        System.out.println("server isCreate: " + server.isCreate());
        // With nobody connecting, accept gives up after 100 ms and returns a wrapper with no
        // socket, so isCreate prints false.
        System.out.println("accept(100) with nobody connecting, isCreate: " + server.accept(100).isCreate());
        // Queues the printer as the connecting device before the untimed accept, so that accept
        // has a connection to return.
        shadowOf(server.bluetoothServerSocket).deviceConnected(printer);
        BluetoothSocketWraper accepted = server.accept();
        System.out.println("accept isConnected: " + accepted.isConnected());
        shadowOf(accepted.bluetoothSocket).getInputStreamFeeder().write('S');
        System.out.println("server read: " + (char) accepted.getInputStream().read());
        // The client socket is closed explicitly. The accepted socket is not closed before the
        // server is.
        server.close();
        // A string that does not parse as a UUID leaves the wrapper uncreated, and showError
        // carries the reason.
        BluetoothServerSocketWrapper broken = manager.listenUsingRfcommWithServiceRecord("UnityServer", "not-a-uuid");
        System.out.println("malformed UUID isCreate: " + broken.isCreate() + ", showError: " + broken.showError());

        // The app context comes from Robolectric, and ShadowToast captures the text that is
        // printed next.
        Utilities.showToast(RuntimeEnvironment.getApplication(), "Hello from Unity", Toast.LENGTH_SHORT);
        System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
    }
}
