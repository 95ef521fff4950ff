/*
 * The Android host's part under Robolectric, shared by the start and the tests: it creates the
 * main activity, creates and starts the services that the app starts (and destroys those it
 * stops), keeps the main looper running in step with the clock, and plugs in the USB radio
 * stand-in: a serial device (vendor 4617, product 22336) whose incoming data are TNC2 lines.
 */
package com.Lorlalio.iGate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.UsbSerial;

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
}
