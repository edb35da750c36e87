/*
 * Tests the wall oven's product page, its dashboard card and WallOvenViewModel against the shared
 * SmartCloud. openOven registers an oven in Fahrenheit plus the test's attributes and opens its
 * card, or a part of it such as bottomContainer for a double oven's lower cavity. Most tests pick
 * a cook through the page and then read the s-prefixed attributes the cloud holds, or report
 * g-prefixed state and check the shown text. One test builds the view model directly and sets its
 * currentState, checking mode names and temperature conversion without any page.
 */
package com.sylenia.kscontrol.products.walloven

import android.widget.NumberPicker
import androidx.appcompat.widget.SwitchCompat
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.products.ProductConfiguration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.SmartCloud
import standin.use

@RunWith(AppTestRunner::class)
class WallOvenTest {
    /**
     * Reset per test instance, so each test sees only its own oven and requests.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /** Starts signed in with an oven of those attributes and opens its card (or the card's part). */
    private fun openOven(attributes: Map<String, Any?>, card: String = "container") =
        app.openProductPage(cloud, "oven-t", "WallOven-1", mapOf("gTempUnits" to "Fahrenheit") + attributes, card)

    /**
     * Gives null when the oven never received the attribute, which the tests use to show that no
     * write happened.
     */
    private fun SmartCloud.Device.value(name: String) = attributes[name]?.asString

    @Test
    fun singleOvenStartsTheCookPickedWithItsTemperatureProbeFinishAndWarmAndHold() {
        // The probe is inserted in the top cavity with a 160 setting, which limits the offered
        // modes and later rides along with the cook.
        val oven = openOven(mapOf("gApplianceStateTop" to "IDLE", "gRemoteStart" to true,
            "gMeatProbeInsertionStateTop" to 1, "gMeatProbeTemperatureSettingTop" to 160))
        app.touch(app.scrollTo(app.words("Cook mode")))
        // With the probe in, only the modes that can use it are offered
        assertFalse(app.texts().toString(), "Broil" in app.texts())
        app.touch(app.words("Convection Bake"))
        app.tapText("Temperature")
        (app.inDialog("number_picker") as NumberPicker).value = 350
        app.tapText("Set")
        app.touch(app.scrollTo(app.words("When the probe is done")))
        app.touch(app.words("Continue cooking"))
        app.tapText("Warm and hold")
        (app.find("wh_on") as SwitchCompat).isChecked = true
        app.menu("set")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Convection Bake", "350°F", "Continue cooking", "On")))
        app.tap("startStopBtn")
        // 160 is sent with the cook although the test never changed it; it comes from the reported
        // gMeatProbeTemperatureSettingTop.
        assertEquals(listOf("CONVECTION_BAKE", "350", "160", "true", "CONTINUE_COOKING", "START"),
            listOf("sCookModeTop", "sCookTemperatureTop", "sMeatProbeTemperatureSettingTop", "sWarmAndHoldOnTop",
                "sMeatProbeOptionTop", "sRunStateTop").map { oven.value(it) })
        // Reporting COOKING with a probe temperature of 120 switches the page from setup to the
        // running cook, showing progress toward 160.
        cloud.report(oven, mapOf("gApplianceStateTop" to "COOKING", "gMeatProbeOptionTop" to "CONTINUE_COOKING",
            "gMeatProbeCurrentTemperatureTop" to 120))
        app.settle()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Convection Bake 350°F", "Probe temperature", "120", "To 160°F")))
    }

    @Test
    fun doubleOvenShowsEachCavitysCookAndCancelsOne() {
        // gSubUnits 2 makes a double oven; the top cavity is in warm and hold while the bottom
        // bakes.
        val oven = openOven(mapOf("gSubUnits" to 2,
            "gApplianceStateTop" to "WARM_AND_HOLD", "gCookTimeRemainingTop" to 45,
            "gApplianceStateBottom" to "COOKING", "gCookModeBottom" to "BAKE", "gCookTemperatureBottom" to 350,
            "gCookTimeRemainingBottom" to 95, "gTargetDurationBottom" to 120), card = "bottomContainer")
        // The bottom cavity's 95 remaining minutes show as 1:35, and the top's 45 show as 0:45
        // after switching to tab1.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Bake 350°F", "Cook time remaining", "1:35")))
        app.tap("tab1")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Warm and Hold", "0:45")))
        app.tap("tab2")
        // On tab2, cancelling asks for OK and writes only the bottom cavity's run state;
        // sRunStateTop stays unset.
        app.tap("startStopBtn")
        app.tapText("OK")
        assertEquals("CANCEL", oven.value("sRunStateBottom"))
        assertEquals(null, oven.value("sRunStateTop"))
        // The cavity reports itself idle, and the other cavity keeps its cook
        assertTrue(app.waitFor { app.find("idleContainer").isShown })
        assertEquals("WARM_AND_HOLD", oven.value("gApplianceStateTop"))
    }

    @Test
    fun aBakeStartedFromThePagePreheatsAndACancelLeavesTheOvenIdle() {
        // The oven starts idle at 75, so the started bake must report a preheat before reaching
        // 350.
        val oven = openOven(mapOf("gApplianceStateTop" to "IDLE", "gRemoteStart" to true, "gCookCurrentTemperatureTop" to 75))
        app.touch(app.scrollTo(app.words("Cook mode")))
        app.touch(app.words("Bake"))
        app.tapText("Temperature")
        (app.inDialog("number_picker") as NumberPicker).value = 350
        app.tapText("Set")
        app.touch(app.scrollTo("startStopBtn"))
        // The preheat text depends on the cloud moving the oven out of IDLE, so this waits rather
        // than checking at once.
        assertTrue(app.waitFor { "Preheating to 350°F" in app.texts() })
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Bake 350°F", "Oven temperature", "75")))
        app.tap("startStopBtn")
        app.tapText("OK")
        // After the cancel is confirmed, the page returns to the cook mode choice and the cloud
        // reports the oven idle.
        assertTrue(app.waitFor { "Cook mode" in app.texts() })
        assertEquals("IDLE", oven.value("gApplianceStateTop"))
    }

    @Test
    fun settingsSetTheChimeAndShowTheHistoryOfUse() {
        val oven = openOven(mapOf("gApplianceStateTop" to "IDLE", "gOperationalBuzzerLevel" to "OFF"))
        // Two 1800-second readings for now, one per cavity, and a 3600 reading one day (86,400,000
        // ms) earlier.
        cloud.use(oven, 1800f, "Top")
        cloud.use(oven, 1800f, "Bottom")
        cloud.use(oven, 3600f, "Top", System.currentTimeMillis() - 86_400_000L)
        app.menu("menu")
        app.tapText("Chime")
        app.settle()
        // One tap on Chime moves the buzzer from OFF to LOUD.
        assertEquals("LOUD", oven.value("gOperationalBuzzerLevel"))
        app.tapText("Usage history")
        // 1800 + 1800 + 3600 seconds is 7200 s, that is 120.0 min; over eight days that averages
        // 15.0 min.
        assertTrue(app.top is HistoryActivity)
        // Both cavities' minutes of the last eight days, and their daily average
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("120.0 min", "15.0 min")))
    }

    @Test
    fun anErrorShowsItsAlert() {
        openOven(mapOf("gApplianceStateTop" to "IDLE", "gErrorCode" to "F10"))
        app.touch("errorText1")
        assertTrue(app.top is ShowAlertActivity)
        assertTrue(app.texts().toString(), "F10: Oven too hot" in app.texts())
    }

    @Test
    fun withoutRemoteStartNoCookCanBeStartedFromThePage() {
        openOven(mapOf("gApplianceStateTop" to "IDLE", "gRemoteStart" to false))
        // With gRemoteStart false, the page shows this hint in place of the cook mode choice and
        // hides the start button.
        assertTrue(app.texts().toString(), "Turn on remote start on the oven to start a cook from here" in app.texts())
        assertFalse("Cook mode" in app.texts())
        assertFalse(app.find("startStopBtn").isShown)
    }

    @Test
    fun aCookWithoutTheProbeStartsAtTheModesLowestTemperatureAndNamesNoProbeFinish() {
        val oven = openOven(mapOf("gApplianceStateTop" to "IDLE", "gRemoteStart" to true))
        app.touch(app.scrollTo(app.words("Cook mode")))
        // Without the probe every mode that can start remotely is offered
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Bake", "Convection Bake", "Broil")))
        app.touch(app.words("Broil"))
        assertFalse("When the probe is done" in app.texts())
        app.tap("startStopBtn")
        // Broil is sent at 400 and warm and hold as false, and no probe option is written at all.
        assertEquals(listOf("BROIL", "400", "false", null), listOf("sCookModeTop", "sCookTemperatureTop", "sWarmAndHoldOnTop",
            "sMeatProbeOptionTop").map { oven.value(it) })
    }

    @Test
    fun modesAndTemperaturesFollowTheConfigurationAndTheOvensUnits() {
        // The view model is built without a page; the WallOven configuration is loaded and settled
        // so that its modes and limits exist before the checks.
        val vm = WallOvenViewModel("oven-t")
        ProductConfiguration.getConfigFor("WallOven")
        app.settle()
        // Misspelt keys are mended; an unknown mode is not set; no mode reads as bake
        assertEquals(listOf("Convection Bake", "Not Set"), listOf(vm.modeString("COVECTION_BAKE"), vm.modeString("AIR_FRY")))
        // With no mode given, the limits are the bake range, 170 to 550.
        assertEquals(listOf(170, 550), listOf(vm.minTemp(null), vm.maxTemp(null)))
        // In Fahrenheit nothing is converted, so 350 stays 350 both ways.
        assertEquals(listOf(350, 350), listOf(vm.convertTemp(350), vm.convertTempForSetting(350)))
        // Once units read Celsius, 350 °F shows as 176.7 °C rounded to 177, and a chosen 180 °C is
        // set as exactly 356 °F.
        vm.currentState.value = CurrentState(Date(), mtoMId = "oven-t", deviceType = "WallOven-1", cloudName = "SmartCloud",
            propertyValuesMap = mapOf("gTempUnits" to Property("gTempUnits", "Celsius")))
        // The oven works in Fahrenheit: shown in Celsius, set back in Fahrenheit
        assertEquals(listOf(177, 356), listOf(vm.convertTemp(350), vm.convertTempForSetting(180)))
    }

    @Test
    fun aDoubleOvensCavityFollowsItsStateAfterTheTabsSwitch() {
        val oven = openOven(mapOf("gSubUnits" to 2, "gApplianceStateTop" to "IDLE",
            "gApplianceStateBottom" to "COOKING", "gCookModeBottom" to "BAKE", "gCookTemperatureBottom" to 350,
            "gCookTimeRemainingBottom" to 95, "gTargetDurationBottom" to 120), card = "bottomContainer")
        // Switching away and back must leave the bottom cavity still following new reports; 80
        // minutes then shows as 1:20.
        app.tap("tab1")
        app.tap("tab2")
        cloud.report(oven, mapOf("gCookTimeRemainingBottom" to 80))
        // The waitFor result is not checked here; the assertion below fails if the text never
        // arrives.
        app.waitFor { "1:20" in app.texts() }
        assertTrue(app.texts().toString(), "1:20" in app.texts())
    }

    @Test
    fun theCardsErrorBannerOpensItsAlert() {
        // openDashboard stays on the card list, so the error banner is reached inside the first
        // list item.
        app.openDashboard(cloud, "oven-c", "WallOven-1", mapOf(
            "gTempUnits" to "Fahrenheit", "gApplianceStateTop" to "IDLE", "gErrorCode" to "F10"))
        assertTrue(app.touch(app.scrollTo(app.inItem("listView", 0, "errorText1"))) is ShowAlertActivity)
        assertTrue(app.texts().toString(), "F10: Oven too hot" in app.texts())
    }

    @Test
    fun theCardShowsACookThatHasNoTargetDuration() {
        // No gTargetDurationTop is reported; the card must still show the cook and its remaining
        // time.
        app.openDashboard(cloud, "oven-c", "WallOven-1", mapOf("gTempUnits" to "Fahrenheit",
            "gApplianceStateTop" to "COOKING", "gCookModeTop" to "BAKE", "gCookTemperatureTop" to 350, "gCookTimeRemainingTop" to 30))
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Bake 350°F", "Cook time remaining")))
    }

    @Test
    fun theCardShowsTheOvenTemperatureWhenAPreheatFollowsIdle() {
        val oven = app.openDashboard(cloud, "oven-c", "WallOven-1", mapOf("gTempUnits" to "Fahrenheit",
            "gApplianceStateTop" to "IDLE", "gCookModeTop" to "BAKE", "gCookTemperatureTop" to 350))
        // IDLE followed by PREHEATING must switch the card to show the current oven temperature,
        // 200.
        cloud.report(oven, mapOf("gApplianceStateTop" to "PREHEATING", "gCookCurrentTemperatureTop" to 200))
        app.waitFor { "Oven temperature" in app.texts() }
        assertTrue(app.texts().toString(), "200" in app.texts())
    }
}
