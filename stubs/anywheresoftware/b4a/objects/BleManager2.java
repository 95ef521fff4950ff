/*
 * Stand-in for the runtime's BLE library, over BluetoothAdapter, its LE scanner and BluetoothGatt.
 * Devices seen in a scan are kept in "devices" and the open link in "gatt"; callers read both by
 * reflection. Results are raised as <event>_devicefound, _connected, _disconnected, _statechanged,
 * _dataavailable, _descriptorwrite, _mtuchanged and _writecomplete on the main looper.
 */
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class BleManager2 {
    public static final int STATE_UNSUPPORTED = -1;
    public static final int STATE_POWERED_OFF = BluetoothAdapter.STATE_OFF;
    public static final int STATE_POWERED_ON = BluetoothAdapter.STATE_ON;
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BA ba;
    private String event;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private HashMap<String, BluetoothDevice> devices = new HashMap<String, BluetoothDevice>();
    private ScanCallback scan;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_";
        BluetoothManager m = (BluetoothManager) ba.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = m == null ? null : m.getAdapter();
        ba.context.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                raise("statechanged", getState());
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void raise(String name, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, event + name, false, params);
    }

    public int getState() {
        if (adapter == null)
            return STATE_UNSUPPORTED;
        return adapter.getState() == BluetoothAdapter.STATE_ON ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    public void Scan2(List serviceUuids, final boolean allowDuplicates) {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null)
            throw new RuntimeException("Bluetooth is off");
        ArrayList<ScanFilter> filters = new ArrayList<ScanFilter>();
        if (serviceUuids.IsInitialized()) {
            for (int i = 0; i < serviceUuids.getSize(); i++)
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString((String) serviceUuids.Get(i))).build());
        }
        StopScan();
        scan = new ScanCallback() {
            public void onScanResult(int type, ScanResult r) {
                BluetoothDevice d = r.getDevice();
                String id = d.getAddress();
                if (!allowDuplicates && devices.containsKey(id))
                    return;
                devices.put(id, d);
                String name = null;
                try {
                    name = d.getName();
                } catch (SecurityException e) {
                    // no name without the connect permission
                }
                Map adv = new Map();
                adv.Initialize();
                byte[] raw = r.getScanRecord() == null ? null : r.getScanRecord().getBytes();
                for (int p = 0; raw != null && p + 1 < raw.length && raw[p] > 0; p += raw[p] + 1) {
                    int type2 = raw[p + 1] & 0xff;
                    if (!adv.ContainsKey(type2) && p + 1 + raw[p] <= raw.length)
                        adv.Put(type2, java.util.Arrays.copyOfRange(raw, p + 2, p + 1 + raw[p]));
                }
                raise("devicefound", name == null ? "" : name, id, adv, (double) r.getRssi());
            }
        };
        scanner.startScan(filters.isEmpty() ? null : filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scan);
    }

    public void StopScan() {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scan != null && scanner != null)
            scanner.stopScan(scan);
        scan = null;
    }

    /**
     * The list holds at most one record, because the scan above keeps only the first record of
     * each type, while the library's method returns every record of that type.
     */
    public List GetRecordsFromAdvertisingData(Map adv, int type) {
        List l = new List();
        l.Initialize();
        if (adv.ContainsKey(type))
            l.Add(adv.Get(type));
        return l;
    }

    public void Connect2(String mac, boolean autoConnect) {
        BluetoothDevice d = devices.get(mac);
        if (d == null)
            throw new RuntimeException("MacAddress not found. Make sure to call Scan before trying to connect.");
        gatt = d.connectGatt(ba.context, autoConnect, new BluetoothGattCallback() {
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                    raise("disconnected");
                }
            }

            public void onServicesDiscovered(BluetoothGatt g, int status) {
                List services = new List();
                services.Initialize();
                for (BluetoothGattService s : g.getServices())
                    services.Add(s.getUuid().toString());
                raise("connected", services);
            }

            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                Map data = new Map();
                data.Initialize();
                data.Put(c.getUuid().toString(), value);
                raise("dataavailable", c.getService().getUuid().toString(), data);
            }

            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                onCharacteristicChanged(g, c, c.getValue());
            }

            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                raise("descriptorwrite", status == BluetoothGatt.GATT_SUCCESS, d);
            }

            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                raise("mtuchanged", status == BluetoothGatt.GATT_SUCCESS, mtu);
            }

            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                raise("writecomplete", c.getService().getUuid().toString(), status);
            }
        });
    }

    public void Disconnect() {
        if (gatt != null)
            gatt.disconnect();
    }

    private BluetoothGattCharacteristic characteristic(String service, String characteristic) {
        BluetoothGattService s = gatt.getService(UUID.fromString(service));
        if (s == null)
            throw new RuntimeException("Service not found: " + service);
        BluetoothGattCharacteristic c = s.getCharacteristic(UUID.fromString(characteristic));
        if (c == null)
            throw new RuntimeException("Characteristic not found: " + characteristic);
        return c;
    }

    public int GetCharacteristicProperties(String service, String characteristic) {
        return characteristic(service, characteristic).getProperties();
    }

    public boolean SetNotify(String service, String characteristic, boolean notify) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        if (!gatt.setCharacteristicNotification(c, notify))
            return false;
        BluetoothGattDescriptor d = c.getDescriptor(CONFIG);
        if (d == null)
            return false;
        d.setValue(notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(d);
    }

    public boolean RequestMtu(int mtu) {
        return gatt.requestMtu(mtu);
    }

    public void WriteData(String service, String characteristic, byte[] data) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        c.setValue(data);
        if (!gatt.writeCharacteristic(c))
            throw new RuntimeException("Write failed");
    }
}
