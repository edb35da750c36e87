/*
 * Keeps one GATT client per device address and forwards each GATT event to the BlueToothAdapter
 * singleton. connect opens a client and stores it in mGatts. onConnectionStateChange records
 * successful links in mConnected. On a disconnect it closes the client, removes it from mGatts and
 * tells the adapter whether a live link was lost or an attempt failed. The other operations look
 * the client up by address, so they work only between connect and that disconnect, and their
 * results arrive later through mGattCallback. initialize must succeed before connect opens
 * anything.
 */
package io.drarino.hubby.internal;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The GATT side of the hub SDK, bound by BlueToothAdapter: one BluetoothGatt per device address.
 * Each operation returns 1 when it started, 0 when Android refused it and -1 when the address has
 * no connection; its completion goes back to BlueToothAdapter's device* callbacks.
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "HubbyJava";
    /**
     * The descriptor that setCharacteristicNotification writes to switch the device's
     * notifications or indications on or off.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Null until initialize succeeds; connect refuses to run while it is null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Filled by connect, and emptied by cancelConnect and by the disconnect callback.
     */
    private final Map<String, BluetoothGatt> mGatts = new ConcurrentHashMap<>();
    /**
     * Addresses whose connection succeeded; on a disconnect this set tells a lost link apart from
     * a failed attempt.
     */
    private final Set<String> mConnected = ConcurrentHashMap.newKeySet();
    /** Addresses whose link dropped without being asked to: the device restarted or left. */
    private final Set<String> mDropped = ConcurrentHashMap.newKeySet();
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public boolean initialize() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            final String address = gatt.getDevice().getAddress();
            final BlueToothAdapter adapter = BlueToothAdapter.getInstance();
            // A connected state reported with a failure status matches neither branch and is not
            // passed on.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                mConnected.add(address);
                adapter.deviceConnected(address, true);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Once the client is closed and removed, later operations on this address return
                // -1 until connect is called again.
                gatt.close();
                mGatts.remove(address);
                // An address that had connected reports a disconnect, marked as dropped when the
                // status is not success; one that never connected reports a failed connection.
                if (mConnected.remove(address)) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        mDropped.add(address);
                    }
                    adapter.deviceDisconnected(address, true, status);
                } else {
                    adapter.deviceConnected(address, false);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The adapter is told even when discovery failed, since status is not checked.
            BlueToothAdapter.getInstance().deviceServicesDiscovered(gatt.getDevice().getAddress());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BlueToothAdapter.getInstance().deviceDataAvailable(gatt.getDevice().getAddress(), characteristic.getUuid(),
                    characteristic.getValue(), false, status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BlueToothAdapter.getInstance().deviceDataAvailable(gatt.getDevice().getAddress(), characteristic.getUuid(),
                    characteristic.getValue(), true, true);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BlueToothAdapter.getInstance().deviceDataWritten(gatt.getDevice().getAddress(), characteristic.getUuid(),
                    status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Reports the UUID of the descriptor's characteristic, the same one given to
            // setCharacteristicNotification.
            BlueToothAdapter.getInstance().deviceSetNotifyFinished(gatt.getDevice().getAddress(), descriptor.getCharacteristic().getUuid(),
                    status == BluetoothGatt.GATT_SUCCESS);
        }
    };

    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothLeService::connect(" + address + "): not initialized");
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect is false, so this is a direct attempt. A non-null result only means the
        // attempt began; its outcome comes through onConnectionStateChange.
        final BluetoothGatt gatt = device.connectGatt(this, false, mGattCallback);
        if (gatt == null) {
            return false;
        }
        // Stored right away, so cancelConnect and disconnect can reach a connection that is still
        // being set up.
        mGatts.put(address, gatt);
        return true;
    }

    public int cancelConnect(final String address) {
        final BluetoothGatt gatt = mGatts.remove(address);
        if (gatt == null) {
            return -1;
        }
        gatt.disconnect();
        gatt.close();
        return 1;
    }

    public int discoverServices(final String address) {
        final BluetoothGatt gatt = mGatts.get(address);
        if (gatt == null) {
            return -1;
        }
        return gatt.discoverServices() ? 1 : 0;
    }

    public int disconnect(final String address) {
        final BluetoothGatt gatt = mGatts.get(address);
        if (gatt == null) {
            return -1;
        }
        // Clears any earlier drop mark, so rebootDetected reports only drops after this call; the
        // client stays in mGatts until the disconnect callback closes it.
        mDropped.remove(address);
        gatt.disconnect();
        return 1;
    }

    public int readCharacteristic(final String address, final BluetoothGattCharacteristic characteristic) {
        final BluetoothGatt gatt = mGatts.get(address);
        if (gatt == null) {
            return -1;
        }
        return gatt.readCharacteristic(characteristic) ? 1 : 0;
    }

    public int writeCharacteristic(final String address, final BluetoothGattCharacteristic characteristic, final byte[] value) {
        final BluetoothGatt gatt = mGatts.get(address);
        if (gatt == null) {
            return -1;
        }
        // The value is stored on the characteristic before the write starts; completion comes
        // through onCharacteristicWrite.
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic) ? 1 : 0;
    }

    public int setCharacteristicNotification(final String address, final BluetoothGattCharacteristic characteristic,
                                             final boolean enabled) {
        final BluetoothGatt gatt = mGatts.get(address);
        if (gatt == null) {
            return -1;
        }
        // Turns on local delivery first; the descriptor write below asks the device itself to
        // send.
        if (!gatt.setCharacteristicNotification(characteristic, enabled)) {
            return 0;
        }
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (!enabled) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        return gatt.writeDescriptor(descriptor) ? 1 : 0;
    }

    public List<BluetoothGattService> getSupportedGattServices(final String address) {
        final BluetoothGatt gatt = mGatts.get(address);
        // Null when the address has no client; otherwise the services that client has discovered.
        return gatt == null ? null : gatt.getServices();
    }

    public boolean rebootDetected(final String address) {
        // Reading consumes the mark: true once after an unrequested drop, then false until the
        // next one.
        return mDropped.remove(address);
    }
}
