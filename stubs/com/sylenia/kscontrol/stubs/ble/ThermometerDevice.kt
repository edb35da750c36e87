// Stand-in for the BLE grill thermometer: it advertises, offers its GATT service and answers the app's framed commands.
package com.sylenia.kscontrol.stubs.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * A thermometer with an ambient probe and four food probes. Temperatures are in the device's unit,
 * null for an unplugged probe. Frames are `FA 5F 00 len payload… xor`; the first payload byte is
 * the message type.
 *
 * The Bluetooth host wires it up: [scanResult] is what a scan reports; on a new GATT connection
 * the host offers [service], lets [streamCharacteristic] notify, calls [attach] with the app's
 * callback and reports the connection. Writes to [writeCharacteristic] reach the device through
 * the characteristic's value; replies go out as notifications of [streamCharacteristic] on the
 * main looper.
 */
class ThermometerDevice(
    val address: String = "C0:FF:EE:00:00:01",
    val name: String = "xBBQ",
) {
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000CEE0-0000-1000-8000-00805F9B34FB")
        val WRITE_UUID: UUID = UUID.fromString("0000CEE1-0000-1000-8000-00805F9B34FB")
        val STREAM_UUID: UUID = UUID.fromString("0000CEE2-0000-1000-8000-00805F9B34FB")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
        const val COMPANY_ID = 0x02D2

        fun frame(vararg payload: Int): ByteArray {
            val packet = ByteArray(payload.size + 5)
            packet[0] = 0xFA.toByte()
            packet[1] = 0x5F
            packet[3] = payload.size.toByte()
            payload.forEachIndexed { i, b -> packet[4 + i] = b.toByte() }
            var xor = 0
            for (i in 0 until packet.size - 1) xor = xor xor packet[i].toInt()
            packet[packet.size - 1] = xor.toByte()
            return packet
        }
    }

    private class Alarm(var type: Int = 2, var lo: Int = 0xFFFF, var hi: Int = 0xFFFF,
                        var meat: Int = 0xFFFF, var doneness: Int = 0xFFFF, var fired: Boolean = false)

    var ambientTemp: Float? = 70f
    val probeTemps = arrayOf<Float?>(null, null, null, null)
    var batteryLevel = 2
    var fahrenheit = true
    var tankWeight = 0

    /** Set by the thermometer's button (the "kenmore" pairing step); it shows in the advertisement. */
    var buttonPressed = false

    /** True while an alarm rings; the stop-alarms command ends it. */
    var ringing = false
        private set

    /** Every well-framed command received, as its payload. */
    val commands = mutableListOf<ByteArray>()

    /** Alarm slots by probe id: 0 the ambient, 1-4 the food probes, 5 the ambient's range alarm as the app sets it. */
    private val alarms = Array(6) { Alarm() }
    private var streaming = false
    private var gatt: BluetoothGatt? = null
    private var callback: BluetoothGattCallback? = null
    private val handler = Handler(Looper.getMainLooper())

    val writeCharacteristic: BluetoothGattCharacteristic = object : BluetoothGattCharacteristic(
        WRITE_UUID,
        PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE,
        PERMISSION_WRITE
    ) {
        override fun setValue(value: ByteArray?): Boolean {
            val set = super.setValue(value)
            value?.let { receive(it) }
            return set
        }
    }

    val streamCharacteristic = BluetoothGattCharacteristic(
        STREAM_UUID,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ
    ).apply {
        addDescriptor(BluetoothGattDescriptor(CCCD_UUID,
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
    }

    val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(writeCharacteristic)
        addCharacteristic(streamCharacteristic)
    }

    /** Flags, the 16-bit service id 0xCEE0, manufacturer data (button byte at index 11) and the name. */
    fun advertisement(): ByteArray {
        val nameBytes = name.toByteArray()
        return byteArrayOf(
            0x02, 0x01, 0x06,
            0x03, 0x03, 0xE0.toByte(), 0xCE.toByte(),
            0x05, 0xFF.toByte(), (COMPANY_ID and 0xFF).toByte(), (COMPANY_ID shr 8).toByte(),
            if (buttonPressed) 1 else 0, batteryLevel.toByte(),
            (nameBytes.size + 1).toByte(), 0x09
        ) + nameBytes
    }

    fun scanResult(device: BluetoothDevice): ScanResult =
        ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, System.nanoTime())

    fun attach(gatt: BluetoothGatt, callback: BluetoothGattCallback) {
        this.gatt = gatt
        this.callback = callback
    }

    /** Sets the readings; while streaming they are sent, and an alarm they pass is raised. */
    fun setTemperatures(ambient: Float?, vararg probes: Float?) {
        ambientTemp = ambient
        probes.forEachIndexed { i, t -> probeTemps[i] = t }
        if (streaming) send(temperatures())
        checkAlarms()
    }

    /** Sends an alarm indication as the device does (e.g. 1 low battery, 6 probe unplugged). */
    fun raiseAlarm(probeId: Int, alarmType: Int) {
        ringing = true
        send(frame(0xA5, probeId, alarmType))
    }

    private fun receive(bytes: ByteArray) {
        if (bytes.size < 5 || bytes[0] != 0xFA.toByte() || bytes[1] != 0x5F.toByte()) return
        val len = bytes[3].toInt() and 0xFF
        if (bytes.size != len + 5) return
        var xor = 0
        for (i in 0 until bytes.size - 1) xor = xor xor bytes[i].toInt()
        if (xor.toByte() != bytes[bytes.size - 1]) return
        val p = IntArray(len) { bytes[4 + it].toInt() and 0xFF }
        commands.add(bytes.copyOfRange(4, 4 + len))
        when (p[0]) {
            0xA0 -> send(frame(0xA0, 1, 0, 1, if (fahrenheit) 1 else 0,
                0x80 or ((batteryLevel shl 4) and 0x60) or 4))
            0xA1 -> {
                streaming = true
                send(temperatures())
            }
            0xA3 -> {
                val alarm = alarms[p[1]]
                when (p[2]) {
                    3 -> { alarm.meat = p[3] shl 8 or p[4]; alarm.doneness = p[5] shl 8 or p[6] }
                    else -> { alarm.type = p[2]; alarm.lo = p[3] shl 8 or p[4]; alarm.hi = p[5] shl 8 or p[6] }
                }
                alarm.fired = false
                send(frame(0xA3, 1))
                checkAlarms()
            }
            // A reply of this type would read as an alarm indication, so the stop goes unanswered.
            0xA5 -> ringing = false
            0xA6 -> {
                if (p.size > 1) fahrenheit = p[1] == 1
                send(frame(0xA6, 1))
            }
            0xA8 -> {
                val a = alarms[p[1]]
                send(frame(0xA8, p[1], a.type, a.lo shr 8, a.lo and 0xFF, a.hi shr 8, a.hi and 0xFF,
                    a.meat shr 8, a.meat and 0xFF, a.doneness shr 8, a.doneness and 0xFF, 0xFF, 0xFF))
            }
            0xA9 -> send(frame(0xA9, batteryLevel, 0,
                (tankWeight shr 16) and 0xFF, (tankWeight shr 8) and 0xFF, tankWeight and 0xFF))
            0xAF -> send(frame(0xAF, 0, 0, 0, 0, 0, 0, 0, 0, 2))
            else -> send(frame(p[0], 1))
        }
    }

    private fun tenths(t: Float?): List<Int> =
        if (t == null) listOf(0xFF, 0xFF) else (t * 10).toInt().let { listOf(it shr 8 and 0xFF, it and 0xFF) }

    private fun temperatures(): ByteArray = frame(
        *(listOf(0xA1) + probeTemps.flatMap { tenths(it) } + listOf(0xFF, 0xFF, 0xFF, 0xFF) + tenths(ambientTemp))
            .toIntArray()
    )

    private fun checkAlarms() {
        for (id in alarms.indices) {
            val alarm = alarms[id]
            val t = (if (id == 0 || id == 5) ambientTemp else probeTemps[id - 1])?.let { (it * 10).toInt() } ?: continue
            val type = when {
                alarm.fired -> null
                alarm.type == 1 && t >= alarm.lo -> 5
                alarm.type == 0 && t < alarm.lo -> 3
                alarm.type == 0 && t > alarm.hi -> 4
                else -> null
            } ?: continue
            alarm.fired = true
            raiseAlarm(id, type)
        }
    }

    private fun send(bytes: ByteArray) {
        handler.post {
            val gatt = gatt ?: return@post
            @Suppress("DEPRECATION")
            streamCharacteristic.value = bytes
            callback?.onCharacteristicChanged(gatt, streamCharacteristic, bytes)
        }
    }
}
