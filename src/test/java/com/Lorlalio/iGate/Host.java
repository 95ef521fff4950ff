/*
 * The Android host's part under Robolectric, shared by the start and the tests: it creates the
 * main activity, creates and starts the services that the app starts (and destroys those it
 * stops), keeps the main looper running in step with the clock, and plugs in the USB radio
 * stand-in: a serial device (vendor 4617, product 22336) whose incoming data are TNC2 lines.
 * For the tests it also holds the BLE radio stand-in (service ff12, write fff2, notify fff3,
 * through Robolectric's Bluetooth shadows) and a one-connection APRS-IS server on 127.0.0.1.
 */
package com.Lorlalio.iGate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.UsbSerial;
import anywheresoftware.b4a.objects.ViewWrapper;

public class Host {
    final Application app = RuntimeEnvironment.getApplication();
    final HashMap<String, ServiceController<?>> services = new HashMap<>();
    ActivityController<main> activity;
    UsbDevice radio;
    private int startId;

    /** A new process: the app's static state as at its first start, then the launcher activity. */
    static Host start() throws Exception {
        set(main.class, "processBA", null);
        set(main.class, "mostCurrent", null);
        set(main.class, "isFirst", true);
        set(main.class, "processGlobalsRun", false);
        set(main.class, "previousOne", null);
        set(starter.class, "processBA", null);
        set(serviziogate.class, "processBA", null);
        set(ServiceHelper.StarterHelper.class, "ready", false);
        set(ServiceHelper.StarterHelper.class, "requested", false);
        set(anywheresoftware.b4a.phone.Phone.PhoneWakeState.class, "partial", null);
        Host h = new Host();
        h.activity = Robolectric.buildActivity(main.class).setup();
        h.run(1200);
        return h;
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    main screen() {
        return main.mostCurrent;
    }

    /** Creates the services the app started and destroys those it stopped, then runs what is due. */
    void pump() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            ServiceController<?> sc = services.get(name);
            if (sc == null) {
                sc = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), i).create();
                services.put(name, sc);
            }
            sc.withIntent(i).startCommand(0, ++startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> sc = services.remove(i.getComponent().getClassName());
            if (sc != null)
                sc.destroy();
        }
        if (activity != null && activity.get().isFinishing()) {
            activity.pause().stop().destroy();
            activity = null;
        }
    }

    /** Runs the main looper for ms milliseconds of real time. */
    void run(long ms) throws Exception {
        long last = System.currentTimeMillis(), end = last + ms;
        do {
            pump();
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        } while (last < end);
        pump();
    }

    /** Plugs in the USB radio; permission is granted or left to be asked. */
    UsbDevice plugRadio(boolean permission) {
        UsbInterface data = new UsbInterface(0, 0, "data", 10, 0, 0);
        // Robolectric completes a bulk-in request only when it is full, so the radio sends one byte a packet.
        data.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, 2, 1, 0), new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "serial", 0, 50);
        config.setInterfaces(new UsbInterface[] {data});
        radio = new UsbDevice.Builder("/dev/bus/usb/001/002", 4617, 22336, 2, 0, 0, "IJV", "IJV TNC", "1.0",
                new UsbConfiguration[] {config}, "0001", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(radio, permission);
        return radio;
    }

    void unplugRadio() {
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).removeUsbDevice(radio);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, radio));
    }

    /** The radio sends one chunk of bytes once the app has opened it; false if it is not open. */
    boolean radioSends(String text) throws Exception {
        Field f = UsbSerial.class.getDeclaredField("connection");
        f.setAccessible(true);
        UsbDeviceConnection c = (UsbDeviceConnection) f.get(serviziogate._radio._usb);
        if (c == null)
            return false;
        shadowOf(c).writeIncomingData(text.getBytes("ISO-8859-1"));
        run(100);
        return true;
    }

    /** Grants permissions as the person would in the system dialog. */
    void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    BluetoothGatt gatt;
    BluetoothGattCharacteristic notify;

    /** Switches Bluetooth on and lets a BLE radio advertise, connectable with the IJV service. */
    BluetoothDevice bleRadio(String address, String name) {
        BluetoothAdapter a = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(a).setEnabled(true);
        final BluetoothDevice d = a.getRemoteDevice(address);
        shadowOf(d).setName(name);
        shadowOf(d).setGattConnectionInterceptor(g -> {
            BluetoothGattService s = new BluetoothGattService(uuid("ff12"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            s.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff2"), BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            notify = new BluetoothGattCharacteristic(uuid("fff3"), BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(notify);
            shadowOf(g).addDiscoverableService(s);
            shadowOf(g).allowCharacteristicNotification(notify);
            gatt = g;
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(d).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS,
                    BluetoothProfile.STATE_CONNECTED));
        });
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[n.length + 2];
        record[0] = (byte) (n.length + 1);
        record[1] = 9;
        System.arraycopy(n, 0, record, 2, n.length);
        shadowOf(a.getBluetoothLeScanner()).addScanResult(new ScanResult(d, ScanRecord.parseFromBytes(record), -50, 0));
        return d;
    }

    static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** The BLE radio notifies one chunk of bytes. */
    void bleSends(String text) throws Exception {
        // Robolectric has no incoming notification, so the radio calls the app's callback as the stack would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, text.getBytes("ISO-8859-1"));
        run(100);
    }

    /** An APRS-IS server on 127.0.0.1 that takes one connection at a time and keeps the lines it receives. */
    static class Server implements AutoCloseable {
        final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        volatile Socket client;

        Server() throws Exception {
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        Socket c = socket.accept();
                        client = c;
                        BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
                        try {
                            for (String line; (line = r.readLine()) != null; )
                                received.add(line);
                        } catch (Exception e) {
                            // the app closed the link
                        }
                    }
                } catch (Exception e) {
                    // server closed
                }
            });
            t.setDaemon(true);
            t.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        void send(String text) throws Exception {
            OutputStream o = client.getOutputStream();
            o.write(text.getBytes(StandardCharsets.UTF_8));
            o.flush();
        }

        /** The next line received, waiting for it while the app runs. */
        String next(Host h) throws Exception {
            for (int i = 0; i < 50; i++) {
                String s = received.poll(10, TimeUnit.MILLISECONDS);
                if (s != null)
                    return s;
                h.run(100);
            }
            return null;
        }

        public void close() throws Exception {
            if (client != null)
                client.close();
            socket.close();
        }
    }

    /** Settings as SETUP would store them, in pairs of key and value. */
    static void set(String... keyValues) throws Exception {
        for (int i = 0; i < keyValues.length; i += 2)
            starter._cfg.Put(keyValues[i], keyValues[i + 1]);
    }

    /** Taps a view wrapper, or the shown view with that text. */
    void tap(Object view) throws Exception {
        View v = view instanceof String ? Start.find(screen().getWindow().getDecorView(), (String) view, false)
                : (View) ((ViewWrapper<?>) view).getObject();
        v.performClick();
        run(200);
    }

    /** Runs the app until the condition holds, at most 8 s. */
    boolean until(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++)
            run(100);
        return condition.getAsBoolean();
    }

    static String log() throws Exception {
        return starter._registro_testo();
    }

    /** Settings for a gateway that logs in to the server. */
    static void station(Server s) throws Exception {
        set("callsign", "N0TST-10", "passcode", "15745", "server", "127.0.0.1", "porta", String.valueOf(s.port()));
    }

    /** Starts the gateway on the USB radio, logged in and verified on the server. */
    void verified(Server s) throws Exception {
        station(s);
        plugRadio(true);
        tap(screen()._btnavvia);
        s.next(this);
        s.send("# logresp N0TST-10 verified, server TEST\r\n");
        until(() -> serviziogate._up._verificato && serviziogate._radio._aperta);
    }
}
