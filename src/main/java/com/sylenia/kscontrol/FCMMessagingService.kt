/*
 * Receives Firebase Cloud Messaging callbacks, turns them into system notifications, and keeps the
 * push registration with SmartApi current. onMessageReceived sends data payloads to handleNow,
 * which picks the text by messageType or by parsing a colon-separated "message" field, while plain
 * notification payloads are shown directly. Every path ends in sendNotification, which builds and
 * posts the notification. onNewToken stores the new token in SecSharedPrefs, posts it on EBus and
 * calls sendRegister, which reads it back from that same preference. Notification ids come from a
 * companion counter shared by all instances, so each post gets a fresh id.
 */
package com.sylenia.kscontrol

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sylenia.kscontrol.apis.smartcloud.SmartApi
import com.sylenia.kscontrol.apis.smartcloud.obj.PushRegistration
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration

import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

class FCMMessagingService : FirebaseMessagingService() {


    /**
     * Fetched from the system in sendNotification before each use; it is not set until the first
     * notification is built.
     */
    private lateinit var mNotificationManager: NotificationManager

    /**
     * Filled by the Dagger injection in init, so it is ready before sendRegister can run.
     */
    @Inject
    lateinit var smartApi: SmartApi

    /**
     * Injection runs during construction, before the framework delivers any message or token
     * callback.
     */
    init {
        DaggerApiComponent.create().inject(this)
    }

    /**
     * A message carrying both data and a notification payload goes only through handleNow; the
     * notification branch runs only when the data map is empty. While the app is in the
     * background, FCM usually displays notification-only messages itself, so this method sees
     * those mainly in the foreground.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: ${remoteMessage.from}")

        SlackLog.slackLog("RemoteMessageSenderID : " + remoteMessage.from)

        SlackLog.slackLog("RemoteMessageSentTime : " + remoteMessage.sentTime)

        SlackLog.slackLog("RemoteMessageReceived: fbtoken : " + SecSharedPrefs.getString("fbtoken", ""))

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            SlackLog.slackLog("RemoteMessage payload data : " + remoteMessage.data)
            Timber.d("Message date payload: %s", remoteMessage.data)

            handleNow(remoteMessage)

        }else if(remoteMessage.notification != null){
            Timber.d( "Message Notification Body: %s", remoteMessage.notification!!.body);
            SlackLog.slackLog("RemoteMessage notification : " + remoteMessage.notification)
            // Post-increment: the current counter value becomes this notification's id and the
            // counter moves on, so earlier notifications are not replaced.
            val notification_id = error_notification_id++
            sendNotification(notification_id, "Kenmore Smart", remoteMessage.notification!!.body, "default")
        }

    }

    /**
     * The token must be saved before sendRegister runs, because sendRegister reads fbtoken from
     * SecSharedPrefs rather than taking it as an argument.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e("NEW_TOKEN",token);
        SecSharedPrefs.putString("fbtoken",token)
        EBus.post(token)
        sendRegister()
    }

    /**
     * Turns a data message into the matching notification.
     */
    private fun handleNow(remoteMessage: RemoteMessage) {

        Timber.d("Message: $"+ remoteMessage)
        // Three routes: alertMessage looks up alert text in the product configuration,
        // directMessage shows the sent title and text as they are, and anything else is parsed
        // from the "message" field; a message with none of these produces no notification.
        val messageType = remoteMessage.data["messageType"]
        if ("alertMessage" == messageType) {
            // Only the first dash-separated segment of deviceType selects the configuration; for
            // deviceType "A-B" the lookup key is "A", and a missing deviceType gives an empty key.
            val deviceTypes = remoteMessage.data["deviceType"]?.split("-")
            val name = remoteMessage.data["name"]
            // The product is used only in the log line below; it does not affect which
            // notification is shown.
            val product: Product? = ProductCollection.getProduct(remoteMessage.data["mtomId"])
            val config = ProductConfiguration.getConfigFor(deviceTypes?.get(0) ?: "")
            Timber.d("Product $product config $config")
            // Alerts are nested by attribute and then by value, so the pair (attribute, value)
            // picks one alert; a missing level at any step yields null and no notification.
            val alert = config?.alerts?.get(remoteMessage.data["attribute"])?.get(remoteMessage.data["value"])
            SlackLog.slackLog("AlertMessage : " + name + ", Product " + product + " config " + config + " Alert " + alert)
            if (alert?.showAsAlert == true) {
                // With a code, the text is the error_line format filled with the name and the
                // code; without one, the alert's own title is shown.
                if (alert.code != null) {
                    sendNotification(error_notification_id++, name ?: "", getString(R.string.error_line, name, alert.code), "default")
                } else {
                    sendNotification(error_notification_id++, name ?: "", alert.title, "default")

                }
            }
        } else if ("directMessage" == messageType) {
            SlackLog.slackLog("Direct Message "+ remoteMessage.data["directMessage"] + ", title : " + remoteMessage.data["directTitle"])

            sendNotification(error_notification_id++, remoteMessage.data["directTitle"] ?: "", remoteMessage.data["directMessage"] ?: "", "default")
        } else {

            // Payload format: "<appliance>:<property>:<value>"
            remoteMessage.data["message"]?.run {
                // For "Washer:eCode:3" this gives ["Washer", "eCode", "3"]: appliance, property
                // and value.
                val data = split(":").toTypedArray()

                SlackLog.slackLog("Payload Data: $this")
                when (val applName = data[0]) {

                    "Washer", "Dishwasher", "Dryer", "Refrigerator" -> {
                        // Only the listed properties can notify; any other property is logged and
                        // ignored.
                        when (data[1]) {
                            "eCode" -> {
                                // A value of "0" shows the alert_clear text instead of looking up
                                // an error entry.
                                if (data[2].equals("0")) {
                                    SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                    sendNotification(error_notification_id++, data[0], getString(R.string.alert_clear, data[0]), "default")
                                } else {
                                    val code = data[2].toInt()

                                    // The error table is chosen by appliance name; Refrigerator
                                    // falls to the else branch and uses fridge_errors.
                                    val errorCodes = resources.getStringArray(when (applName) {
                                        "Washer" -> R.array.washer_errors
                                        "Dishwasher" -> R.array.dish_errors
                                        "Dryer" -> R.array.dryer_errors
                                        else -> R.array.fridge_errors
                                    })
                                    // The code indexes the table directly: for code 3, entry 3 is
                                    // used if the table has at least four entries, otherwise the
                                    // text is "Unknown Error".
                                    val errorText = if(code < errorCodes.size) errorCodes[code] else "Unknown Error"
                                    sendNotification(error_notification_id++, data[0], getString(R.string.error_alert, data[0], code, errorText), "default")
                                    SlackLog.slackLog(errorText + " property_value for " + data[0] + " is : " + data[2])
                                }
                            }
                            "cycleComplete" -> {
                                SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                // Only the value "4" produces a notification; other values are
                                // only logged.
                                if (data[2] == "4")
                                    sendNotification(error_notification_id++, data[0], getString(R.string.cycle_complete_push, data[0]), "default")
                            }
                            "thawComplete" -> {
                                SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                // Only the value "1" notifies here and for doorAlarm below; other
                                // values are only logged.
                                if (data[2] == "1")
                                    sendNotification(error_notification_id++, data[0], getString(R.string.thaw_complete_push, data[0]), "default")
                            }
                            "doorAlarm" -> {
                                SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                if (data[2] == "1")
                                    sendNotification(error_notification_id++, data[0], getString(R.string.door_open_alarm), "default")
                            }
                            else -> SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                        }
                    }
                    "Water Softener" -> {
                        // Unlike the appliances above, there is no else branch here, so other
                        // properties are neither logged nor shown.
                        when (data[1]) {
                            "cWater" -> {
                                // cWater notifies on every value: "0" gives the clear text and any
                                // other value gives the alert.
                                if (data[2] == "0") {
                                    SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                    sendNotification(error_notification_id++, data[0], getString(R.string.cwater_alert_clear), "default")
                                } else {
                                    SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                    sendNotification(error_notification_id++, data[0], getString(R.string.cwater_alert), "default")
                                }
                            }
                            "eCode" -> {
                                if (data[2] == "0") {
                                    SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                    sendNotification(error_notification_id++, data[0], getString(R.string.ws_alert_clear), "default")
                                } else {
                                    val code = data[2].toInt()
                                    // Codes outside the ws_errors table fall back to "Unknown
                                    // Error".
                                    val wsErrors = resources.getStringArray(R.array.ws_errors)
                                    val wsErrorText = if (code in wsErrors.indices) wsErrors[code] else "Unknown Error"
                                    sendNotification(error_notification_id++, data[0], getString(R.string.ws_error_alert, code, wsErrorText), "default")
                                }
                            }
                            "eWater" -> {
                                // eWater notifies only for non-zero values; "0" is neither shown
                                // nor logged.
                                if (data[2] != "0") {
                                    SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                    sendNotification(error_notification_id++, data[0], getString(R.string.ewater_alert), "default")
                                }
                            }
                            "saltLevel" -> {
                                SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                // Values map to texts as "0" to nosalt_alert, "2" to lowsalt_alert
                                // and "1" to elowsalt_alert; any other value is only logged.
                                when (data[2]) {
                                    "0" -> sendNotification(error_notification_id++, data[0], getString(R.string.nosalt_alert), "default")
                                    "2" -> sendNotification(error_notification_id++, data[0], getString(R.string.lowsalt_alert), "default")
                                    "1" -> sendNotification(error_notification_id++, data[0], getString(R.string.elowsalt_alert), "default")
                                }
                            }
                        }
                    }
                    "Water Heater" -> {
                        // Water Heater messages use the property name itself as the notification
                        // text; for "Error Detected code" the value is appended, e.g. "Error
                        // Detected code 5".
                        if (data[2] != "0") {
                            if(data[1] == "Error Detected code") {
                                SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                sendNotification(error_notification_id++, data[0], data[1] + " " + data[2], "default")
                            } else {
                                SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                                sendNotification(error_notification_id++, data[0], data[1], "default")
                            }
                        } else {
                            // A zero value takes the clear path: "Error Detected code" reports all
                            // errors cleared, "Error Cleared" shows nothing, and any other
                            // property reports leak sensor errors cleared.
                            SlackLog.slackLog(data[1] + " property_value for " + data[0] + " is : " + data[2])
                            mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if(data[1] == "Error Detected code")
                                sendNotification(error_notification_id++, data[0], "All Errors Cleared", "default")
                            else if(data[1] != "Error Cleared")
                                sendNotification(error_notification_id++, data[0], "All Leak Sensor Errors Cleared", "default")
                        }
                    }
                    else -> {
                        // Unknown appliance names show the whole raw message as the text, titled
                        // by the data "title" field or a fixed fallback.
                        SlackLog.slackLog("message : $this title : " +remoteMessage.data["title"])
                        sendNotification(error_notification_id++, remoteMessage.data["title"] ?: "Kenmore", this, "default")
                    }
                }
            }

        }

        Timber.d( "Short lived task is done.")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(id: Int, title: String?, msg: String?, playSound: String?) {

        // Looked up on each call, which also sets the field the first time.
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Timber.d("Add notif $id")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("id", id)

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; tapping opens
        // MainActivity with the notification id as the "id" extra.
        val contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE)

        // null and "none" give a silent notification, "alarm" gives the alarm tone, and any other
        // value, such as the "default" that every caller here passes, gives the default
        // notification sound.
        val soundUri = when (playSound) {
            null -> null
            "none" -> null
            "alarm" -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }

        val color = resources.getColor(R.color.blue)

        // Posted on channel "Smart"; on Android 8 and later the channel's own settings, not the
        // sound, lights or priority set here, decide how the notification alerts. The lights blink
        // 500 ms on and 500 ms off.
        val mBuilder = NotificationCompat.Builder(this, "Smart")
                .setColor(color)
                .setSmallIcon(R.mipmap.android_notif_icon)
                .setContentTitle(title ?: "Kenmore")
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setLights(-0x10000, 500, 500)
                .setContentText(msg)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE or Notification.FLAG_SHOW_LIGHTS)

        // Sound is set only when one was chosen, so silent notifications carry no sound.
        if(soundUri != null) mBuilder.setSound(soundUri)
        mBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
        mBuilder.setContentIntent(contentIntent)

        // Reusing an id would replace an existing notification; callers pass a fresh counter value
        // each time.
        mNotificationManager.notify(id, mBuilder.build())
        SlackLog.slackLog("Notification Success for: $title and message is: $msg")
    }


    /**
     * Does nothing until an scToken is stored, so a token that arrives earlier is only saved; the
     * request carries scToken in two fields plus the stored FCM token.
     */
    fun sendRegister() {


        val scToken = SecSharedPrefs.getString("scToken", "")
        if (scToken.length > 0) {

            SlackLog.slackLog("RegisterForPush: fbtoken: " + SecSharedPrefs.getString("fbtoken", ""))
            smartApi.registerForPush(PushRegistration(scToken,SecSharedPrefs.getString("fbtoken", ""), scToken))
                    .subscribe({
                    }, { _ ->
                    }
            )
        }


    }

    companion object {
        private const val SENDER_ID = "YOUR_FCM_SENDER_ID"

        /**
         * Obtained once, when the companion is first used, and shared by all callers.
         */
        val fm: FirebaseMessaging = FirebaseMessaging.getInstance()

        /**
         * Sends an upstream data message with action DEREGISTER to the address built from
         * SENDER_ID; a random UUID gives each send a distinct message id.
         */
        fun sendDeRegister() {
            val rml: RemoteMessage = RemoteMessage.Builder("$SENDER_ID@fcm.googleapis.com")
                    .setMessageId(UUID.randomUUID().toString())
                    .addData("action", "DEREGISTER")
                    .build()
            fm.send(rml)
        }


        /**
         * Companion state, so one counter serves every instance in the process, starting at 1 when
         * the process starts.
         */
        private var error_notification_id = 1


    }

}
