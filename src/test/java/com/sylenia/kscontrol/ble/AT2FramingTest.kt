/*
 * Checks AT2Framing's packet builder and reply decoder with hand-built byte frames. bytes turns
 * Int literals into bytes, so values above 0x7F can be written without casts. The decode test
 * frames each payload with framePacket before decoding it, so the builder and the decoder must
 * agree on the header, length byte and checksum.
 */
package com.sylenia.kscontrol.ble

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class AT2FramingTest {
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** Header FA 5F 00, the payload length, the payload, then the xor of every byte before it. */
    @Test
    fun framesPacketsWithHeaderLengthAndChecksum() {
        val packet = AT2Framing.framePacket(0xA3.toByte(), 0x01, 0x00, 0x06, 0x72, 0xFF.toByte(), 0xFF.toByte())
        // Seven payload bytes, three header bytes, one length byte and one checksum byte make 12.
        assertEquals(7 + 5, packet.size)
        assertArrayEquals(bytes(0xFA, 0x5F, 0x00, 0x07, 0xA3, 0x01, 0x00, 0x06, 0x72, 0xFF, 0xFF), packet.copyOf(11))
        // An xor fold over every byte but the last must give the last byte, whatever the payload.
        assertEquals(packet.dropLast(1).reduce { a, b -> (a.toInt() xor b.toInt()).toByte() }, packet.last())
        // For the payload A2 00 the length byte is 02. The zero bytes drop out of the xor, leaving
        // FA ^ 5F ^ 02 ^ A2.
        assertEquals((0xFA xor 0x5F xor 0x02 xor 0xA2).toByte(), AT2Framing.framePacket(listOf(0xA2.toByte(), 0x00)).last())
    }

    @Test
    fun decodesTheThermometerReplies() {
        // frame wraps Int payload bytes in a full packet. In the first reply, the pair 06 72 is
        // 1650 tenths, 165.0, and 02 D5 is 725 tenths, 72.5.
        fun frame(vararg payload: Int) = AT2Framing.framePacket(bytes(*payload).toList())
        // Tenths of a degree, high byte first; FF means no reading.
        assertEquals(TempInd(72.5f, 165.0f, null, null, null),
            AT2Framing.decodeFrame(frame(0xA1, 0x06, 0x72, 0xFF, 0, 0xFF, 0, 0xFF, 0, 0, 0, 0, 0, 0x02, 0xD5)))
        assertEquals(InfoResp(battLevel = 2, major = 1, minor = 7, tempUnit = "F", wirelessType = 0, numberOfProbes = 4, hasAmbient = true),
            AT2Framing.decodeFrame(frame(0xA0, 1, 7, 0, 1, 0xA4)))
        assertEquals(ProbeSetting(probeId = 2, alarmType = 0, lowTemp = 22.5f, hiTemp = 30.0f, meatType = null, doneness = null, timer = null),
            AT2Framing.decodeFrame(frame(0xA8, 2, 0, 0x00, 0xE1, 0x01, 0x2C, 0xFF, 0, 0xFF, 0, 0xFF, 0)))
        assertEquals(AlarmInd(probeId = 1, alarmType = AT2Framing.ALARM_HI_TEMP), AT2Framing.decodeFrame(frame(0xA5, 1, 2)))
        // The payload A6 01 decodes to Success and A3 00 to Failure, each keeping the payload's
        // first byte as its unsigned code.
        assertEquals(Success(0xA6u, null), AT2Framing.decodeFrame(frame(0xA6, 1)))
        assertEquals(Failure(0xA3u, null), AT2Framing.decodeFrame(frame(0xA3, 0)))
    }
}
