/*
 * Holds a device's Wi-Fi status as parsed from JSON, with every top-level field nullable, plus a
 * nested record for each past connection attempt that sorts by its timestamp.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WifiStatus(
  val connect_history: List<ConnectStatus>?,
  val dsn: String?,
  val device_service: String?,
  val mac: String?,
  val mtime: Long?,

  val host_symname: String?,
  val connected_ssid: String?,
  val ant: Int?,
  val wps: String?,
  val rssi: Int?,
  val bars: Int?
)
{
  @JsonClass(generateAdapter = true)
  data class ConnectStatus(
    val ssid_info: String,
    val ssid_len: Int,
    val bssid: String?,
    var error: Int,
    var msg: String?,
    val mtime: Long,
    val last: Int?,
    val ip_addr: String?,
    val netmask: String?,
    val default_route: String?,
    val dns_servers: List<String>?
  ) : Comparable<ConnectStatus>
  {
    /**
     * Ordering looks only at mtime, so sorting puts the oldest entry first, and two entries with
     * equal mtime compare as 0 even when their other fields differ.
     */
    override fun compareTo(other: ConnectStatus) = mtime.compareTo(other.mtime)
  }
}
