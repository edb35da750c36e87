package com.sylenia.kscontrol.scheduler

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.products.openAppliance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.SmartCloud
import standin.addAddress
import standin.addOrder
import standin.book

@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2400dp") // a screen tall enough for every Help & Info row and the saved addresses below the form
class ScheduleServiceTest {
    /**
     * Declared before account, so the cloud is reset before signIn adds the account.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()
    private val account = app.signIn(cloud, "service@home.example")

    /**
     * Sets the field's text directly, then settles so the screen can react before the next step,
     * such as filling the city from a zip code.
     */
    private fun type(id: String, text: String) {
        (app.find(id) as TextView).text = text
        app.settle(300)
    }

    private fun start() {
        app.launch()
        app.pastFirstStart()
    }

    /** Help & Info, the service order history, then the order's status. */
    private fun openOrder(order: String) {
        start()
        app.tap("navigation_help")
        assertTrue(app.tapText("Service Order History") is ServiceOrderHistoryActivity)
        assertTrue(app.tapText(order) is SchedulerOrderStatusActivity)
    }

    /** Touches the drop-down, whose list opens; then picks the item at [position] as the list does, and the list closes. */
    private fun pick(id: String, position: Int) {
        app.touch(app.scrollTo(id))
        // The drop-down's list is the application's latest popup window; if it is absent or
        // hidden, the touch did not open it.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(list?.isShowing == true)
        app.choose(id, position)
        list.dismiss()
    }

    /**
     * First names of the saved addresses, in the order the book keeps them.
     */
    private fun names() = account.book.addresses.map { it["firstName"].asString }

    @Test
    fun bookAVisitWithANewAddress() {
        start()
        assertTrue(app.tap("scheduleServiceBtn") is ScheduleServiceActivity)
        app.tap("changeAddressBtn")
        app.touch("spinner") // the page's drop-down, below the form's fields: the form takes the touch
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing != true)
        type("firstName_tv", "Ann")
        type("lastName_tv", "Lee")
        type("phone_tv", "3125550100")
        type("addr1_tv", "1 Main St")
        type("zipcode_tv", "60601")
        // Typing the zip code alone filled in the city.
        assertEquals("Chicago", (app.find("city_tv") as TextView).text.toString())
        app.touch("addressNewBtn")
        // Position 1 in each drop-down; in this booking, the order then carries the Washer and
        // Will not drain.
        pick("spinner", 1)
        pick("spinner1", 1)
        (app.find("agreeCheckbox") as CheckBox).isChecked = true
        app.tap("confirmServiceBtn")
        val order = account.book.orders.single()
        assertEquals("Washer", order["applianceName"].asString)
        assertEquals("Will not drain", order.getAsJsonObject("serviceInfo")["svcRequestedText"].asString)
        assertEquals("60601", order.getAsJsonObject("customer").getAsJsonObject("address")["zipCode"].asString)
        assertTrue(app.texts().toString(), order["orderNumber"].asString in app.texts())
    }

    @Test
    fun anOrderCarriesTheStatesPostalCode() {
        cloud.addAddress(account, "Ann", "1 Main St", "60601")
        // The saved address's state is set in full. The order is expected to carry the two-letter
        // code, so Illinois becomes IL.
        account.book.addresses.single().addProperty("state", "Illinois") // the state field as typed in full
        start()
        app.tap("scheduleServiceBtn")
        pick("spinner", 1)
        pick("spinner1", 1)
        (app.find("agreeCheckbox") as CheckBox).isChecked = true
        app.tap("confirmServiceBtn")
        assertEquals("IL", account.book.orders.single().getAsJsonObject("customer").getAsJsonObject("address")["state"].asString)
    }

    @Test
    fun scheduleFromAnAlertWhenTheGeocoderFoundNoAddress() {
        app.openAppliance(cloud, "Dryer", "796.81980.000", "gErrorCode" to "THERMISTOR_ERROR_1")
        // An address string with no usable address. The test only requires that the alert can
        // still open the scheduling screen.
        SecSharedPrefs.putString("address", "Latitude: 41.88 Longitude: -87.62\n\nAddress:\nnull") // as LocationAddress keeps it then
        app.tap("error1")
        assertTrue(app.tap("schedulerButton") is ScheduleServiceActivity)
    }

    @Test
    fun aNewAddressKeepsItsSecondLine() {
        start()
        app.tap("scheduleServiceBtn")
        app.tap("changeAddressBtn")
        type("firstName_tv", "Ann")
        type("lastName_tv", "Lee")
        type("phone_tv", "3125550100")
        type("addr1_tv", "1 Main St")
        type("addr2_tv", "Apt 4")
        type("zipcode_tv", "60601")
        app.tap("addressNewBtn")
        // The second line typed in the form is saved with the new address.
        assertEquals("Apt 4", account.book.addresses.single()["addressLine2"].asString)
    }

    @Test
    fun confirmingASavedAddressKeepsItsSecondLine() {
        cloud.addAddress(account, "Ann", "1 Main St", "60601")
        account.book.addresses.single().addProperty("addressLine2", "Apt 4")
        start()
        app.tap("scheduleServiceBtn")
        app.tap("changeAddressBtn")
        app.tap("confirmAddr_btn")
        // Confirming a saved address unchanged must not drop its second line.
        assertEquals("Apt 4", account.book.addresses.single()["addressLine2"].asString)
    }

    @Test
    fun unknownZipCodeIsRefused() {
        start()
        app.tap("scheduleServiceBtn")
        app.tap("changeAddressBtn")
        type("zipcode_tv", "99999")
        // An unknown zip code is refused as soon as it is typed, with a toast.
        assertEquals("invalid zipcode", ShadowToast.getTextOfLatestToast())
        type("firstName_tv", "Ann")
        type("lastName_tv", "Lee")
        type("phone_tv", "3125550100")
        type("addr1_tv", "1 Main St")
        app.tap("addressNewBtn")
        // The form then lacks a valid zip code, so saving is refused and no address is added.
        assertEquals("please fill the required details", ShadowToast.getTextOfLatestToast())
        assertEquals(0, account.book.addresses.size)
    }

    @Test
    fun orderHistoryListsTheOrdersAndOpensOnesStatus() {
        cloud.addOrder(account, "Washer", "Noisy", "60601")
        val order = cloud.addOrder(account, "Dryer", "Not heating", "60601")
        start()
        app.tap("navigation_help")
        app.tapText("Service Order History")
        // Both seeded orders are listed.
        assertEquals(2, (app.find("order_history_rv") as RecyclerView).adapter?.itemCount)
        assertTrue(app.tapText(order) is SchedulerOrderStatusActivity)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf(order, "Service Scheduled", "Not heating")))
    }

    @Test
    fun rescheduleAnOrderToAnotherSlot() {
        val order = cloud.addOrder(account, "Dryer", "Not heating", "60601")
        openOrder(order)
        app.tap("order_status_reschedule_order")
        app.tapText("1:00PM - 5:00PM")
        app.tap("confirm_btn")
        assertTrue(app.tap("reschedule_order_confirm") is RescheduleSuccessActivity)
        // The 1:00PM - 5:00PM slot is stored as the start time 13:00.
        assertEquals("13:00", account.book.orders.single().getAsJsonObject("serviceInfo")["requestedStartTime"].asString)
    }

    @Test
    fun cancelAnOrderWithAReason() {
        val order = cloud.addOrder(account, "Dryer", "Not heating", "60601")
        openOrder(order)
        app.tap("order_status_cancel_order")
        app.choose("select_cancel_reasons", 4)
        app.tap("cancel_button")
        // After cancelling, the back press lands on MainActivity.
        assertTrue(app.press() is MainActivity)
        assertEquals("CA", account.book.orders.single()["statusCode"].asString)
        // Reason position 4 is expected to give reason code UC10, with status CA.
        assertEquals("UC10", account.book.orders.single()["reasonCode"].asString)
    }

    @Test
    fun addEditAndDeleteSavedAddresses() {
        cloud.addAddress(account, "Ann", "1 Main St", "60601")
        start()
        app.tap("scheduleServiceBtn")
        app.tap("changeAddressBtn")
        app.tap("add_new_title")
        type("firstName_tv", "Bob")
        type("lastName_tv", "Ray")
        type("phone_tv", "2125550100")
        type("addr1_tv", "2 Oak Ave")
        type("zipcode_tv", "10001")
        app.tap("addressNewBtn")
        // The new address is appended after the existing one.
        assertEquals(listOf("Ann", "Bob"), names())
        app.tap("changeAddressBtn")
        // The edit lands on Ann's row, since Anna replaces Ann in place and Bob keeps his
        // position.
        app.tap("button_edit")
        type("firstName_tv", "Anna")
        app.tap("addressNewBtn")
        assertEquals(listOf("Anna", "Bob"), names())
        // The delete also lands on the first row, leaving only Bob.
        app.tap("button_delete")
        assertEquals(listOf("Bob"), names())
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the default, short screen: the form scrolls to its drop-downs
    fun bookAVisitAtThePickedSlot() {
        cloud.addAddress(account, "Ann", "1 Main St", "60601")
        start()
        app.tap("scheduleServiceBtn")
        pick("spinner", 1)
        pick("spinner1", 1)
        app.tap("dateAndTime")
        app.tapText("1:00PM - 5:00PM")
        app.tap("confirm_btn")
        (app.find("agreeCheckbox") as CheckBox).isChecked = true
        app.tap("confirmServiceBtn")
        assertEquals("13:00", account.book.orders.single().getAsJsonObject("serviceInfo")["requestedStartTime"].asString)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun bookAMaintenanceVisit() {
        cloud.addAddress(account, "Ann", "1 Main St", "60601")
        start()
        app.tap("scheduleServiceBtn")
        // Both option labels must stay readable before and after the maintenance option is
        // touched.
        fun readable() = listOf("repairTv", "repairMaintananceTv").all { app.readable(app.find(it) as TextView) }
        assertTrue(readable())
        app.touch(app.scrollTo("repairMaintananceTv"))
        assertTrue(readable())
        // Maintenance hides the second drop-down, so only the first is picked.
        assertTrue(!app.find("spinner1").isShown)
        pick("spinner", 1)
        app.tap("dateAndTime")
        app.tapText("1:00PM - 5:00PM")
        app.tap("confirm_btn")
        (app.find("agreeCheckbox") as CheckBox).isChecked = true
        app.tap("confirmServiceBtn")
        val order = account.book.orders.single()
        assertEquals("Washer", order["applianceName"].asString)
        assertEquals("Maintenance", order.getAsJsonObject("serviceInfo")["svcRequestedText"].asString)
        val booked = app.texts()
        // The booked order's status screen offers cancel and reschedule, and no longer shows
        // Confirm.
        assertTrue(booked.toString(), "Cancel order" in booked && "Reschedule service" in booked && "Confirm" !in booked)
        app.touch("order_status_reschedule_order")
        app.tapText("8:00AM - 12:00PM")
        app.touch("confirm_btn")
        // After a slot is picked, the reschedule button gives way to the confirmation step.
        assertTrue(app.texts().toString(), "Reschedule service" !in app.texts())
        assertTrue(app.touch("reschedule_order_confirm") is RescheduleSuccessActivity)
        // The 8:00AM - 12:00PM slot is stored as 08:00.
        assertEquals("08:00", account.book.orders.single().getAsJsonObject("serviceInfo")["requestedStartTime"].asString)
    }
}
