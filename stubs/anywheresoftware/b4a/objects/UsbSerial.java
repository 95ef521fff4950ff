/*
 * Stand-in for the runtime's USB serial library, over Android's UsbManager: port p is the p-th
 * attached device; Open takes the device registered with SetCustomDevice and reads its bulk-in
 * endpoint through UsbRequest; when the device is detached (the system's broadcast, or a read that
 * times out with the device gone) the read fails.
 */
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeoutException;

import anywheresoftware.b4a.BA;

public class UsbSerial {
    private int vendorId, productId;
    private UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbEndpoint in, out;

    private static UsbManager manager() {
        return (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    private static UsbDevice device(int port) {
        ArrayList<UsbDevice> list = new ArrayList<UsbDevice>(manager().getDeviceList().values());
        Collections.sort(list, new Comparator<UsbDevice>() {
            public int compare(UsbDevice a, UsbDevice b) {
                return a.getDeviceName().compareTo(b.getDeviceName());
            }
        });
        return port >= 1 && port <= list.size() ? list.get(port - 1) : null;
    }

    /**
     * The type argument is ignored and every device is driven as a CDC ACM port, while the library
     * chooses its driver from this value.
     */
    public void SetCustomDevice(int type, int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public int UsbPresent(int port) {
        return device(port) == null ? 0 : 1;
    }

    public boolean HasPermission(int port) {
        UsbDevice d = device(port);
        return d != null && manager().hasPermission(d);
    }

    public void RequestPermission(int port) {
        Context c = BA.applicationContext;
        manager().requestPermission(device(port), PendingIntent.getBroadcast(c, 0,
                new Intent("anywheresoftware.b4a.USB_PERMISSION").setPackage(c.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
    }

    public String DeviceInfo(int port) {
        UsbDevice d = device(port);
        return "Manufacturer: " + d.getManufacturerName() + "\nProduct: " + d.getProductName() + "\nSerial: "
                + d.getSerialNumber() + "\nVersion: " + d.getVersion() + "\nVendorId: " + d.getVendorId()
                + " ProductId: " + d.getProductId();
    }

    /** Returns 1 when the port holds the registered device and it opened, 0 otherwise. */
    public int Open(BA ba, int baudRate, int port) {
        UsbDevice d = device(port);
        if (d == null || d.getVendorId() != vendorId || d.getProductId() != productId)
            return 0;
        for (int i = 0; i < d.getInterfaceCount() && dataInterface == null; i++) {
            UsbInterface f = d.getInterface(i);
            UsbEndpoint fin = null, fout = null;
            for (int e = 0; e < f.getEndpointCount(); e++) {
                UsbEndpoint ep = f.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN)
                    fin = ep;
                else
                    fout = ep;
            }
            if (fin != null && fout != null) {
                dataInterface = f;
                in = fin;
                out = fout;
            }
        }
        if (dataInterface == null)
            return 0;
        connection = manager().openDevice(d);
        if (connection == null || !connection.claimInterface(dataInterface, true)) {
            dataInterface = null;
            return 0;
        }
        device = d;
        SetParameters(baudRate, 8, 1, 0);
        return 1;
    }

    /** CDC ACM line coding (baud, stop bits, parity, data bits) and DTR/RTS on. */
    public void SetParameters(int baudRate, int dataBits, int stopBits, int parity) {
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == 2 ? 2 : 0), (byte) parity, (byte) dataBits};
        connection.controlTransfer(0x21, 0x20, 0, dataInterface.getId(), coding, coding.length, 1000);
        connection.controlTransfer(0x21, 0x22, 0x03, dataInterface.getId(), null, 0, 1000);
    }

    public InputStream GetInputStream() {
        final UsbDeviceConnection c = connection;
        final UsbDevice d = device;
        final UsbRequest request = new UsbRequest();
        request.initialize(c, in);
        final ByteBuffer buffer = ByteBuffer.allocate(Math.max(1, in.getMaxPacketSize()));
        BA.applicationContext.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (d.equals(intent.getParcelableExtra(UsbManager.EXTRA_DEVICE))) {
                    context.unregisterReceiver(this);
                    request.close();
                }
            }
        }, new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED));
        return new InputStream() {
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                buffer.clear();
                buffer.limit(Math.min(len, buffer.capacity()));
                try {
                    if (!request.queue(buffer))
                        throw new IOException("USB read failed");
                } catch (RuntimeException e) {
                    throw new IOException(e);
                }
                while (true) {
                    try {
                        if (c.requestWait(500) != null)
                            break;
                    } catch (TimeoutException e) {
                        if (!manager().getDeviceList().containsValue(d))
                            throw new IOException("USB device detached");
                    } catch (RuntimeException e) {
                        throw new IOException(e);
                    }
                }
                buffer.flip();
                int n = buffer.remaining();
                buffer.get(b, off, n);
                return n;
            }
        };
    }

    public OutputStream GetOutputStream() {
        final UsbDeviceConnection c = connection;
        final UsbEndpoint ep = out;
        return new OutputStream() {
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                byte[] data = java.util.Arrays.copyOfRange(b, off, off + len);
                if (c.bulkTransfer(ep, data, data.length, 1000) < 0)
                    throw new IOException("USB write failed");
            }
        };
    }

    public void Close() {
        if (connection != null) {
            connection.releaseInterface(dataInterface);
            connection.close();
        }
        connection = null;
        dataInterface = null;
        device = null;
    }
}
