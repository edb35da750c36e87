package com.sylenia.kscontrol.products.refrigerator

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Switch
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductConfiguration

// This file shows part 6 of 9 of RefrigeratorPDPFragment: the click handlers for its
// switches and buttons (control lock checks, dialogs, settings and filter links).
// Members used here and declared in other parts:
//   private val viewModel: RefrigeratorViewModel
//   fun update()
//   private fun showReplenish()
//   private fun clickListenersLambda55Lambda53()
//   private fun clickListenersLambda55Lambda54(e: Throwable)
//   private fun clickListenersLambda63Lambda61()
//   private fun clickListenersLambda63Lambda62(e: Throwable)
//   private fun clickListenersLambda68Lambda66()
//   private fun clickListenersLambda68Lambda67(e: Throwable)
//   private fun clickListenersLambda76Lambda74()
//   private fun clickListenersLambda76Lambda75(e: Throwable)
//   private fun clickListenersLambda79Lambda77()
//   private fun clickListenersLambda79Lambda78(e: Throwable)
//   private fun clickListenersLambda87Lambda85()
//   private fun clickListenersLambda87Lambda86(e: Throwable)
class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {

    private var productId: String? = null
    private var model: Model? = null
    internal var pendingAccelaSetting: Boolean? = null
    internal var pendingRefAccelaSetting: Boolean? = null
    internal var pendingIceSetting: Boolean? = null
    internal var pendingFrezAccelaSetting: Boolean? = null
    internal var pendingDrawerLock: Boolean? = null
    internal var pendingAirSetting: String? = null

    private fun clickListenersLambda55(view: View) {
        // This handler only warns. It never changes the switch or sends anything.
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            // The check uses `== true`, so a missing (null) lock property counts as unlocked and
            // the change goes through.
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Accela Chill Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_ref_accela_chill
            )
            // When the control lock is on, the tap has already flipped the switch. Flipping it
            // back restores the shown state, and the background is redrawn to match. If the
            // fragment has no context, the earlier return skips this revert.
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_ref_accela_chill
            )

            // Only this branch sends the switch state to the appliance. The switch already shows
            // the value the user tapped, so that value is what gets sent.
            viewModel.setProperty(
                "sAccelaChillRefrigerator",
                switch.isChecked,
                AccelaChillSettingAction(this)
            )
                .subscribe(
                    { clickListenersLambda55Lambda53() },
                    { clickListenersLambda55Lambda54(it) }
                )
            // Records the value just requested. It is set right after subscribing, without waiting
            // for the result.
            pendingRefAccelaSetting = switch.isChecked

        }
    }

    private fun clickListenersLambda58(view: View) {
        val model = this.model
        // With no model loaded, the click is ignored.
        val mod = model ?: return
        // The warning is shown only when the model requires the ice maker to be on for Accela Ice.
        val req = mod.accelaIceReqiuresIceMakerOn
        if (req == true) {
            val isControlLockOn = viewModel.getPropertyAsBoolean("gIceMakerOn")
            // This reads the ice maker state, not the control lock. Only an explicit false shows
            // the dialog; null shows nothing.
            if (isControlLockOn == false) {
                MaterialDialog(context ?: return).show {
                    title(text = "Ice Maker is off")
                    message(text = "The Ice Maker must be turned on before Accela Ice can be turned on")
                    positiveButton(R.string.ok)
                    lifecycleOwner(owner = this@RefrigeratorPDPFragment)
                }
            }
        }
    }

    private fun clickListenersLambda63(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Accela Ice Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_accela_ice
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_accela_ice
            )

            viewModel.setProperty(
                "sUltraIceOn",
                switch.isChecked,
                AccelaIceSettingAction(this)
            )
                .subscribe(
                    { clickListenersLambda63Lambda61() },
                    { clickListenersLambda63Lambda62(it) }
                )
            pendingAccelaSetting = switch.isChecked

        }
    }

    private fun clickListenersLambda68(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Air Filter Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_max_air_filter
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_max_air_filter
            )
            // The switch state is mapped to a flow-mode string: checked sends "MAX_FLOW",
            // unchecked sends "NORMAL_FLOW".
            val value = if (switch.isChecked) "MAX_FLOW" else "NORMAL_FLOW"
            viewModel.setProperty(
                "sAirFilterState",
                value,
                AirFilterSettingAction(this@RefrigeratorPDPFragment)
            )
                .subscribe(
                    { clickListenersLambda68Lambda66() },
                    { clickListenersLambda68Lambda67(it) }
                )
            // This repeats the same mapping as value above, so the two must be kept in step.
            pendingAirSetting = if (switch.isChecked) "MAX_FLOW" else "NORMAL_FLOW"

        }
    }

    private fun clickListenersLambda69(view: View) {
        // The product id goes to the image screen under the "productId" key. If it is null, a null
        // extra is passed.
        val intent = Intent(activity, ShowImageActivity::class.java)
        intent.putExtra("productId", productId)
        startActivity(intent)
    }

    private fun clickListenersLambda76(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock") == true
        // If the product model number is null, this fixed model number is used for the lookup
        // instead.
        val model = ProductConfiguration.getModel(viewModel.productModelNumber ?: "795.72590.000")
        // The mechanical switch check comes before the control lock check. In that branch the
        // switch is not reverted, and update() is not called.
        if (model != null && model.hasMechanicalIceMakerSwitch == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Ice Maker Setting")
                message(text = "This setting can only be changed directly on the appliance")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
        } else if (isControlLockOn) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Ice Maker Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_ice_maker
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_ice_maker
            )
            viewModel.setProperty(
                "sIceMakerOn",
                switch.isChecked,
                IceMakerSettingAction(this@RefrigeratorPDPFragment)
            )
                .subscribe(
                    { clickListenersLambda76Lambda74() },
                    { clickListenersLambda76Lambda75(it) }
                )
            // Unlike the other setting handlers, this one also calls update() right after sending.
            pendingIceSetting = switch.isChecked
            update()
        }
    }

    /**
     * There is no control lock check here. The drawer lock setting is always sent.
     */
    private fun clickListenersLambda79(view: View) {
        val switch: Switch = requireView().findViewById(
            R.id.onOffBtn_drawer_control_lock
        )
        viewModel.setProperty(
            "sPantryControlLock",
            switch.isChecked,
            DrawerControlLockAction(this@RefrigeratorPDPFragment)
        )
            .subscribe(
                { clickListenersLambda79Lambda77() },
                { clickListenersLambda79Lambda78(it) }
            )
        pendingDrawerLock = switch.isChecked
        // This handler redraws the switch background itself, because there is no update() call
        // here.
        if (switch.isChecked) {
            switch.setBackgroundResource(R.drawable.switch_on_ap)
        } else {
            switch.setBackgroundResource(R.drawable.switch_off_ap)
        }
    }

    private fun clickListenersLambda82(view: View) {
        // Thaw is gated by the drawer (pantry) control lock, not by gControlLock.
        val isPantryControlLockOn =
            viewModel.getPropertyAsBoolean("gPantryControlLock") == true
        if (isPantryControlLockOn) {
            MaterialDialog(context ?: return).show {
                title(text = "Drawer Control Lock is On")
                message(text = "Thaw cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_thawing
            )
            // This branch flips the switch in code before opening the thaw screen, unlike the
            // other handlers, which flip only to revert a locked change.
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            // The thaw settings screen gets the product id. A null productId is passed along as
            // is.
            val intent = Intent(activity, SetThawingActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }
    }

    private fun clickListenersLambda87(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Accela Chill Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_freezer_accela_ice
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.onOffBtn_freezer_accela_ice
            )

            // This sends the freezer Accela Chill setting, which is separate from the refrigerator
            // one set by sAccelaChillRefrigerator.
            viewModel.setProperty(
                "sAccelaChillFreezer",
                switch.isChecked,
                FreezerAccelaChillAction(this)
            )
                .subscribe(
                    { clickListenersLambda87Lambda85() },
                    { clickListenersLambda87Lambda86(it) }
                )
            pendingFrezAccelaSetting = switch.isChecked

        }
    }

    private fun clickListenersLambda88(view: View) {
        showReplenish()
    }

    private fun clickListenersLambda89(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        val model = this.model
        // With no model or no water filter, the URL falls back to an empty string.
        val url = model?.waterFilter?.searsURL ?: ""
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun clickListenersLambda90(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        val model = this.model
        // With no model or no air filter, the URL falls back to an empty string.
        val url = model?.airFilter?.searsURL ?: ""
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

}
