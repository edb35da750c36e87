/*
 * Bridges Android Bluetooth Low Energy to a native layer. It runs a repeating scan, parses
 * advertisements, and tracks each connected device's GATT characteristics under integer attribute
 * ids. It forwards connect, disconnect, discovery, read, write and notification events to native
 * callbacks. Results from the bound BluetoothLeService arrive through the public device* methods,
 * and each of them hands its work to one single-thread executor, so native callbacks run one at a
 * time in arrival order. The private synchronized request methods turn an address and attribute id
 * back into a characteristic and ask the service to act, mostly returning an int status where 1
 * means started. Writes go through a FIFO queue whose head is the write in flight, and each
 * completion or disconnect starts the next; start() must run before startScan because it creates
 * the scan thread.
 */
package io.drarino.hubby.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlueToothAdapter {
    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;
    /**
     * Devices whose advertisement the native side accepted, keyed by address; the first device
     * object seen for an address is kept. Written only inside ScanCallbackHandler, which runs on
     * mThreadPool's single thread.
     */
    private Map<String, BluetoothDevice> mDevices = new HashMap<>();
    /**
     * Null until onServiceConnected stores the bound service, and null again after
     * onServiceDisconnected. connect, cancelConnect, discoverServices, setNotify, read, write and
     * disconnect check it first and return their not-connected result.
     */
    private BluetoothLeService mBluetoothLeService = null;
    /**
     * Per-address attribute tables, built by findKibanCharacteristics when services are discovered
     * and dropped in deviceDisconnected. read, write and setNotify return -2 for an address
     * missing here.
     */
    private Map<String, GattContainer> mDeviceGattCharacteristics = new ConcurrentHashMap<>();
    /**
     * While an address is in this set, findKibanCharacteristics sends no nativeOnDiscovery calls
     * for it. deviceServicesDiscovered instead removes the address and reports the connection as
     * complete.
     */
    private Set<String> mConnectedAddressesWaitingForDiscovery = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * One worker thread, so every task submitted here runs after the previous one finishes, in
     * submission order; this keeps native callbacks from overlapping.
     */
    private final ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    /**
     * This maps "address:characteristicUUID" to the attribute id awaiting a notification-enable
     * completion.
     */
    private Map<String, Integer> mSetNotifyWaiters = new ConcurrentHashMap<>();
    /**
     * Used only on Lollipop and newer. mScanFilters stays null in this code, and a null filter
     * list makes startScan report every advertisement.
     */
    private BluetoothLeScanner mScanner;
    private ScanSettings mScanSettings;
    private ScanCallback mLeScannerCallback;
    private List<ScanFilter> mScanFilters;
    /**
     * True while a scan is running; read and flipped by scanRunnable on the scan handler thread.
     */
    private boolean mIsScanning = false;
    /**
     * Whether the scan cycle should continue. It is atomic because startScan and stopScan set it
     * from the caller's thread while scanRunnable and ScanCallbackHandler read it on other
     * threads.
     */
    private AtomicBoolean mKeepScanning = new AtomicBoolean(false);
    /**
     * FIFO of pending writes, guarded by its own monitor. The head is the write already handed to
     * the service and awaiting completion; the rest wait their turn.
     */
    private LinkedList<WriteContainer> mOutstandingWrites = new LinkedList<>();

    /**
     * Assigned at the end of the constructor, so getInstance returns null before the first adapter
     * is built and the latest one afterwards.
     */
    private static BlueToothAdapter sInstance;

    private static final String TAG = "HubbyJava";

    private static native void nativeInit(final BlueToothAdapter adapter);
    private static native void nativeDeviceConnected(final String address, final boolean status);
    private static native void nativeOnDisconnect(final String address, final boolean finished, final int reasonCode);
    private static native void nativeOnWrite(final String address, final int attribute, final boolean success);
    private static native void nativeOnDiscovery(final String address, final int attribute, final int btPropertyFlags, boolean finished);
    private static native void nativeOnRead(final String address, final int attribute, final byte[] data, final boolean success);
    private static native void nativeOnNotification(final String address, final int attribute, final byte[] data);
    private static native boolean nativeNewScanRecord(final String address, final int rssi, final byte[] scanRecord);
    private static native void nativeOnBluetoothStateChange(final boolean isOn);
    private static native void nativeOnSetNotify(final String address, final int attribute, final boolean success);
    /**
     * The code treats -1 from these lookups as not recognized and any other result as the
     * attribute id for the uppercase UUID string passed in.
     */
    private static native int nativeIsKibanId(final String uuid);
    private static native int nativeIsOtaId(final String uuid);

    private static final boolean sDiscoverAfterConnect = false;

    public static BlueToothAdapter getInstance() {
        return sInstance;
    }

    /**
     * Binding the GATT service completes asynchronously, so mBluetoothLeService is still null when
     * the constructor returns. Until onServiceConnected runs, the request methods fail with -1 or
     * false.
     */
    public BlueToothAdapter(final Context context) {
        mContext = context;
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        final Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        mContext.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Below Lollipop, mScanner and mLeScannerCallback stay null, and scanRunnable uses the
        // older startLeScan API with mLeScanCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScanner = mBluetoothAdapter.getBluetoothLeScanner();

            // The match-count and match-mode builder options exist only from Marshmallow. Older
            // devices get low-latency mode with a zero report delay, so each result still arrives
            // through onScanResult rather than in batches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mScanSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0)
                        .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                        .build();
            } else {
                mScanSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0)
                        .build();
            }

            // Each callback only queues a ScanCallbackHandler on mThreadPool, so parsing and
            // native calls run off the callback thread and in arrival order.
            mLeScannerCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);

                    mThreadPool.submit(new ScanCallbackHandler(result.getDevice(), result.getRssi(),
                            result.getScanRecord().getBytes()));
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);

                    // Batch results are split so each one is parsed as its own task, in list
                    // order.
                    for(ScanResult result :  results) {
                        mThreadPool.submit(new ScanCallbackHandler(result.getDevice(), result.getRssi(),
                                result.getScanRecord().getBytes()));
                    }
                }

                @Override
                public void onScanFailed(int i) {
                    super.onScanFailed(i);
                    // Failures are only logged; the scan cycle keeps running on its timer.
                    Log.i(TAG, "ScanCallback::onScanFailed(" + i + ")");
                }
            };
        }

        // nativeInit runs before sInstance is assigned, so getInstance still returns the previous
        // value during that call.
        nativeInit(this);
        sInstance = this;
    }

    /**
     * Created in start(); scanRunnable reposts itself on mScanHandler, so the whole scan cycle
     * runs on this thread.
     */
    private HandlerThread mScannerThread;
    private Handler mScanHandler;

    /**
     * Stores the service obtained from the binder. If initialize() fails, the failure is only
     * logged and the service reference is kept.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            Log.d(TAG, "BlueToothAdapter::onServiceConnected()");
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "BlueToothAdapter::onServiceDisconnected()");
            // Requests made after this return their not-connected result until the service binds
            // again.
            mBluetoothLeService = null;
        }
    };

    /**
     * Pre-Lollipop scan callback; like the newer one, it only queues parsing on mThreadPool.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     final byte[] scanRecord) {
                    mThreadPool.submit(new ScanCallbackHandler(device, rssi, scanRecord));
                }
            };

    /**
     * Must be called before startScan, since it creates mScanHandler. It also starts listening for
     * adapter power changes.
     */
    public void start() {
        mScannerThread = new HandlerThread("HubbyScanner");
        mScannerThread.start();
        mScanHandler = new Handler(mScannerThread.getLooper());

        final IntentFilter filter =
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothStateUpdateReceiver, filter);
    }

    /**
     * Quitting the looper discards any scanRunnable still posted, so the scan cycle stops
     * repeating.
     */
    public void stop() {
        mContext.unregisterReceiver(mBluetoothStateUpdateReceiver);
        mScannerThread.quit();
    }

    /**
     * Only the final OFF and ON states reach native code. Transitional states, and a missing extra
     * (read as -1), are ignored.
     */
    private final BroadcastReceiver mBluetoothStateUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "bluetoothStateUpdateReceiver::action: " + action + " extras: " + intent);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (BluetoothAdapter.STATE_OFF == state) {
                    nativeOnBluetoothStateChange(false);
                } else if (BluetoothAdapter.STATE_ON == state) {
                    nativeOnBluetoothStateChange(true);
                }
            }
        }
    };

    /**
     * Queues the connection result so it reaches native code after any event submitted earlier.
     * The monitor on this adapter keeps it from running while a synchronized request method is
     * mid-call.
     */
    public void deviceConnected(final String address, final boolean status) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (BlueToothAdapter.this) {
                    nativeDeviceConnected(address, status);
                }
            }
        });
    }

    /**
     * Purges the device's queued writes and restarts the queue if the purged head was in flight.
     * It then forgets the device's attribute table and tells native code. The two synchronized
     * blocks run one after the other, never nested.
     */
    public void deviceDisconnected(final String address, final boolean finished, final int reasonCode) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (mOutstandingWrites) {
                    List<WriteContainer> removeCandidates = new ArrayList<WriteContainer>();

                    boolean wasActiveWrite = false;
                    // The head is the write already handed to the service. If it belongs to this
                    // device it is purged below, and the next write has to be started here.
                    WriteContainer writeContainer = mOutstandingWrites.peek();
                    if (null != writeContainer) {
                        if (address.equals(writeContainer.mAddress)) {
                            wasActiveWrite = true;
                            Log.i(TAG, "deviceDisconnected " + address + " was active write");
                        }
                    }

                    // Matches are gathered first and removed afterwards, so the list is not
                    // modified while it is being iterated.
                    for (WriteContainer currWriteContainer : mOutstandingWrites) {
                        if (currWriteContainer.mAddress.equals(address)) {
                            Log.i(TAG, "deviceDisconnected " + address + " still had entry in outstanding writes " +
                                    currWriteContainer.mGattCharacteristic.getUuid());
                            removeCandidates.add(currWriteContainer);
                        }
                    }

                    if (!removeCandidates.isEmpty()) {
                        Log.i(TAG, "deviceDisconnected " + address + " removing " + removeCandidates.size() + " entries");
                        mOutstandingWrites.removeAll(removeCandidates);
                    }

                    // write the next attribute if there's something queued up
                    if (!mOutstandingWrites.isEmpty() && wasActiveWrite) {
                        Log.d(TAG, "deviceDisconnected address " + address + " waiting queue not empty " +
                                mOutstandingWrites.size());
                        writeContainer = mOutstandingWrites.peek();
                        final int writeRes = mBluetoothLeService.writeCharacteristic(writeContainer.mAddress,
                                writeContainer.mGattCharacteristic, writeContainer.mValue);
                        // A start failure is reported through deviceDataWritten as a failed write.
                        // That call runs later on the executor, pops this entry and tries the one
                        // after it.
                        if (writeRes != 1) {
                            Log.d(TAG, "deviceDisconnected address " + writeContainer.mAddress +
                                    " gatt char " + writeContainer.mGattCharacteristic.getUuid() +
                                    " value " + writeContainer.mValue + " error writing char " + writeRes);
                            deviceDataWritten(writeContainer.mAddress,
                                    writeContainer.mGattCharacteristic.getUuid(), false);
                        }
                    }
                }

                synchronized (BlueToothAdapter.this) {
                    // With the table removed, later read, write and setNotify calls for this
                    // address return -2 until services are discovered again.
                    mDeviceGattCharacteristics.remove(address);
                    nativeOnDisconnect(address, finished, reasonCode);
                }
            }
        });
    }

    /**
     * Rebuilds the device's attribute table from the service's discovered services. For an address
     * waiting in mConnectedAddressesWaitingForDiscovery, the connection is reported only now,
     * after the table exists.
     */
    public void deviceServicesDiscovered(final String address) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (BlueToothAdapter.this) {
                    final List<BluetoothGattService> gattServices =
                            mBluetoothLeService.getSupportedGattServices(address);
                    findKibanCharacteristics(gattServices, address);
                    if (mConnectedAddressesWaitingForDiscovery.contains(address)) {
                        Log.i(TAG, "services discovered after connect for address " + address);
                        mConnectedAddressesWaitingForDiscovery.remove(address);
                        nativeDeviceConnected(address, true);
                    }
                }
            }
        });
    }

    /**
     * Translates the characteristic UUID back to its attribute id through the table built at
     * discovery. Notifications carry no success flag, while read results pass isSuccess through.
     */
    public void deviceDataAvailable(final String address, final UUID gattUUID, final byte[] rawData,
                                    final boolean isNotification, final boolean isSuccess) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (BlueToothAdapter.this) {
                    // If the same characteristic UUID appears in two services, this map holds the
                    // attribute id recorded last.
                    final int attribute = mDeviceGattCharacteristics.get(address).mGattCharacteristicToAttribute.get(gattUUID);
                    Log.d(TAG, "DataAvailable - address: " + address + " gatt char " +
                            gattUUID + " data length " + rawData.length + " notification " + isNotification);
                    if (isNotification) {
                        nativeOnNotification(address, attribute, rawData);
                    } else {
                        nativeOnRead(address, attribute, rawData, isSuccess);
                    }
                }
            }
        });
    }

    /**
     * Pops the completed head of the write queue and starts the next queued write. It then reports
     * this completion to native code under its attribute id.
     */
    public void deviceDataWritten(final String address, final UUID gattUUID, final boolean isSuccess) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {

                synchronized (mOutstandingWrites) {
                    mOutstandingWrites.remove();

                    // write the next attribute if there's something queued up
                    if (!mOutstandingWrites.isEmpty()) {
                        Log.d(TAG, "DataWritten - address: " + address + " gatt char " +
                                gattUUID + " waiting queue not empty " + mOutstandingWrites.size());
                        // Example: with queue [W1, W2, W3], W1 completes and is popped, W2 is
                        // started, and W3 keeps waiting for W2's completion.
                        final WriteContainer writeContainer = mOutstandingWrites.peek();
                        final int writeRes = mBluetoothLeService.writeCharacteristic(writeContainer.mAddress,
                                writeContainer.mGattCharacteristic, writeContainer.mValue);
                        // If W2 fails to start, a failure completion is queued for it, so a later
                        // run of this method pops W2 and starts W3.
                        if (writeRes != 1) {
                            Log.d(TAG, "DataWritten - address: " +
                                    writeContainer.mAddress + " gatt char " + writeContainer.mGattCharacteristic.getUuid() +
                                    " value " + writeContainer.mValue + " error writing char " + writeRes);
                            deviceDataWritten(writeContainer.mAddress,
                                    writeContainer.mGattCharacteristic.getUuid(), false);
                        }
                    }
                }

                // Runs after the queue lock is released, so the two monitors are never held
                // together here.
                synchronized (BlueToothAdapter.this) {
                    Log.d(TAG, "DataWritten - address: " + address + " gatt char " + gattUUID);
                    final int attribute = mDeviceGattCharacteristics.get(address).mGattCharacteristicToAttribute.get(gattUUID);
                    nativeOnWrite(address, attribute, isSuccess);
                }
            }
        });
    }

    /**
     * Matches the completion to the attribute recorded by setNotify, reports it, and clears the
     * entry. A repeat completion for the same key therefore only logs an error.
     */
    public void deviceSetNotifyFinished(final String address, final UUID gattUUID, final boolean isSuccess) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (BlueToothAdapter.this) {
                    Log.d(TAG, "setNotifyFinished - address: " + address + " gatt char " + gattUUID + " success: " + isSuccess);
                    // UUID.toString gives the same text that string concatenation produced in
                    // setNotify, so the keys match.
                    String key = address + ":" + gattUUID.toString();
                    int attribute;
                    if (mSetNotifyWaiters.containsKey(key)) {
                        attribute = mSetNotifyWaiters.get(key);
                        nativeOnSetNotify(address, attribute, isSuccess);
                        mSetNotifyWaiters.remove(key);
                    } else {
                        Log.e(TAG, "setNotifyFinished - address: " + address + " gatt char " + gattUUID + " not found in map!!!!");
                    }
                }
            }
        });
    }

    /**
     * Walks the advertisement's length-type-data fields and hands each manufacturer-specific field
     * to native code. If native code accepts the field, the device is remembered in mDevices.
     */
    class ScanCallbackHandler implements Runnable {
        private final BluetoothDevice mDevice;
        private final int mRssi;
        private final byte[] mScanRecord;

        public ScanCallbackHandler(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            mDevice = device;
            mRssi = rssi;
            mScanRecord = scanRecord;
        }

        @Override
        public void run() {
            if (!mKeepScanning.get()) {
                Log.i(TAG, "ScanCallbackHandler::run(): but scan stopped");
            }

            int i = 0;
            while (i < mScanRecord.length) {
                // The length byte counts the type byte plus the data and is read unsigned so
                // values above 127 stay positive. A zero length marks padding at the end of the
                // record.
                int fieldLength = mScanRecord[i++] & 0xff;
                if (fieldLength == 0) {
                    break;
                }
                // Stops at a field that would run past the end of the record, so the copy below
                // stays within the array.
                if (fieldLength > mScanRecord.length - i) {
                    break;
                }
                // The type byte is sign-extended, so 0xFF arrives as -1; the case label casts 0xff
                // to byte to match it.
                int fieldType = mScanRecord[i++];
                if (fieldType == 0) {
                    break;
                }
                switch (fieldType) {
                    case (byte) 0xff:
                        // Copies the data after the type byte. Example: for record 02 01 06 05 FF
                        // a b c d, the first field (length 2, type 01) is skipped. Length 5 and
                        // type FF then leave i at 5, and bytes 5 to 8 (a b c d) are copied.
                        byte[] manufacturerData = Arrays.copyOfRange(mScanRecord, i, i + fieldLength - 1);
                        if(nativeNewScanRecord(mDevice.getAddress(), mRssi, manufacturerData)) {
                            // The first device object seen for an address stays in the map.
                            if(!mDevices.containsKey(mDevice.getAddress())) {
                                mDevices.put(mDevice.getAddress(), mDevice);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Skips the data bytes; the type byte was already consumed, hence the minus one.
                // In the example above, i moves from 5 to 9 and the loop ends.
                i += fieldLength - 1;
            }
        }
    }

    /**
     * Records, keyed by attribute id, every characteristic whose UUID native code recognizes,
     * inside services it recognizes. A null service list returns before any table is created.
     */
    private void findKibanCharacteristics(final List<BluetoothGattService> gattServices,
                                          final String address) {
        if (null == gattServices) {
            return;
        }
        // An existing table for the address is extended, not replaced, so a second discovery adds
        // to the same maps.
        if (!mDeviceGattCharacteristics.containsKey(address)) {
            mDeviceGattCharacteristics.put(address, new GattContainer());
        }
        for (BluetoothGattService gattService : gattServices) {
            // UUIDs are uppercased before lookup, so the native lookups always receive the
            // uppercase form.
            String serviceUUID = gattService.getUuid().toString().toUpperCase();
            Log.d(TAG, "Service uuid: " + serviceUUID);
            // A service is kept if either lookup recognizes it; only -1 from both skips all of its
            // characteristics.
            if ((-1 == nativeIsKibanId(serviceUUID)) &&
                (-1 == nativeIsOtaId(serviceUUID))) {
                    continue;
            }
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                String gattCharacteristicUUID = gattCharacteristic.getUuid().toString().toUpperCase();
                Log.d(TAG, "Characteristic uuid: " + gattCharacteristicUUID);
                // The first lookup wins when a UUID would match both.
                int attributeId = nativeIsKibanId(gattCharacteristicUUID);
                if (-1 == attributeId) {
                    attributeId = nativeIsOtaId(gattCharacteristicUUID);
                }
                if (-1 == attributeId) {
                    continue;
                }
                // A second characteristic with an id already in mAttributes starts a collision
                // list seeded with the first one. Example: three characteristics mapping to id 5
                // leave the first in mAttributes and all three, in discovery order, in
                // mAttributesCollisions under 5. read, write and setNotify then use the list.
                if (mDeviceGattCharacteristics.get(address).mAttributes.containsKey(attributeId)) {
                    Log.i(TAG, "attributeId " + attributeId + " collision, storing in a list...");
                    if (!mDeviceGattCharacteristics.get(address).mAttributesCollisions.containsKey(attributeId)) {
                        mDeviceGattCharacteristics.get(address).mAttributesCollisions.put(attributeId, new ArrayList<>());
                        mDeviceGattCharacteristics.get(address).mAttributesCollisions.get(attributeId).add(mDeviceGattCharacteristics.get(address).mAttributes.get(attributeId));
                    }
                    mDeviceGattCharacteristics.get(address).mAttributesCollisions.get(attributeId).add(
                            new CharacteristicContainer(gattService.getUuid(),
                                    gattCharacteristic.getUuid(), gattCharacteristic));
                } else {
                    mDeviceGattCharacteristics.get(address).mAttributes.put(
                            attributeId,
                            new CharacteristicContainer(gattService.getUuid(),
                                    gattCharacteristic.getUuid(), gattCharacteristic));
                }
                mDeviceGattCharacteristics.get(address).mGattCharacteristicToAttribute.
                        put(gattCharacteristic.getUuid(), attributeId);
                Log.d(TAG, "findKibanCharacteristics(" + address + "): found attribute " + attributeId +
                        " gattCharacteristic " + gattCharacteristic.getProperties());

                // Each characteristic is reported with finished=false and its flags translated by
                // convertToCharacteristicProperty. Addresses in
                // mConnectedAddressesWaitingForDiscovery get no per-characteristic reports.
                if (!mConnectedAddressesWaitingForDiscovery.contains(address)) {
                    Log.d(TAG, "findKibanCharacteristics(): discovery triggered outside us");
                    nativeOnDiscovery(address, attributeId,
                            convertToCharacteristicProperty(gattCharacteristic.getProperties()), false);
                } else {
                    Log.d(TAG, "findKibanCharacteristics(): discovery triggered by us");
                }
            }
        }

        // A final call with attribute 0, flags 0 and finished=true closes the discovery report.
        if (!mConnectedAddressesWaitingForDiscovery.contains(address)) {
            nativeOnDiscovery(address, 0, 0, true);
        }
    }

    /**
     * Per-device lookup tables: attribute id to characteristic, characteristic UUID back to
     * attribute id, and, for ids shared by several characteristics, the full list.
     */
    class GattContainer {
        public ConcurrentHashMap<Integer, CharacteristicContainer> mAttributes;
        public ConcurrentHashMap<UUID, Integer> mGattCharacteristicToAttribute;
        public ConcurrentHashMap<Integer, List<CharacteristicContainer>> mAttributesCollisions;

        public GattContainer() {
            mAttributes = new ConcurrentHashMap<>();
            mGattCharacteristicToAttribute = new ConcurrentHashMap<>();
            mAttributesCollisions = new ConcurrentHashMap<>();
        }
    }

    /**
     * mCharacteristicProps snapshots the property flags at discovery. read and write test this
     * snapshot, while setNotify calls getProperties() again.
     */
    class CharacteristicContainer {
        public final BluetoothGattCharacteristic mGattCharacteristic;
        public final UUID mServiceUUID;
        public final UUID mCharacteristicUUID;
        public final int mCharacteristicProps;

        public CharacteristicContainer(final UUID serviceUUID, final UUID characteristicUUID, final BluetoothGattCharacteristic gattCharacteristic) {
            mGattCharacteristic = gattCharacteristic;
            mServiceUUID = serviceUUID;
            mCharacteristicUUID = characteristicUUID;
            mCharacteristicProps = gattCharacteristic.getProperties();
        }
    }

    /**
     * Alternates between starting and stopping the scan on each run and reposts itself, so scans
     * last SCAN_INTERVAL_MS with STOP_SCAN_INTERVAL_MS gaps between them. Example: run 1 starts,
     * flips mIsScanning to true and reposts after 6000 ms; run 2 stops, flips to false and reposts
     * after 100 ms.
     */
    private Runnable scanRunnable = new Runnable() {

        private static final int SCAN_INTERVAL_MS = 6000;
        private static final int STOP_SCAN_INTERVAL_MS = 100;

        @Override
        public void run() {
            if (!mKeepScanning.get()) {
                Log.i(TAG, "scanRunnable:run(): but scanning stopped, make sure we stop the scan");
                // Forcing true makes the branch below stop the scan. The flag then flips to false,
                // and with mKeepScanning clear nothing is reposted.
                mIsScanning = true;
            }
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Log.i(TAG, "pre lollipop BLE scan");
                    //noinspection deprecation
                    if (mIsScanning) {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    } else {
                        if (!mBluetoothAdapter.startLeScan(mLeScanCallback)) {
                            Log.e(TAG, "scanRunnable: error starting le scan!!!");
                        }
                    }
                } else {
                    Log.i(TAG, "post lollipop BLE scanner " + mScanner);
                    // Fetched again when null, since getBluetoothLeScanner gives null while
                    // Bluetooth is off.
                    if (mScanner == null) {
                        mScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    }
                    if (mScanner != null) {
                        if (mIsScanning) {
                            mScanner.stopScan(mLeScannerCallback);
                        } else {
                            mScanner.startScan(mScanFilters, mScanSettings, mLeScannerCallback);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, and mIsScanning still flips below, so the
                // cycle keeps alternating on its timer.
                Log.e(TAG, "scanRunnable: exception encountered " + e);
            }

            mIsScanning = !mIsScanning;
            Log.d(TAG, "scanRunnable - " + (mIsScanning ? "scanning" : "stop scanning"));
            if (mKeepScanning.get()) {
                // Checked again after the work, so a stopScan during this run ends the cycle here.
                mScanHandler.postDelayed(this, mIsScanning ? SCAN_INTERVAL_MS : STOP_SCAN_INTERVAL_MS);
            }
        }
    };

    /**
     * Does nothing if scanning is already requested. Otherwise it removes any queued run before
     * posting one, so only one cycle is in flight. Requires start() to have created mScanHandler.
     */
    private void startScan() {
        if (!mKeepScanning.get()) {
            Log.i(TAG, "startScan()");
            mKeepScanning.set(true);
            mScanHandler.removeCallbacks(scanRunnable);
            mScanHandler.post(scanRunnable);
        }
    }

    /**
     * Clears the flag so the cycle stops reposting, and stops the active scan directly instead of
     * waiting for scanRunnable. On Lollipop and newer it skips the call while Bluetooth is
     * disabled.
     */
    @SuppressWarnings("deprecation")
    private void stopScan() {
        if (mKeepScanning.get()) {
            Log.i(TAG, "stopScan()");
            mKeepScanning.set(false);
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                } else {
                    if (mScanner != null && mBluetoothAdapter.isEnabled()) {
                        mScanner.stopScan(mLeScannerCallback);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "stopScan(): exception ", e);
            }
        }
    }

    /**
     * Returns false when the service is not bound yet; otherwise returns the service's result.
     */
    private synchronized boolean connect(final String address) {
        if (mBluetoothLeService != null) {
            return mBluetoothLeService.connect(address);
        } else {
            Log.w(TAG, "BlueToothAdapter::connect(" + address + "): bluetooth service not connected yet...");
        }
        return false;
    }

    /**
     * Returns -1 when the service is not bound yet; otherwise returns the service's code.
     */
    private synchronized int cancelConnect(final String address) {
        if (null != mBluetoothLeService) {
            return mBluetoothLeService.cancelConnect(address);
        } else {
            Log.w(TAG, "BlueToothAdapter::cancelConnect(" + address + "): bluetooth service not connected yet...");
        }
        return -1;
    }

    /**
     * Returns -1 when the service is not bound yet; otherwise returns the service's code.
     */
    private synchronized int discoverServices(final String address) {
        if (mBluetoothLeService != null) {
            return mBluetoothLeService.discoverServices(address);
        } else {
            Log.i(TAG, "BlueToothAdapter::discoverServices(" + address + "): bluetooth service not connected yet...");
        }
        return -1;
    }

    /**
     * Enables notifications for the characteristic behind an attribute id and records address:UUID
     * in mSetNotifyWaiters so deviceSetNotifyFinished can report the outcome. Returns -2 for an
     * unknown address and -1 when the service is not bound or the id is unknown. Otherwise it
     * returns the service's result, or 1 when a single characteristic has nothing to subscribe to.
     */
    private synchronized int setNotify(final String address, final int attribute) {
        int res = -1;
        if (mBluetoothLeService != null) {
            if (mDeviceGattCharacteristics.containsKey(address)) {
                GattContainer gattContainer = mDeviceGattCharacteristics.get(address);
                // For a shared id every listed characteristic is handled: those with notify or
                // indicate are subscribed, each with its own waiter, and the rest are reported
                // done at once. res keeps the result of the last subscription attempted.
                if (gattContainer.mAttributesCollisions.containsKey(attribute)) {
                    List<CharacteristicContainer> characteristicsContainerList =
                            gattContainer.mAttributesCollisions.get(attribute);
                    for (CharacteristicContainer characteristicContainer: characteristicsContainerList) {
                        if (((characteristicContainer.mGattCharacteristic.getProperties() &
                                BluetoothGattCharacteristic.PROPERTY_NOTIFY) ==
                                BluetoothGattCharacteristic.PROPERTY_NOTIFY) ||
                            ((characteristicContainer.mGattCharacteristic.getProperties() &
                                BluetoothGattCharacteristic.PROPERTY_INDICATE) ==
                                BluetoothGattCharacteristic.PROPERTY_INDICATE)) {
                            // The pending key is the address plus the characteristic's UUID.
                            // deviceSetNotifyFinished rebuilds the same form of key to find which
                            // attribute the completion belongs to.
                            String assembledKey =
                                    address + ":" +
                                            characteristicContainer.mGattCharacteristic.getUuid();
                            // Stored before the request and removed if the request fails to start
                            // (any result but 1), so only started subscriptions leave a waiter.
                            mSetNotifyWaiters.put(assembledKey, attribute);
                            res = mBluetoothLeService.setCharacteristicNotification(address, characteristicContainer.mGattCharacteristic,
                                    true);
                            Log.i(TAG, "BlueToothAdapter::setNotify(" + address + ", " + attribute + "): for characteristic prop " +
                                    characteristicContainer.mGattCharacteristic.getProperties() + " res = " + res);
                            if (res != 1) {
                                mSetNotifyWaiters.remove(assembledKey);
                            }
                        } else {
                            // the characteristic supports neither notify nor indicate, so there is
                            // nothing to subscribe to; report success right away
                            Log.i(TAG, "setNotify(): ignoring for " + characteristicContainer.mGattCharacteristic.getUuid() +
                                    " props: " + characteristicContainer.mGattCharacteristic.getProperties());
                            nativeOnSetNotify(address, attribute, true);
                        }
                    }
                } else {
                    if (gattContainer.mAttributes.containsKey(attribute)) {
                        CharacteristicContainer characteristicContainer = gattContainer.mAttributes.get(attribute);
                    }
                    if (gattContainer.mAttributes.containsKey(attribute)) {
                        CharacteristicContainer characteristicContainer = gattContainer.mAttributes.get(attribute);
                        BluetoothGattCharacteristic gattCharacteristic = characteristicContainer.mGattCharacteristic;
                        if (((gattCharacteristic.getProperties() &
                                BluetoothGattCharacteristic.PROPERTY_NOTIFY) ==
                                BluetoothGattCharacteristic.PROPERTY_NOTIFY) ||
                                ((gattCharacteristic.getProperties() &
                                        BluetoothGattCharacteristic.PROPERTY_INDICATE) ==
                                        BluetoothGattCharacteristic.PROPERTY_INDICATE)) {
                            String assembledKey =
                                    address + ":" +
                                            gattCharacteristic.getUuid();
                            mSetNotifyWaiters.put(assembledKey, attribute);
                            res = mBluetoothLeService.setCharacteristicNotification(address, gattCharacteristic, true);
                            if (res != 1) {
                                mSetNotifyWaiters.remove(assembledKey);
                            }

                        } else {
                            // the characteristic supports neither notify nor indicate, so there is
                            // nothing to subscribe to; report success right away
                            Log.i(TAG, "setNotify(): ignoring for " + gattCharacteristic.getUuid() +
                                    " props: " + gattCharacteristic.getProperties());
                            nativeOnSetNotify(address, attribute, true);
                            // Already reported as success, so the caller gets 1 as well.
                            res = 1;
                        }
                    } else {
                        Log.i(TAG, "BlueToothAdapter::setNotify(" + address + ", " + attribute + "): can't find kAttribute in gatt characteristics container");
                    }
                }
            } else {
                Log.i(TAG, "BlueToothAdapter::setNotify(" + address + ", " + attribute + "): can't find address in gatt characteristics map");
                // -2 separates an address with no discovered table from the other failures.
                return -2;
            }
        } else {
            Log.i(TAG, "BlueToothAdapter::setNotify(" + address + "): bluetooth service not connected yet...");
        }
        return res;
    }

    /**
     * For a shared id, picks the first listed characteristic with the read flag; otherwise uses
     * the single mapped characteristic without a flag check. Returns -2 for an unknown address, -1
     * when the service is not bound or nothing matches, and otherwise the service's code.
     */
    private synchronized int read(final String address, final int attribute) {
        if (mBluetoothLeService != null) {
            if (mDeviceGattCharacteristics.containsKey(address)) {
                GattContainer gattContainer = mDeviceGattCharacteristics.get(address);
                CharacteristicContainer characteristicContainer = null;
                if (gattContainer.mAttributesCollisions.containsKey(attribute)) {
                    List<CharacteristicContainer> characteristicsContainerList =
                            gattContainer.mAttributesCollisions.get(attribute);
                    for (CharacteristicContainer iterContainer: characteristicsContainerList) {
                        if ((iterContainer.mCharacteristicProps &
                                BluetoothGattCharacteristic.PROPERTY_READ) ==
                                BluetoothGattCharacteristic.PROPERTY_READ) {
                            characteristicContainer = iterContainer;
                            break;
                        }
                    }
                } else {
                    if (gattContainer.mAttributes.containsKey(attribute)) {
                        characteristicContainer = gattContainer.mAttributes.get(attribute);
                    }
                }
                if (characteristicContainer != null) {
                    Log.d(TAG, "BlueToothAdapter::read(" + address + ", " + attribute + "): starting read...");
                    return mBluetoothLeService.readCharacteristic(address,
                            characteristicContainer.mGattCharacteristic);
                }
                Log.i(TAG, "BlueToothAdapter::read(" + address + ", " + attribute + "): can't find kAttribute in gatt characteristics container");
            } else {
                Log.i(TAG, "BlueToothAdapter::read(" + address + ", " + attribute + "): can't find address in gatt characteristics map");
                return -2;
            }
        } else {
            Log.i(TAG, "BlueToothAdapter::read(" + address + ", " + attribute + "): bluetooth service not connected yet...");
        }
        return -1;
    }

    /**
     * Resolves the characteristic like read, but a shared id needs the write-with-response flag;
     * it then queues the write. Example: of three quick writes, the first finds the queue empty,
     * starts at once and returns the service's code. The next two are queued and return 1, and
     * each completion in deviceDataWritten starts the next.
     */
    private synchronized int write(final String address, final int attribute, final byte[] value) {
        if (mBluetoothLeService != null) {
            if (mDeviceGattCharacteristics.containsKey(address)) {
                GattContainer gattContainer = mDeviceGattCharacteristics.get(address);
                CharacteristicContainer characteristicContainer = null;
                if (gattContainer.mAttributesCollisions.containsKey(attribute)) {
                    List<CharacteristicContainer> characteristicsContainerList =
                            gattContainer.mAttributesCollisions.get(attribute);
                    for (CharacteristicContainer iterContainer : characteristicsContainerList) {
                        if ((iterContainer.mCharacteristicProps &
                                BluetoothGattCharacteristic.PROPERTY_WRITE) ==
                                BluetoothGattCharacteristic.PROPERTY_WRITE) {
                            characteristicContainer = iterContainer;
                            break;
                        }
                    }
                } else {
                    if (gattContainer.mAttributes.containsKey(attribute)) {
                        characteristicContainer = gattContainer.mAttributes.get(attribute);
                    }
                }
                if (characteristicContainer != null) {
                    synchronized (mOutstandingWrites) {
                        // if the queue is empty, we need to trigger a write
                        boolean needTrigger = mOutstandingWrites.isEmpty();
                        // Added before the start, so this entry is the head that its completion
                        // later pops.
                        mOutstandingWrites.add(new WriteContainer(address, characteristicContainer.mGattCharacteristic, value));
                        if (needTrigger) {
                            Log.d(TAG, "BlueToothAdapter::write(" + address + ", " + attribute + "): starting write...");
                            int res = mBluetoothLeService.writeCharacteristic(address,
                                    characteristicContainer.mGattCharacteristic, value);
                            if (res != 1) {
                                Log.d(TAG, "BlueToothAdapter::write(" + address + ", " + attribute + "): write failed " + res);
                                // A failed start pops the entry again, leaving the queue empty so
                                // the next write starts immediately.
                                mOutstandingWrites.remove();
                            }
                            return res;
                        } else {
                            Log.d(TAG, "BlueToothAdapter::write(" + address + ", " + attribute + "): delaying write for " +
                                    characteristicContainer.mGattCharacteristic.getUuid() + " list size " + mOutstandingWrites.size());
                            // 1 here only means the write was accepted into the queue; its outcome
                            // arrives later through nativeOnWrite.
                            return 1;
                        }
                    }
                }
                Log.i(TAG, "BlueToothAdapter::write(" + address + ", " + attribute + "): can't find kAttribute in gatt characteristics container");
            } else {
                Log.i(TAG, "BlueToothAdapter::write(" + address + ", " + attribute + "): can't find address in gatt characteristics map");
                return -2;
            }
        } else {
            Log.i(TAG, "BlueToothAdapter::write(" + address + ", " + attribute + "): bluetooth service not connected yet...");
        }
        return -1;
    }

    /**
     * Returns -1 when the service is not bound yet; otherwise returns the service's code.
     */
    private synchronized int disconnect(final String address) {
        if (mBluetoothLeService != null) {
            return mBluetoothLeService.disconnect(address);
        } else {
            Log.i(TAG, "BlueToothAdapter::disconnect(" + address + "): bluetooth service not connected yet...");
        }
        return -1;
    }

    /**
     * Returns true for every address without consulting any state.
     */
    private synchronized boolean unavailable(final String address) {
        return true;
    }

    /**
     * Passes the question straight to the service.
     */
    private synchronized boolean rebootDetected(final String address) {
        return mBluetoothLeService.rebootDetected(address);
    }

    /**
     * Copies eight Android property flags into a fixed bit layout: bit 0 broadcast, 1 read, 2
     * write without response, 3 write, 4 notify, 5 indicate, 6 signed write, 7 extended
     * properties. Other bits are dropped. Example: read plus notify gives 2 | 16 = 18.
     */
    private static int convertToCharacteristicProperty(final int gattProperty) {
        int characteristicProperty = 0;
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_BROADCAST) ==
                BluetoothGattCharacteristic.PROPERTY_BROADCAST) {
            characteristicProperty |= 1;
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_READ) ==
                BluetoothGattCharacteristic.PROPERTY_READ) {
            characteristicProperty |= (1 << 1);
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) ==
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
            characteristicProperty |= (1 << 2);
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_WRITE) ==
                BluetoothGattCharacteristic.PROPERTY_WRITE) {
            characteristicProperty |= (1 << 3);
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_NOTIFY) ==
                BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            characteristicProperty |= (1 << 4);
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_INDICATE) ==
                BluetoothGattCharacteristic.PROPERTY_INDICATE) {
            characteristicProperty |= (1 << 5);
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) ==
                BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) {
            characteristicProperty |= (1 << 6);
        }
        if ((gattProperty & BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS) ==
                BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS) {
            characteristicProperty |= (1 << 7);
        }
        return characteristicProperty;
    }

    /**
     * One queued write: the target device address, the characteristic and the bytes to send. The
     * array is stored as given, not copied.
     */
    class WriteContainer {
        public final String mAddress;
        public final BluetoothGattCharacteristic mGattCharacteristic;
        public final byte[] mValue;
        public WriteContainer(final String address, final BluetoothGattCharacteristic gattCharacteristic, final byte[] value) {
            mAddress = address;
            mGattCharacteristic = gattCharacteristic;
            mValue = value;
        }
    }
}
