/*
 * Builds and parses framed packets for a Bluetooth thermometer. framePacket puts three fixed
 * header bytes and a length byte before the payload, and an XOR checksum after it; the vararg
 * overload copies its bytes into a list and delegates. decodeFrame picks a ReceivedMsg subtype
 * from the command code at index 4, the first payload byte, and reads fields at fixed offsets.
 * Codes it does not know become Success or Failure.
 */
package com.sylenia.kscontrol.ble

import com.google.gson.Gson
import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.xor

object AT2Framing {
  const val DEVICE_INFO: Byte = 0xA0.toByte()
  const val TEMP_STREAMING: Byte = 0xA1.toByte()
  const val MODEL_MAC: Byte = 0xAF.toByte()
  const val ALARM_IND: Byte = 0xA5.toByte()
  const val PROBE_SETTING: Byte = 0xA8.toByte()
  const val TANK_INFO: Byte = 0xA9.toByte()
  const val TIMER: Byte = 0xA7.toByte()
  /**
   * Shares 0xA5 with ALARM_IND, so decodeFrame decodes any incoming 0xA5 frame as an AlarmInd.
   */
  const val STOP_ALARM: Byte = 0xA5.toByte()
  const val TEMP_UNIT: Byte = 0xA6.toByte()
  const val SET_TEMP_ALARM: Byte = 0xA3.toByte()
  const val DISABLE_DISCONNECT_ALARM: Byte = 0xA2.toByte()

  const val ALARM_PAUSE = 0

  const val ALARM_LOW_BATT:Int = 1

  const val ALARM_HI_TEMP:Int = 2

  const val ALARM_BELOW_RANGE:Int = 3

  const val ALARM_ABOVE_RANGE:Int = 4

  const val ALARM_PEAK_REACHED:Int = 5

  const val ALARM_PROBE_UNPLUGGED:Int = 6

  const val ALARM_TYPE_RANGE = 0

  const val ALARM_TYPE_PEAK = 1

  const val ALARM_TYPE_CLEAR = 2

  const val ALARM_TYPE_MEAT_AND_DONENESS = 3

  fun framePacket(payload: List<Byte>) : ByteArray {
    // header, length, payload and a trailing xor checksum byte
    val packet = ByteArray(payload.size + 5)
    packet[0] = 0xFA.toByte()
    packet[1] = 0x5F
    packet[2] = 0x00
    // Only the low eight bits of the payload size are kept.
    packet[3] = payload.size.toByte()
    var index = 4
    for (byte in payload) {
      packet[index] = byte
      index++
    }

    var xor: Byte = packet[0]
    for (i in 1..(payload.size + 3)) {
      xor = xor xor packet[i]
    }
    packet[payload.size + 4] = xor
    return packet
  }

  fun framePacket(vararg bytes: Byte) : ByteArray {
    val list = ArrayList<Byte>()
    for (byte in bytes) {
      list.add(byte)
    }
    return framePacket(list)
  }

  /**
   * No length or checksum is checked here, and because it reads fixed indices, an array that is
   * too short throws.
   */
  fun decodeFrame(bytes: ByteArray): ReceivedMsg {
    val resp = Gson().toJson(bytes[4])
    return when (bytes[4]) {
      TEMP_STREAMING -> {
        // Each reading is a big-endian 16-bit value in tenths of a degree: 0x01 0x2C is 300,
        // giving 30.0. A high byte of 0xFF gives null. The first value comes from bytes 17-18.
        TempInd(
          bytes[17].takeIf {it != 0xFF.toByte()}?.let {
            (it.toUInt() shl 8).toUShort() or bytes[18].toUByte().toUShort()
          }?.let { it.toFloat() / 10 },
          bytes[5].takeIf {it != 0xFF.toByte()}?.let {
            (it.toUInt() shl 8).toUShort() or bytes[6].toUByte().toUShort()
          }?.let { it.toFloat() / 10 },
          bytes[7].takeIf {it != 0xFF.toByte()}?.let {
            (it.toUInt() shl 8).toUShort() or bytes[8].toUByte().toUShort()
          }?.let { it.toFloat() / 10 },
          bytes[9].takeIf {it != 0xFF.toByte()}?.let {
            (it.toUInt() shl 8).toUShort() or bytes[10].toUByte().toUShort()
          }?.let { it.toFloat() / 10 },
          bytes[11].takeIf {it != 0xFF.toByte()}?.let {
            (it.toUInt() shl 8).toUShort() or bytes[12].toUByte().toUShort()
          }?.let { it.toFloat() / 10 },
        )
      }

      DEVICE_INFO -> {
        // Byte 9 packs several fields: 0xA3 gives 3 probes from the low nibble, battLevel (0x20
        // shr 4) = 2, and hasAmbient true because bit 7 is set. tempUnit is F only when byte 8 is
        // 1.
        InfoResp(
          major = bytes[5].toInt(),
          minor = bytes[6].toInt(),
          wirelessType = bytes[7].toInt(),
          tempUnit = if (bytes[8] == 1.toByte()) "F" else "C",
          numberOfProbes = (bytes[9] and 0x0F.toByte()).toInt(),
          battLevel = (bytes[9] and 0x60.toByte()).toInt() shr 4,
          hasAmbient = (bytes[9] and 0x7F.toByte().inv()) == 0x80.toByte(),
        )
      }



      MODEL_MAC -> {
        // The model text joins the signed decimal values of bytes 11-13, so 0x01 0x02 0x10 becomes
        // "1216".
        ModelMac(
          "${bytes[11]}${bytes[12]}${bytes[13]}",
          ""
        )
      }

      ALARM_IND -> {
        AlarmInd(
          probeId = bytes[5].toInt(),
          alarmType = bytes[6].toInt()
        )
      }

      PROBE_SETTING -> {
        // Temperatures use the same tenths encoding as streaming. meatType, doneness and timer are
        // raw 16-bit integers, and each is null when its high byte is 0xFF.
        ProbeSetting(
          probeId = bytes[5].toInt(),
          alarmType = bytes[6].toInt(),
          lowTemp = bytes[7].takeIf {it != 0xFF.toByte()}?.let {
            (it.toUInt() shl 8).toUShort() or bytes[8].toUByte().toUShort()
          }?.let { it.toFloat() / 10 },
          hiTemp =
            bytes[9].takeIf {it != 0xFF.toByte()}?.let {
              (it.toUInt() shl 8).toUShort() or bytes[10].toUByte().toUShort()
            }?.let { it.toFloat() / 10 },
          meatType =
            bytes[11].takeIf { it != 0xFF.toByte() }?.let {
              (it.toUInt() shl 8).toUShort() or bytes[12].toUByte().toUShort()
            }?.toInt(),
          doneness =
            bytes[13].takeIf { it != 0xFF.toByte() }?.let {
              (it.toUInt() shl 8).toUShort() or bytes[14].toUByte().toUShort()
            }?.toInt(),
          timer =
            bytes[15].takeIf { it != 0xFF.toByte() }?.let {
              (it.toUInt() shl 8).toUShort() or bytes[16].toUByte().toUShort()
            }?.toInt(),
        )
      }

      TANK_INFO -> {
        // The weight is a 24-bit big-endian number from bytes 7-9, with byte 6 skipped: 00 01 00
        // is 256.
        TankInfo(
            batteryLevel = bytes[5].toInt(),
            tankWeight = ((bytes[7].toUByte().toUInt() shl 16) +
                (bytes[8].toUByte().toUInt() shl 8) +
                bytes[9].toUByte().toUInt()).toInt()
        )
      }

      else -> {
        // Any other code is taken as an acknowledgement: a byte 5 of 1 means success, and the code
        // is kept as status.
        if (bytes[5] == 0x01.toByte()) {
          Success(
            status = bytes[4].toUByte(),
            msg = null,
          )
        } else Failure(
          status = bytes[4].toUByte(),
          msg = null,
        )
      }
    }
    }
  }
