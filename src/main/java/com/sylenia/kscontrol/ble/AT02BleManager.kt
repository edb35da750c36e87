/*
 * Connects to a Bluetooth LE grill thermometer through the Nordic BleManager, decodes the
 * thermometer's notifications and mirrors them into a CurrentState, which is sent to the cloud
 * socket and to the shared csFlow. On connect, the GATT callback does four things in order: it
 * caches a command characteristic and a stream characteristic, enables notifications on the
 * stream, queues a fixed set of start-up frames, and starts a request that repeats every 15 s on a
 * main-thread Handler. Each notification passes through AT2Framing.decodeFrame into ThermHandler.
 * ThermHandler copies cs's property map, writes the new keys, reassigns the map, emits cs and
 * sends the changed keys through ApiSocket. The setAlarm* methods queue command frames and then
 * update cloud and local state in the same way, while stopAlarms only queues a frame. All of them
 * rely on onDeviceReady having set mtomId and cs.
 */
package com.sylenia.kscontrol.ble

import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.UIReceiver
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.UpdateProperties
import com.sylenia.kscontrol.apis.smartcloud.socket.ApiSocket
import com.sylenia.kscontrol.products.ProductCollection
import java.util.Date
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Per-connection state lives in the instance: mtomId, cs, the two characteristics and the Handler.
 * The state flow lives in the companion, so every instance of this manager emits into the same
 * flow, and collectors tell devices apart only by the CurrentState they receive.
 */
class AT02BleManager(context: Context) : BleManager(context) {
    companion object {
        /**
         * isRequiredServiceSupported looks up the service and both characteristics by these three
         * UUIDs. WRITE_UUID is the characteristic every command frame in this class is written to.
         * STREAM_UUID is the one whose notifications feed ThermHandler.
         */
        val SERVICE_UUID: UUID = UUID.fromString("000CEE0-0000-1000-8000-00805F9B34FB")
        val WRITE_UUID: UUID = UUID.fromString("000CEE1-0000-1000-8000-00805F9B34FB")
        val STREAM_UUID: UUID = UUID.fromString("000CEE2-0000-1000-8000-00805F9B34FB")
        /**
         * Delay in milliseconds between the frames posted by scheduleInfoUpdates. The first repeat
         * fires 15 s after initialize, not at once; initialize sends its own copy of the same
         * frame during start-up.
         */
        private const val BATT_UPDATE_INTERVAL = 15000L
        /**
         * A meat type's position defines its wire code, which is index + 1, so BEEF is 1 and
         * HAMBURGER is 9. ProbeSetting decoding subtracts 1 from the code to look it up, and
         * setAlarmMeat adds 1 to indexOf, so reordering entries changes both what is sent and what
         * is read back. A code of 0 or below counts as no meat type. A code above 9 throws
         * IndexOutOfBoundsException at lookup.
         */
        val meatTypeArray =
            listOf("BEEF", "VEAL", "LAMB", "PORK", "TURKEY", "CHICKEN", "SAUSAGE", "FISH", "HAMBURGER")
        /**
         * Uses the same 1-based coding as meatTypeArray, so RARE is 1 and SMOKE is 6. Because
         * indexOf returns -1 for a missing name, setAlarmMeat sends 0 for a null or unknown
         * doneness.
         */
        val donenessArray =
            listOf("RARE", "MEDIUM_RARE", "MEDIUM", "MEDIUM_WELL", "WELL", "SMOKE")
        /**
         * Minimum gap in milliseconds between cloud pushes of temperature readings in
         * ThermHandler. Local csFlow emissions of those readings have no such limit.
         */
        private const val THROTTLE_MS = 10000
        /**
         * A MutableSharedFlow built with defaults has no replay and no buffer. emit suspends until
         * every current collector has taken the value, and when there are no collectors the value
         * is dropped. A collector that subscribes later sees only later emissions, never the last
         * state.
         */
        internal val _csFlow = MutableSharedFlow<CurrentState>()
        val csFlow: SharedFlow<CurrentState> = _csFlow

    }

    /**
     * The device's CurrentState, looked up by mtomId in onDeviceReady, and null until then. While
     * it is null, ThermHandler ignores every notification. Writers replace its propertyValuesMap
     * with an edited copy rather than changing the old map in place. The object emitted is this
     * same instance, so a collector that reads it later sees whatever map it holds at that moment.
     */
    var cs: CurrentState? = null
    /**
     * Cloud id derived from the device address in onDeviceReady. The setAlarm* methods and the
     * notification handling read it. Reading it before onDeviceReady has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mtomId: String
    /**
     * Filled in by isRequiredServiceSupported and set back to null on disconnect. Every
     * writeCharacteristic call in this class targets this field.
     */
    private var cmdCharacteristic: BluetoothGattCharacteristic? = null
    private var streamCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Main-looper Handler used only for the repeating request. Calling
     * removeCallbacksAndMessages(null) on it, on disconnect or service invalidation, is what stops
     * that loop.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The library calls this to get the callback object whose hooks drive the connection lifecycle
     * defined below.
     */
    override fun getGattCallback(): BleManagerGattCallback = AT02ManagerGattCallback()

    /**
     * Sends the library's internal log lines to Timber with their original priority.
     */
    override fun log(priority: Int, message: String) {
        Timber.log(priority, message)
    }

    /**
     * Posts a task that enqueues one frame and then calls this method again, so a single call
     * starts a loop that runs until the Handler's callbacks are removed. Calling it while a loop
     * is already running starts a second, independent loop that sends its own frame every 15 s.
     * initialize is the only caller here.
     */
    private fun scheduleInfoUpdates() {
        handler.postDelayed({
            Timber.d("Device Status: sent request")
            writeCharacteristic(
                cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA9.toByte(),
                    0x00.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()
            // The task re-arms itself rather than using a fixed-rate timer, so each frame is
            // scheduled 15 s after the previous task ran. How long the write itself takes has no
            // effect on this spacing.
            scheduleInfoUpdates()

        }, BATT_UPDATE_INTERVAL)
    }

    /**
     * Drops the requests still waiting in this manager's queue. It does not touch the Handler, so
     * the repeating request keeps being enqueued afterwards.
     */
    fun abort() {
        cancelQueue()
    }

    /**
     * Hooks the Nordic library calls on its own schedule: isRequiredServiceSupported after service
     * discovery, then initialize to queue setup requests, then onDeviceReady. onDeviceDisconnected
     * and onServicesInvalidated undo the setup.
     */
    private inner class AT02ManagerGattCallback : BleManagerGattCallback() {
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // If the service is absent, both fields keep whatever they held before, which is null
            // after a disconnect. If the service lacks one of the characteristics, that field is
            // set to null.
            val service = gatt.getService(SERVICE_UUID)
            if (service != null) {
                cmdCharacteristic = service.getCharacteristic(WRITE_UUID)
                streamCharacteristic = service.getCharacteristic(STREAM_UUID)
            }
            var writeCommand = false
            val cmdQ = cmdCharacteristic
            if (cmdQ != null) {
                // Checks whether the command characteristic advertises write-without-response. The
                // write type is then set to WRITE_TYPE_NO_RESPONSE, and later writes through this
                // characteristic use that type.
                writeCommand = cmdQ.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0
                cmdQ.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            }
            val targetProperties = streamCharacteristic?.properties ?: 0
            // targetSupported and writeCommand are used only in the debug log line that follows.
            val targetSupported = targetProperties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
            Timber.d("Supported $targetSupported $writeCommand $cmdCharacteristic")
            return true
        }

        override fun initialize() {
            // The atomic queue runs the notification enable as one unbroken unit. The library runs
            // queued requests one at a time in enqueue order, so every command frame queued below
            // is written only after notifications are enabled.
            beginAtomicRequestQueue()
                .add(enableNotifications(streamCharacteristic))
                .done {
                    log(Log.INFO, "Target initialized")
                }
                .enqueue()
            // Registers ThermHandler as the consumer of stream notifications. A new ThermHandler
            // is created on each initialize, so its throttle clock restarts with every connection.
            setNotificationCallback(streamCharacteristic)
                .with(ThermHandler())

            // Start-up frames go out in exactly this order, after the notification enable. Each is
            // built by AT2Framing.framePacket from an opcode byte followed by its argument bytes.
            // The 0xA9 frame queued further down is the same frame that scheduleInfoUpdates
            // repeats.
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA0.toByte(),
                    0x00.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA2.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA6.toByte(),
                    0x01.toByte(),
                    0xFF.toByte()
                )
            )
                .enqueue()
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xAF.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA9.toByte(),
                    0x00.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()
            // The five 0xA8 frames differ only in their second byte, 0 through 4. This is the same
            // numbering the rest of this class uses as probeId, where 0 is treated as the ambient
            // probe.
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA8.toByte(),
                    0x00.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue() //Ambient Probe
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA8.toByte(),
                    0x01.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue() //Probe 1
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA8.toByte(),
                    0x02.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue() //Probe 2
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA8.toByte(),
                    0x03.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()//Probe3
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA8.toByte(),
                    0x04.toByte(),
                    0x00.toByte()
                )
            )
                .enqueue()//probe4
            // Only this last frame has a done callback. Because requests run in order, the INFO
            // log line marks the point where the whole start-up sequence has been written.
            writeCharacteristic(cmdCharacteristic,
                AT2Framing.framePacket(
                    0xA1.toByte(),
                    0x00.toByte()
                )
            ).done {
                log(Log.INFO, "Initial sent")
            }.enqueue()
            // Starts the repeating request, with the first repeat 15 s from now. Both
            // onDeviceDisconnected and onServicesInvalidated remove it again.
            scheduleInfoUpdates()
        }


        /**
         * Runs after setup has finished. It builds the cloud id, loads the matching CurrentState
         * and asks ProductCollection to refresh.
         */
        @Deprecated("Deprecated in Java")
        override fun onDeviceReady() {
            Timber.d("onDeviceReady BleManager")
            super.onDeviceReady()
            // For example, address AA:BB:CC:DD:EE:FF becomes bleaabbccddeeff. The same id goes
            // into every UpdateProperties message and into the snooze intents.
            mtomId = "ble" + bluetoothDevice.address.replace(":", "").lowercase()
            // If this returns null, notifications are ignored. The setAlarm* methods then still
            // queue frames and send cloud messages, but they update and emit no local state.
            cs = ProductCollection.getCurrentState(mtomId)
            ProductCollection.refresh()
        }

        /**
         * Clears the cached characteristics and stops the repeating request, then marks the device
         * offline both in the cloud and in the local flow.
         */
        @Deprecated("Deprecated in Java")
        override fun onDeviceDisconnected() {
            Timber.d("onDeviceDisconnect BleManager")
            // After this, frames queued before the next connection, for example from a late
            // setAlarm call, have no characteristic to target until isRequiredServiceSupported
            // runs again.
            cmdCharacteristic = null
            streamCharacteristic = null
            handler.removeCallbacksAndMessages(null)
            // The map is copied, given online=false and reassigned to cs. If cs has no map, the
            // put does nothing and the message carries a null map.
            cs?.let {
                val propertyValues =
                    it.propertyValuesMap?.toMutableMap()
                propertyValues?.put("online", Property(Date(), false))
                it.propertyValuesMap = propertyValues
                ApiSocket.sendMessage(UpdateProperties(mtomId, propertyValues))
                // The emit runs on a fresh IO coroutine so this callback never waits for
                // collectors. Such coroutines run independently, so emissions from events close
                // together are not guaranteed to arrive in call order.
                CoroutineScope(Dispatchers.IO).launch {
                    _csFlow.emit(it)
                }
            }

        }

        /**
         * Stops the repeating request when the device's services go away. The cached
         * characteristics are left unchanged here.
         */
        @Deprecated("Deprecated in Java")
        override fun onServicesInvalidated() {
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Handles every stream notification: AT2Framing.decodeFrame decodes the bytes, and the type of
     * the result selects the branch. Nothing happens while cs is null or the data has no value.
     * Most branches follow one pattern: write the new keys both into a copy of cs's map and into a
     * map of only the changed keys, reassign the copy to cs, emit cs, and send the changed keys to
     * the cloud.
     */
    inner class ThermHandler : ProfileDataCallback {
        /**
         * Time of the last cloud push of temperatures. Because it starts at construction, the
         * first push waits for a reading that arrives more than 10 s after the handler was
         * created.
         */
        var lastUpdate = DateTime.now()
        override fun onDataReceived(device: BluetoothDevice, data: Data) {
            Gson().toJson(data.value)
            // One timestamp for the whole notification, so every property written by a TempInd or
            // TankInfo update shares the same time.
            val now = DateTime.now()
            cs?.let {
                // Copy of the current map, or a new empty map. Edits go into this copy and take
                // effect only when it is reassigned to cs.
                val propertyValues =
                    it.propertyValuesMap?.toMutableMap() ?: HashMap()
                // Holds only the keys to send to the cloud for this notification.
                val map = HashMap<String, Property>()
                data.value?.let { dataValue ->
                    when (val payload = AT2Framing.decodeFrame(dataValue)) {
                        is TempInd -> {
                            // toInt() drops any fraction, and these converted values are used only
                            // for the reminder comparisons. The stored properties below keep the
                            // payload's values unchanged.
                            val Probe1 = payload.probe1Temp?.toInt()
                            val Probe2 = payload.probe2Temp?.toInt()
                            val Probe3 = payload.probe3Temp?.toInt()
                            val Probe4 = payload.probe4Temp?.toInt()
                            val AmbientTemp = payload.ambientTemp?.toInt()
                            // Reminder check for the ambient probe. ReminderN holds a threshold,
                            // with 0 meaning none, and probIDN must equal N. For the ambient probe
                            // probID0 must be 0, which is also its default. For example, with
                            // Reminder0 = 225 a reading of 225 fires once, then both keys are
                            // cleared, so later readings stay silent until a new threshold is
                            // stored.
                            if (AmbientTemp != null && SecSharedPrefs.getInt("probID0", 0) == 0 && SecSharedPrefs.getInt(
                                    "Reminder0", 0
                                ) != 0 && AmbientTemp.toInt() >= SecSharedPrefs.getInt(
                                    "Reminder0", 0
                                )
                            ) {
                                reminderNotification(SecSharedPrefs.getInt("probID0", 0))
                                SecSharedPrefs.putInt("Reminder0", 0)
                                SecSharedPrefs.putInt("probID0", 0)
                            }

                            // Same rule for probe 1, where probID1 must hold 1. With Reminder1 =
                            // 160, a reading of 160.4 gives 160 >= 160, so reminderNotification(1)
                            // runs and both keys drop to 0. A reading of 159.9 gives 159 and does
                            // not fire.
                            if (Probe1 != null && SecSharedPrefs.getInt(
                                    "probID1",
                                    0
                                ) == 1 && SecSharedPrefs.getInt(
                                    "Reminder1", 0
                                ) != 0 && Probe1.toInt() >= SecSharedPrefs.getInt(
                                    "Reminder1", 0
                                )
                            ) {
                                reminderNotification(SecSharedPrefs.getInt("probID1", 0))
                                SecSharedPrefs.putInt("Reminder1", 0)
                                SecSharedPrefs.putInt("probID1", 0)
                            }
                            // Probes 2 to 4 repeat the check, each requiring probIDN to equal N. A
                            // probe with a null reading never fires its reminder.
                            if (Probe2 != null && SecSharedPrefs.getInt(
                                    "probID2",
                                    0
                                ) == 2 && SecSharedPrefs.getInt(
                                    "Reminder2", 0
                                ) != 0 && Probe2.toInt() >= SecSharedPrefs.getInt(
                                    "Reminder2", 0
                                )
                            ) {
                                reminderNotification(SecSharedPrefs.getInt("probID2", 0))
                                SecSharedPrefs.putInt("Reminder2", 0)
                                SecSharedPrefs.putInt("probID2", 0)
                            }
                            if (Probe3 != null && SecSharedPrefs.getInt(
                                    "probID3",
                                    0
                                ) == 3 && SecSharedPrefs.getInt(
                                    "Reminder3", 0
                                ) != 0 && Probe3.toInt() >= SecSharedPrefs.getInt(
                                    "Reminder3", 0
                                )
                            ) {
                                reminderNotification(SecSharedPrefs.getInt("probID3", 0))
                                SecSharedPrefs.putInt("Reminder3", 0)
                                SecSharedPrefs.putInt("probID3", 0)
                            }
                            if (Probe4 != null && SecSharedPrefs.getInt(
                                    "probID4",
                                    0
                                ) == 4 && SecSharedPrefs.getInt(
                                    "Reminder4", 0
                                ) != 0 && Probe4.toInt() >= SecSharedPrefs.getInt(
                                    "Reminder4", 0
                                )
                            ) {
                                reminderNotification(SecSharedPrefs.getInt("probID4", 0))
                                SecSharedPrefs.putInt("Reminder4", 0)
                                SecSharedPrefs.putInt("probID4", 0)
                            }


                            // Every temperature reading also marks the device online. A null
                            // temperature is stored as null and its Connected key as false. For
                            // example, a null probe3Temp gives gProbe3Temp null and
                            // gProbe3Connected false, so a probe counts as connected exactly when
                            // its reading is present.
                            propertyValues["online"] = Property(now, true)
                            propertyValues["gAmbientTemp"] =
                                Property(now, payload.ambientTemp)
                            propertyValues["gProbe1Temp"] = Property(now, payload.probe1Temp)
                            propertyValues["gProbe2Temp"] = Property(now, payload.probe2Temp)
                            propertyValues["gProbe3Temp"] = Property(now, payload.probe3Temp)
                            propertyValues["gProbe4Temp"] = Property(now, payload.probe4Temp)
                            propertyValues["gAmbientProbeConnected"] =
                                Property(now, payload.ambientTemp != null)
                            propertyValues["gProbe1Connected"] =
                                Property(now, payload.probe1Temp != null)
                            propertyValues["gProbe2Connected"] =
                                Property(now, payload.probe2Temp != null)
                            propertyValues["gProbe3Connected"] =
                                Property(now, payload.probe3Temp != null)
                            propertyValues["gProbe4Connected"] =
                                Property(now, payload.probe4Temp != null)

                            // The local flow receives every reading; only the cloud push below is
                            // throttled.
                            it.propertyValuesMap = propertyValues
                            CoroutineScope(Dispatchers.IO).launch {
                                _csFlow.emit(it)
                            }
                            cs = it
                            // Push to the cloud at most once per throttle interval
                            if (now.isAfter(lastUpdate.plusMillis(THROTTLE_MS))) {
                                // isAfter is strict. With readings every second from lastUpdate =
                                // t, the push happens on the first reading later than t + 10 s,
                                // for example at t + 11 s, and that time becomes the new base.
                                lastUpdate = now
                                // The cloud map repeats the same keys as the local update.
                                // Readings that arrive between pushes are never sent to the cloud.
                                map["online"] = Property(now, true)
                                map["gAmbientTemp"] = Property(now, payload.ambientTemp)
                                map["gProbe1Temp"] = Property(now, payload.probe1Temp)
                                map["gProbe2Temp"] = Property(now, payload.probe2Temp)
                                map["gProbe3Temp"] = Property(now, payload.probe3Temp)
                                map["gProbe4Temp"] = Property(now, payload.probe4Temp)
                                map["gAmbientProbeConnected"] =
                                    Property(now, payload.ambientTemp != null)
                                map["gProbe1Connected"] = Property(now, payload.probe1Temp != null)
                                map["gProbe2Connected"] = Property(now, payload.probe2Temp != null)
                                map["gProbe3Connected"] = Property(now, payload.probe3Temp != null)
                                map["gProbe4Connected"] = Property(now, payload.probe4Temp != null)

                                ApiSocket.sendMessage(UpdateProperties(mtomId, map))
                                Timber.d("CurrentState: $cs")

                            }
                        }

                        is InfoResp -> {
                            Timber.d("Device Status: $payload")
                            // The firmware string joins major and minor with a dot, so major 2 and
                            // minor 15 give 2.15. Battery, version and unit are sent to the cloud
                            // on every such response, with no throttle.
                            val firmware = payload.major.toString() + "." + payload.minor
                            val n = Date()
                            map["gBatteryLevel"] = Property(n, payload.battLevel)
                            map["gVersion"] = Property(n, firmware)
                            map["gTempUnit"] = Property(n, payload.tempUnit)
                            propertyValues["gBatteryLevel"] = Property(n, payload.battLevel)
                            propertyValues["gVersion"] = Property(n, firmware)
                            propertyValues["gTempUnit"] = Property(n, payload.tempUnit)
                            it.propertyValuesMap = propertyValues
                            CoroutineScope(Dispatchers.IO).launch {
                                _csFlow.emit(it)
                            }
                            ApiSocket.sendMessage(UpdateProperties(mtomId, map))
                            cs = it
                        }

                        is Success -> {
                            Timber.d("Device Command Success response: $payload")
                        }

                        is Failure -> {
                            Timber.e("Device Command Failure response: $payload")
                        }

                        is AlarmInd -> {
                            Timber.d("Device Alarm: $payload")
                            val n = Date()
                            // Maps the alarm code to the name stored in gAlarmType. Any code
                            // outside 1 to 6, including 0, is stored as NO_ALARM. Code 6 also
                            // calls setAlarmNone for the probe while the name is chosen, which
                            // queues a clear frame and sends its own cloud update.
                            val alarmType = when (payload.alarmType) {
                                0x01 -> "LOW_BATT"
                                0x02 -> "HI_TEMP"
                                0x03 -> "BELOW_RANGE"
                                0x04 -> "ABOVE_RANGE"
                                0x05 -> "PEAK_REACHED"
                                0x06 -> {
                                    setAlarmNone(payload.probeId);
                                    "PROBE_UNPLUGGED"
                                }
                                else -> "NO_ALARM"
                            }
                            // The alarm name and the probe it came from are stored and sent
                            // together. gAlarmProbe keeps the raw probeId, which is 0 for ambient.
                            map["gAlarmType"] = Property(n, alarmType)
                            map["gAlarmProbe"] = Property(n, payload.probeId)
                            propertyValues["gAlarmType"] = Property(n, alarmType)
                            propertyValues["gAlarmProbe"] = Property(n, payload.probeId)
                            it.propertyValuesMap = propertyValues
                            CoroutineScope(Dispatchers.IO).launch {
                                _csFlow.emit(it)
                            }
                            ApiSocket.sendMessage(UpdateProperties(mtomId, map))
                            // What happens next depends on the code. Codes 1, 5 and 6 post a
                            // notification, codes 6 and 0 clear the probe's alarm, and codes 2, 3
                            // and 4 do nothing more.
                            when (payload.alarmType) {
                                0x01 -> {
                                    MainActivity.sendNotification(
                                        0,
                                        context.getString(R.string.grill_thermometer),
                                        context.getString(R.string.grill_low_batt),
                                        "default"
                                    )
                                }

                                0x05 -> {
                                    // Only an ambient peak sets the grillTemp preference to 1. The
                                    // message text also differs: a string resource for the ambient
                                    // probe, and a built text with the probe number for any other
                                    // probe.
                                    if (payload.probeId == 0) {
                                        SecSharedPrefs.putInt("grillTemp", 1)
                                    }
                                    val msgText = if (payload.probeId == 0)
                                        context.getString(R.string.grill_temp_reached)
                                    else
                                        "Probe ${payload.probeId} : Temperature has been Reached"
                                    // The snooze action broadcasts ACTION_STOP to UIReceiver with
                                    // this device's mtomId. PendingIntent matching ignores extras,
                                    // and this intent and the one in reminderNotification share
                                    // request code 0, action and target. So both resolve to one
                                    // PendingIntent, and without FLAG_UPDATE_CURRENT an existing
                                    // one keeps the extras it was first created with.
                                    val snoozeIt = Intent(context, UIReceiver::class.java)
                                    snoozeIt.action = UIReceiver.ACTION_STOP
                                    snoozeIt.putExtra("mtomId",mtomId)
                                    val snooze = PendingIntent.getBroadcast(
                                        context,
                                        0,
                                        snoozeIt,
                                        PendingIntent.FLAG_IMMUTABLE
                                    )
                                    MainActivity.sendNotification(
                                        0,
                                        context.getString(R.string.grill_thermometer),
                                        msgText,
                                        "alarm",
                                        actionTitle = "Snooze",
                                        actionIntent = snooze)
                                    // After a reached or unplugged alarm, the probe's Reminder
                                    // and probID keys are reset.
                                    SecSharedPrefs.putInt("Reminder${payload.probeId}", 0)
                                    SecSharedPrefs.putInt("probID${payload.probeId}", 0)
                                }

                                // For an unplugged probe, post a notification, then clear the
                                // probe's alarm on the device and in the state.
                                0x06 -> {
                                    MainActivity.sendNotification(
                                        0,
                                        context.getString(R.string.grill_thermometer),
                                        "Probe ${payload.probeId} Unplugged",
                                        "default"
                                    )
                                    setAlarmNone(payload.probeId)
                                    SecSharedPrefs.putInt("Reminder${payload.probeId}", 0)
                                    SecSharedPrefs.putInt("probID${payload.probeId}", 0)
                                }
                                // Code 0 clears the probe's alarm without posting a notification.
                                0x00 -> {
                                    setAlarmNone(payload.probeId)
                                }
                            }
                            cs = it
                        }
                        is TankInfo -> {
                            // Tank weight and tank battery are sent on every such message, with no
                            // throttle.
                            propertyValues["tankWeight"] = Property(now, payload.tankWeight)
                            propertyValues["tankBatteryLevel"] =
                                Property(now, payload.batteryLevel)
                            map["tankWeight"] = Property(now, payload.tankWeight)
                            map["tankBatteryLevel"] = Property(now, payload.batteryLevel)
                            it.propertyValuesMap = propertyValues
                            CoroutineScope(Dispatchers.IO).launch {
                                _csFlow.emit(it)
                            }
                            ApiSocket.sendMessage(UpdateProperties(mtomId, map))
                            cs = it
                        }
                        is ProbeSetting -> {
                            // Reports one probe's alarm setting from the device. alarmType -1 is
                            // stored as NOT_SET, 0 as RANGE and 1 as PEAK. Any other value is
                            // resolved against the alarm type already stored for that probe. In
                            // every peak case, lowTemp is the value stored as the peak
                            // temperature. Only mapCS is sent to the cloud here.
                            Timber.d("ProbeSetting: Id: ${payload.probeId} Temp: ${payload.lowTemp}")
                            // Starts from a fresh copy of cs's map rather than the propertyValues
                            // copy made above; both copies hold the same content at this point.
                            val propValues: MutableMap<String, Property> =
                                cs?.propertyValuesMap?.toMutableMap() ?: HashMap()
                            val mapCS = HashMap<String, Property>()
                            Timber.d("Alarm Type: ${payload.alarmType}")
                            when (payload.alarmType) {
                                -1 -> {
                                    // probeId 0 writes the ambient keys; any other id writes the
                                    // gProbeN keys.
                                    if (payload.probeId == 0) {     //Ambient
                                        mapCS["gAmbientTempAlarmType"] =
                                            Property(Date(), "NOT_SET")
                                        propValues["gAmbientTempAlarmType"] =
                                            Property(Date(), "NOT_SET")
                                    } else {
                                        mapCS["gProbe${payload.probeId}AlarmType"] =
                                            Property(Date(), "NOT_SET")
                                        propValues["gProbe${payload.probeId}AlarmType"] =
                                            Property(Date(), "NOT_SET")
                                    }
                                    ApiSocket.sendMessage(
                                        UpdateProperties(
                                            mtomId,
                                            mapCS
                                        )
                                    )
                                    cs?.propertyValuesMap = propValues
                                    cs?.let { current ->
                                        CoroutineScope(Dispatchers.IO).launch {
                                            _csFlow.emit(current)
                                        }
                                    }
                                }
                                // A range is recorded only for probeId 0. For any other probe this
                                // case changes and sends nothing. The low and high temperatures
                                // are stored exactly as the payload gives them.
                                0 -> {
                                    Timber.d("Alarm Type: ${payload.alarmType}")
                                    if (payload.probeId == 0) {     //Ambient
                                        mapCS["gAmbientTempAlarmType"] =
                                            Property(
                                                Date(),
                                                "RANGE"
                                            )
                                        mapCS["gAmbientAlarmRangeLoTemp"] =
                                            Property(Date(), payload.lowTemp)
                                        mapCS["gAmbientAlarmRangeHiTemp"] =
                                            Property(Date(), payload.hiTemp)
                                        propValues["gAmbientTempAlarmType"] =
                                            Property(Date(), "RANGE")
                                        propValues["gAmbientAlarmRangeLoTemp"] =
                                            Property(Date(), payload.lowTemp)
                                        propValues["gAmbientAlarmRangeHiTemp"] =
                                            Property(Date(), payload.hiTemp)
                                        ApiSocket.sendMessage(
                                            UpdateProperties(
                                                mtomId,
                                                mapCS
                                            )
                                        )
                                        cs?.propertyValuesMap = propValues
                                        cs?.let { current ->
                                            CoroutineScope(Dispatchers.IO).launch {
                                                _csFlow.emit(current)
                                            }
                                        }
                                    }
                                }
                                // Peak setting: lowTemp is stored as the peak temperature, under
                                // the ambient keys for probe 0 and the gProbeN keys otherwise.
                                1 -> {
                                    Timber.d("Alarm Type: ${payload.alarmType}")
                                    if (payload.probeId == 0) {     //Ambient
                                        mapCS["gAmbientTempAlarmType"] =
                                            Property(
                                                Date(),
                                                "PEAK"
                                            )
                                        mapCS["gAmbientAlarmPeakTemp"] =
                                            Property(Date(), payload.lowTemp)
                                        propValues["gAmbientTempAlarmType"] =
                                            Property(Date(), "PEAK")
                                        propValues["gAmbientAlarmPeakTemp"] =
                                            Property(Date(), payload.lowTemp)
                                        ApiSocket.sendMessage(
                                            UpdateProperties(
                                                mtomId,
                                                mapCS
                                            )
                                        )
                                        cs?.propertyValuesMap = propValues
                                        cs?.let { current ->
                                            CoroutineScope(Dispatchers.IO).launch {
                                                _csFlow.emit(current)
                                            }
                                        }
                                    } else {        //Meat Probes
                                        mapCS["gProbe${payload.probeId}AlarmType"] = Property(
                                            Date(),
                                            "PEAK"
                                        )
                                        mapCS["gProbe${payload.probeId}AlarmPeakTemp"] =
                                            Property(Date(), payload.lowTemp)
                                        propValues["gProbe${payload.probeId}AlarmType"] =
                                            Property(Date(), "PEAK")
                                        propValues["gProbe${payload.probeId}AlarmPeakTemp"] =
                                            Property(Date(), payload.lowTemp)
                                        ApiSocket.sendMessage(
                                            UpdateProperties(
                                                mtomId,
                                                mapCS
                                            )
                                        )
                                        cs?.propertyValuesMap = propValues
                                        cs?.let { current ->
                                            CoroutineScope(Dispatchers.IO).launch {
                                                _csFlow.emit(current)
                                            }
                                        }
                                    }
                                }
                                else -> {   //Meat Probe
                                    // The alarm type already stored for this probe decides how the setting is read
                                    val gtype =
                                        propValues["gProbe${payload.probeId}AlarmType"]
                                    // Any double quotes in the stored value are stripped before a
                                    // case-insensitive compare. A missing key turns into the text
                                    // null, which matches neither PEAK nor NOT_SET, so it falls
                                    // through to the meat-type branch at the end.
                                    if (gtype?.value.toString()
                                            .replace("\"", "").equals("PEAK", ignoreCase = true)
                                    ) {
                                        // When the stored type is PEAK, the incoming lowTemp is
                                        // recorded as the new peak temperature.
                                        if (payload.probeId == 0) {         //Ambient
                                            mapCS["gAmbientTempAlarmType"] =
                                                Property(
                                                    Date(),
                                                    "PEAK"
                                                )
                                            mapCS["gAmbientAlarmPeakTemp"] =
                                                Property(
                                                    Date(),
                                                    payload.lowTemp
                                                )
                                            propValues["gAmbientTempAlarmType"] =
                                                Property(Date(), "PEAK")
                                            propValues["gAmbientAlarmPeakTemp"] =
                                                Property(
                                                    Date(),
                                                    payload.lowTemp
                                                )
                                            ApiSocket.sendMessage(
                                                UpdateProperties(
                                                    mtomId,
                                                    mapCS
                                                )
                                            )
                                            cs?.propertyValuesMap = propValues
                                            cs?.let { current ->
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    _csFlow.emit(
                                                        current
                                                    )
                                                }
                                            }
                                        } else {
                                            mapCS["gProbe${payload.probeId}AlarmType"] =
                                                Property(Date(), "PEAK")
                                            mapCS["gProbe${payload.probeId}AlarmPeakTemp"] =
                                                Property(
                                                    Date(), payload.lowTemp
                                                )
                                            propValues["gProbe${payload.probeId}AlarmType"] =
                                                Property(Date(), "PEAK")
                                            propValues["gProbe${payload.probeId}AlarmPeakTemp"] =
                                                Property(
                                                    Date(), payload.lowTemp
                                                )
                                            ApiSocket.sendMessage(
                                                UpdateProperties(mtomId, mapCS)
                                            )
                                            cs?.propertyValuesMap = propValues
                                            cs?.let { current ->
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    _csFlow.emit(
                                                        current
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        val gtype2 =
                                            propValues["gProbe${payload.probeId}AlarmType"]
                                        // When the stored type is NOT_SET and lowTemp is missing,
                                        // nothing is recorded. With a lowTemp, a probe other than
                                        // 0 whose meatType is null or at most 0 becomes PEAK. A
                                        // probe with a meatType above 0 and a doneness becomes
                                        // MEAT_TYPE_AND_DONENESS.
                                        if (gtype2?.value.toString()
                                                .replace("\"", "").equals("NOT_SET", ignoreCase = true)
                                        ) {
                                            payload.lowTemp?.let { lowT ->
                                                val lowTempF = lowT.toFloat()
                                                // For example, probeId 2 with meatType 0 and lowTemp
                                                // 1650 records gProbe2AlarmType as PEAK and
                                                // gProbe2AlarmPeakTemp as 1650.
                                                if (((payload.meatType?.let { meatT ->
                                                        meatT > 0
                                                    }
                                                        ) != true) && (payload.probeId != 0)
                                                ) {
                                                    mapCS["gProbe${payload.probeId}AlarmType"] =
                                                        Property(Date(), "PEAK"
                                                        )
                                                    mapCS["gProbe${payload.probeId}AlarmPeakTemp"] =
                                                        Property(
                                                            Date(), payload.lowTemp
                                                        )
                                                    propValues["gProbe${payload.probeId}AlarmType"] =
                                                        Property(
                                                            Date(), "PEAK"
                                                        )
                                                    propValues["gProbe${payload.probeId}AlarmPeakTemp"] =
                                                        Property(
                                                            Date(), payload.lowTemp
                                                        )
                                                    ApiSocket.sendMessage(
                                                        UpdateProperties(
                                                            mtomId,
                                                            mapCS
                                                        )
                                                    )
                                                    cs?.propertyValuesMap = propValues
                                                    cs?.let { current ->
                                                        CoroutineScope(Dispatchers.IO).launch {
                                                            _csFlow.emit(
                                                                current
                                                            )
                                                        }
                                                    }

                                                }

                                                // For example, meatType 3 and doneness 2 give
                                                // meatTypeArray[2] = LAMB and donenessArray[1] =
                                                // MEDIUM_RARE. A doneness of 0 or above 6, or a
                                                // meatType above 9, throws from the list lookup.
                                                if (((payload.meatType?.let { meatT -> meatT > 0 }
                                                        ) == true) && (payload.probeId != 0) && (payload.doneness != null)
                                                ) {
                                                    val meatType =
                                                        meatTypeArray[payload.meatType!! - 1]
                                                    val doneness =
                                                        donenessArray[payload.doneness!! - 1]
                                                    mapCS["gProbe${payload.probeId}AlarmType"] =
                                                        Property(
                                                            Date(),
                                                            "MEAT_TYPE_AND_DONENESS"
                                                        )
                                                    mapCS["gProbe${payload.probeId}AlarmMeatType"] =
                                                        Property(
                                                            Date(), meatType
                                                        )
                                                    mapCS["gProbe${payload.probeId}AlarmDoneness"] =
                                                        Property(
                                                            Date(), doneness
                                                        )
                                                    // In this branch the values reach propValues only
                                                    // after the send. They get to the local flow through
                                                    // the shared publish after the when.
                                                    ApiSocket.sendMessage(
                                                        UpdateProperties(
                                                            mtomId,
                                                            mapCS
                                                        )
                                                    )
                                                    propValues["gProbe${payload.probeId}AlarmType"] =
                                                        Property(
                                                            Date(),
                                                            "MEAT_TYPE_AND_DONENESS"
                                                        )
                                                    propValues["gProbe${payload.probeId}AlarmMeatType"] =
                                                        Property(
                                                            Date(), meatType
                                                        )
                                                    propValues["gProbe${payload.probeId}AlarmDoneness"] =
                                                        Property(
                                                            Date(), doneness
                                                        )
                                                }
                                            }
                                        } else {
                                            // For any other stored type, or none, only a meat type
                                            // with a doneness on a probe other than 0 is recorded.
                                            // Otherwise mapCS stays empty.
                                            if ((payload.meatType?.let { meatT -> meatT > 0 }
                                                    == true) && (payload.probeId != 0) && (payload.doneness != null)
                                            ) {
                                                val meatType =
                                                    meatTypeArray[payload.meatType!! - 1]
                                                val doneness =
                                                    donenessArray[payload.doneness!! - 1]
                                                mapCS["gProbe${payload.probeId}AlarmType"] =
                                                    Property(
                                                        Date(),
                                                        "MEAT_TYPE_AND_DONENESS"
                                                    )
                                                mapCS["gProbe${payload.probeId}AlarmMeatType"] =
                                                    Property(
                                                        Date(), meatType
                                                    )
                                                mapCS["gProbe${payload.probeId}AlarmDoneness"] =
                                                    Property(
                                                        Date(), doneness
                                                    )
                                                ApiSocket.sendMessage(
                                                    UpdateProperties(
                                                        mtomId,
                                                        mapCS
                                                    )
                                                )
                                                propValues["gProbe${payload.probeId}AlarmType"] =
                                                    Property(
                                                        Date(),
                                                        "MEAT_TYPE_AND_DONENESS"
                                                    )
                                                propValues["gProbe${payload.probeId}AlarmMeatType"] =
                                                    Property(
                                                        Date(), meatType
                                                    )
                                                propValues["gProbe${payload.probeId}AlarmDoneness"] =
                                                    Property(
                                                        Date(), doneness
                                                    )
                                            }
                                        }
                                    }
                                    // Runs for every outcome of the else case, after the branch's
                                    // own work. Branches that already sent and emitted send the
                                    // same keys and emit once more. The meat-type branches get
                                    // their only local publish here. When nothing was recorded, an
                                    // empty map is sent.
                                    ApiSocket.sendMessage(UpdateProperties(mtomId, mapCS))
                                    cs?.propertyValuesMap = propValues
                                    cs?.let { current ->
                                        CoroutineScope(Dispatchers.IO).launch {
                                            _csFlow.emit(current)
                                        }
                                    }
                                }
                            }
                        }

                        is UnknownMsg -> {
                            // An unrecognised frame is logged at error level and changes no state.
                            Timber.e("Device unknown msg received: $payload")
                        }

                        is ModelMac -> {
                            // Model and MAC are only logged. TempUnitResp is received and ignored.
                            Timber.d("GrillModelNumber: ${payload.model}")
                            Timber.d("GrillMacNumber: ${payload.mac}")
                        }

                        is TempUnitResp -> {
                        }
                    }


                }

            }
        }
    }

    /**
     * Sets up a meat-type-and-doneness alarm by queuing three frames in order: first the clear
     * frame setAlarmNone sends, then a peak frame carrying pendingTemp, then the meat and doneness
     * codes. A null pendingTemp throws at the !! after the clear frame has already been queued.
     */
    fun setAlarmMeat(probeId: Int, meatType: String?, doneness: String?, pendingTemp: Int?) {
        Timber.d("setAlarmMeat")
        // Set Alarm to None First
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(),
                0x02.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte()
            )
        ).enqueue()
        // indexOf returns -1 for a null or unknown name, so such a name is sent as 0. LAMB gives 2
        // + 1 = 3.
        val meatTypeIndex = meatTypeArray.indexOf(meatType) + 1
        val donenessIndex = donenessArray.indexOf(doneness) + 1
        // The temperature is sent as tenths in two bytes, high byte first: 165 gives 1650 =
        // 0x0672, sent as 0x06 then 0x72. Only the low 16 bits survive, so values above 6553 do
        // not fit.
        val tempInt = (pendingTemp!! * 10)
        val loTbyte1 = (tempInt shr 8).toByte()
        val loTbyte2 = tempInt.toByte()
        //Alarm Peak Command
        Timber.d("-----loTbyte2${loTbyte1}")
        Timber.d("-----loTbyte2${loTbyte2}")
        // Peak frame: sub-command byte 1, then the two temperature bytes and two trailing 0xFF
        // bytes. setAlarmPeak sends the same layout.
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(), 0x01.toByte(), loTbyte1, loTbyte2, 0xFF.toByte(), 0xFF.toByte()
            )
        ).enqueue()
        // The third frame uses sub-command 3. It carries the meat code in its second argument byte
        // and the doneness code in its fourth, with 0 in the other two.
        Timber.d("setAlarmMeat------11")
        // Meat type and doneness command
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(),
                0x03.toByte(),
                0x00.toByte(),
                meatTypeIndex.toByte(),
                0x00.toByte(),
                donenessIndex.toByte()
            )
        ).enqueue()

        // Local and cloud state record only the alarm type, meat type and doneness. pendingTemp is
        // not stored as a property.
        val propertyValues = cs?.propertyValuesMap?.toMutableMap() ?: HashMap()
        var map = HashMap<String, Property>()
        map["gProbe${probeId}AlarmType"] =
            Property(
                Date(),
                "MEAT_TYPE_AND_DONENESS"
            )
        map["gProbe${probeId}AlarmMeatType"] = Property(Date(), meatType)
        map["gProbe${probeId}AlarmDoneness"] = Property(Date(), doneness)
        ApiSocket.sendMessage(UpdateProperties(mtomId, map))

        propertyValues["gProbe${probeId}AlarmType"] =
            Property(
                Date(),
                "MEAT_TYPE_AND_DONENESS"
            )

        propertyValues["gProbe${probeId}AlarmMeatType"] =
            Property(
                Date(), meatType
            )
        propertyValues["gProbe${probeId}AlarmDoneness"] =
            Property(
                Date(), doneness
            )
        cs?.propertyValuesMap = propertyValues
        cs?.let { cs ->
            CoroutineScope(Dispatchers.IO).launch {
                _csFlow.emit(cs)
            }
        }
    }

    /**
     * Queues the clear frame and then a range frame with sub-command 0, carrying the low and high
     * temperatures as two-byte tenths each. For example, 70.0 and 120.5 give 700 = 0x02BC and 1205
     * = 0x04B5, sent as 02 BC 04 B5.
     */
    fun setAlarmRange(probeId: Int, loTemp: Float, hiTemp: Float) {
        Timber.d("setAlarmRange")
        // Set Alarm to None First
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(),
                0x02.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte()
            )
        ).enqueue()
        // toInt() truncates toward zero, so 72.36 and 72.39 both become 723. A negative value goes
        // out in two's complement: -5.5 gives -55, sent as 0xFF 0xC9.
        val loInt = (loTemp * 10).toInt()
        val hiInt = (hiTemp * 10).toInt()
        val loTbyte1 = (loInt shr 8).toByte()
        val loTbyte2 = loInt.toByte()
        val hiTbyte1 = (hiInt shr 8).toByte()
        val hiTbyte2 = hiInt.toByte()
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(),
                0x00.toByte(),
                loTbyte1,
                loTbyte2,
                hiTbyte1,
                hiTbyte2
            )
        ).enqueue()

        var propertyValues = cs?.propertyValuesMap?.toMutableMap() ?: HashMap()
        var map = HashMap<String, Property>()
        map["gAmbientTempAlarmType"] = Property(Date(), "RANGE")
        map["gAmbientAlarmRangeLoTemp"] = Property(Date(), loTemp)
        map["gAmbientAlarmRangeHiTemp"] = Property(Date(), hiTemp)
        ApiSocket.sendMessage(UpdateProperties(mtomId, map))

        propertyValues["gAmbientTempAlarmType"] =
            Property(Date(), "RANGE")
        propertyValues["gAmbientAlarmRangeLoTemp"] =
            Property(Date(), loTemp)
        propertyValues["gAmbientAlarmRangeHiTemp"] =
            Property(Date(), hiTemp)
        cs?.propertyValuesMap = propertyValues
        cs?.let { cs ->
            CoroutineScope(Dispatchers.IO).launch {
                _csFlow.emit(cs)
            }
        }
    }

    /**
     * Queues the clear frame, then the peak frame with temp as two-byte tenths. It records PEAK
     * with the original float value, under the ambient keys for probe 0 and the gProbeN keys
     * otherwise.
     */
    fun setAlarmPeak(probeId: Int, temp: Float) {
        Timber.d("setAlarmPeak")
        Timber.d("setAlarmPeaktemp---${temp}")
        // Set Alarm to None First
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(),
                0x02.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte()
            )
        ).enqueue()
        // For example, 63.5 gives 635 = 0x027B, sent as 0x02 then 0x7B. As in setAlarmRange, the
        // fraction beyond tenths is truncated.
        val tempInt = (temp * 10).toInt()
        val loTbyte1 = (tempInt shr 8).toByte()
        val loTbyte2 = tempInt.toByte()
        //Alarm Peak Command
        Timber.d("-----loTbyte2${loTbyte1.toInt()}")
        Timber.d("-----loTbyte2${loTbyte2.toInt()}")
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(), 0x01.toByte(), loTbyte1, loTbyte2, 0xFF.toByte(), 0xFF.toByte()
            )
        ).enqueue()
        val propertyValues = cs?.propertyValuesMap?.toMutableMap() ?: HashMap()
        var map = HashMap<String, Property>()
        if (probeId == 0) {
            map["gAmbientTempAlarmType"] = Property(Date(), "PEAK")
            map["gAmbientAlarmPeakTemp"] = Property(Date(), temp)
            propertyValues["gAmbientTempAlarmType"] =
                Property(Date(), "PEAK")
            propertyValues["gAmbientAlarmPeakTemp"] =
                Property(Date(), temp)
        } else {
            map["gProbe${probeId}AlarmType"] = Property(Date(), "PEAK")
            map["gProbe${probeId}AlarmPeakTemp"] = Property(Date(), temp)
            propertyValues["gProbe${probeId}AlarmType"] =
                Property(Date(), "PEAK")
            propertyValues["gProbe${probeId}AlarmPeakTemp"] =
                Property(Date(), temp)
        }
        ApiSocket.sendMessage(UpdateProperties(mtomId, map))

        cs?.propertyValuesMap = propertyValues
        cs?.let { cs ->
            CoroutineScope(Dispatchers.IO).launch {
                _csFlow.emit(cs)
            }
        }
    }

    /**
     * Queues the clear frame for probeId and records NOT_SET. ThermHandler also calls it for
     * unplugged probes and code-0 alarms, so it sends its own cloud message and emit separately
     * from the handler's update.
     */
    fun setAlarmNone(probeId: Int) {
        Timber.d("setAlarmNone $mtomId ")
        val propertyValues = cs?.propertyValuesMap?.toMutableMap() ?: HashMap()
        var map = HashMap<String, Property>()
        writeCharacteristic(
            cmdCharacteristic,

            AT2Framing.framePacket(
                0xA3.toByte(),
                probeId.toByte(),
                0x02.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte()
            )
        ).enqueue()
        // Both 0 and 5 map to the ambient key. The frame still carries probeId exactly as given.
        if (probeId == 0 || probeId == 5) {
            map["gAmbientTempAlarmType"] = Property(Date(), "NOT_SET")
            propertyValues["gAmbientTempAlarmType"] =
                Property(Date(), "NOT_SET")
        } else {
            map["gProbe${probeId}AlarmType"] = Property(Date(), "NOT_SET")
            propertyValues["gProbe${probeId}AlarmType"] =
                Property(Date(), "NOT_SET")
        }
        ApiSocket.sendMessage(UpdateProperties(mtomId, map))
        cs?.propertyValuesMap = propertyValues
        cs?.let { cs ->
            CoroutineScope(Dispatchers.IO).launch {
                _csFlow.emit(cs)
            }
        }
    }

    /**
     * Queues a single 0xA5 frame with argument 0x05 and changes no local or cloud state. No other
     * method in this class sends opcode 0xA5.
     */
    fun stopAlarms() {
        Timber.d("stopAlarms")
        writeCharacteristic(
            cmdCharacteristic,
            AT2Framing.framePacket(
                0xA5.toByte(),
                0x05.toByte()
            )
        ).enqueue()
    }

    /**
     * Builds the reminder text from the probe number and posts it through
     * MainActivity.sendNotification, passing 1 as the first argument where alarm notifications
     * pass 0, with the same snooze action the peak alarm uses. Callers pass the probIDN value read
     * just before its keys are reset, which is 0 for the ambient probe.
     */
    private fun reminderNotification(probId: Int) {
        val msgText = context.getString(R.string.reminder, probId.toString())
        val snoozeIt = Intent(context, UIReceiver::class.java)
        snoozeIt.action = UIReceiver.ACTION_STOP
        snoozeIt.putExtra("mtomId", mtomId)
        val snooze = PendingIntent.getBroadcast(
            context,
            0,
            snoozeIt,
            PendingIntent.FLAG_IMMUTABLE
        )
        MainActivity.sendNotification(
            1,
            context.getString(R.string.grill_thermometer),
            msgText,
            "alarm",
            actionTitle = "Snooze",
            actionIntent = snooze)
    }

}
