/*
 * Shows the signed-in user's account profile as a settings list and lets the user edit their name,
 * phone and zip code, change their password, or log out. The profile is fetched with the stored
 * auth token when the view is created and again on every resume. The result is kept in
 * userProfile, and update() rebuilds the list adapter from it. Row taps come back through
 * onItemClick, where each edit prompt changes userProfile in place, sends the whole profile to
 * updateProfileRx and redraws the list on success.
 */
package com.sylenia.kscontrol.account

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthToken
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfile
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfileChangeReq
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SettingRow

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

class AccountFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {
    /**
     * Row tags stored on each SettingRow and matched in onItemClick; TAG_NULL marks the section
     * header, which has no branch there and so does nothing when tapped.
     */
    companion object {
        private const val TAG_NULL = 0
        private const val TAG_FIRST = 1
        private const val TAG_LAST = 2
        private const val TAG_PHONE = 3
        private const val TAG_ZIP = 4
        private const val TAG_PASSWORD = 5
        private const val TAG_LOGOUT = 6
    }

    /**
     * Set only by a successful fetch in getAccountProfile; update() and the edit prompts read it,
     * so reaching them before the first fetch succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userProfile: UserProfile

    /* Fragment interface methods */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SecSharedPrefs.getBoolean("isLoginWithAmazon", false)
        /* Add divider between items */
        val linearLayoutManager =
            requireView().findViewById<RecyclerView>(R.id.setting_list).layoutManager as LinearLayoutManager
        val divider = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.setting_list).context,
            linearLayoutManager.orientation
        )
        requireView().findViewById<RecyclerView>(R.id.setting_list).addItemDecoration(divider)
        // Start progress indicator
        showProgressDialog(null)
        getAccountProfile()
    }

    /* Private methods */
    private fun getAccountProfile() {
        // The token is re-read on each call, so a token replaced elsewhere is picked up; a missing
        // token yields an empty string.
        val authToken = AuthToken(SecSharedPrefs.getString("authToken", ""))
        // Results are moved to the main thread because the callbacks assign userProfile and touch
        // views.
        smartApi.getAccountProfileRx(authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                /* Store the new profile data */
                userProfile = profile
                /* Update view */
                update()
                // Stop progress indicator
                cancelProgressDialog()
            }, {
                // Stop progress indicator
                cancelProgressDialog()
                // A network error is shown only when a refresh token is stored; with none, the
                // failure only closes the progress dialog.
                if (SecSharedPrefs.getString("refreshToken", "") != "") {
                    showNetworkError()
                }
            })
    }

    /**
     * Opens a one-line text dialog prefilled with value and hands the trimmed text to ret.
     */
    private fun promptForField(
        title: String,
        hint: String,
        value: String,
        ret: (newValue: String) -> Unit
    ) {
        MaterialDialog(requireActivity()).show {
            input(
                hint = hint,
                prefill = value,
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            ) { _, text ->
                ret(text.toString().trim())
            }
            title(text = title)
            positiveButton(R.string.ok)
            negativeButton(R.string.cancel)
        }
    }

    fun update() {
        var formattedPhone = ""

        if (userProfile.phone != null) {

            // Only dashes, parentheses and spaces are removed; other characters such as "+" or "."
            // stay and count toward the length checks below.
            formattedPhone = userProfile.phone?.replace(Regex("[-() ]"), "") ?: ""

            // Format as U.S. numbers
            val len = formattedPhone.length
            // With 11 characters the first one is dropped, whatever it is: "1-555-123-4567"
            // becomes "15551234567", then a="555", b="1234567", giving "(555) 1234567" with no
            // dash.
            if (formattedPhone.length == 11) {
                val a = formattedPhone.substring(1, 4)
                val b = formattedPhone.substring(4)
                formattedPhone = "($a) $b"
            } else if (len > 6) {
                val a = formattedPhone.substring(0, 3)
                val b = formattedPhone.substring(3, 6)
                val c = formattedPhone.substring(6)
                formattedPhone = "($a) $b-$c"
            }
        }

        // update() also runs from network callbacks, which can fire after the fragment is
        // detached; getString would throw then, so it returns before building rows.
        if(!isAdded) {
            return
        }

        /* Create settings list adapter */
        val settingList = mutableListOf<SettingRow>()
        settingList.add(
            SettingRow(
                type = 4,
                tag = TAG_NULL,
                name = getString(R.string.name),
            )
        )
        settingList.add(
            SettingRow(
                type = 1,
                tag = TAG_FIRST,
                name = getString(R.string.first_name),
                value = userProfile.firstName ?: "",
            )
        )
        settingList.add(
            SettingRow(
                type = 1,
                tag = TAG_LAST,
                name = getString(R.string.last_name),
                value = userProfile.lastName ?: "",
            )
        )
        settingList.add(
            SettingRow(
                type = 1,
                tag = TAG_PHONE,
                name = getString(R.string.phone_number),
                value = formattedPhone,
            )
        )
        settingList.add(
            SettingRow(
                type = 1,
                tag = TAG_ZIP,
                name = getString(R.string.zip_code),
                value = userProfile.zipcode ?: "",
            )
        )
        // The password row and the default SettingRow before it are left out for Amazon logins, so
        // rows after this point are not at fixed list positions.
        if (!SecSharedPrefs.getBoolean("isLoginWithAmazon", false)) {
            settingList.add(SettingRow())
            settingList.add(
                SettingRow(
                    type = 1,
                    tag = TAG_PASSWORD,
                    name = getString(R.string.password),
                    value = getString(R.string.dots),
                )
            )
        }
        settingList.add(SettingRow())
        settingList.add(
            SettingRow(
                type = 7,
                tag = TAG_LOGOUT,
                name = getString(R.string.logout),
            )
        )
        /* Customize the list by changing the background color */
        val adapter = NewSettingListAdapter(activity, settingList, this)
        adapter.onLightBackground = true
        /* Update the setting list */
        this.view?.findViewById<RecyclerView>(R.id.setting_list)?.adapter = adapter
    }

    override fun onItemClick(position: Int, value: Boolean) {
        // position is compared with the TAG_ constants given to the rows in update().
        Timber.d("View tag pressed: $position")
        when (position) {
            TAG_FIRST ->
                /* Allow user to change the first name */
                promptForField(
                    title = getString(R.string.first_name),
                    hint = getString(R.string.first_name),
                    value = userProfile.firstName ?: ""
                ) { newValue ->
                    userProfile.firstName = newValue
                    // userProfile is changed before the request is sent; on error only a log entry
                    // is written and the list is not redrawn.
                    smartApi.updateProfileRx(
                        UserProfileChangeReq(
                            SecSharedPrefs.getString("authToken", ""),
                            userProfile
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ update() }, { error -> Timber.e(error) })
                }
            TAG_LAST ->
                /* Allow user to change the last name */
                promptForField(
                    title = getString(R.string.last_name),
                    hint = getString(R.string.last_name),
                    value = userProfile.lastName ?: ""
                ) { newValue ->
                    userProfile.lastName = newValue
                    smartApi.updateProfileRx(
                        UserProfileChangeReq(
                            SecSharedPrefs.getString("authToken", ""),
                            userProfile
                        )
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ update() }, { error -> Timber.e(error) })

                }
            // The raw trimmed input is stored and sent; the "(555) 123-4567" style exists only in
            // the list shown by update().
            TAG_PHONE ->
                /* Allow user to change the phone number */
                promptForField(
                    title = getString(R.string.phone_number),
                    hint = getString(R.string.phone_number),
                    value = userProfile.phone ?: ""
                ) { newValue ->
                    userProfile.phone = newValue
                    smartApi.updateProfileRx(
                        UserProfileChangeReq(
                            SecSharedPrefs.getString("authToken", ""),
                            userProfile
                        )
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ update() }, { error -> Timber.e(error) })
                }
            TAG_ZIP ->
                /* Allow user to change the zip code */
                promptForField(
                    title = getString(R.string.zip_code),
                    hint = getString(R.string.zip_code),
                    value = userProfile.zipcode ?: ""
                ) { newValue ->
                    userProfile.zipcode = newValue
                    smartApi.updateProfileRx(
                        UserProfileChangeReq(
                            SecSharedPrefs.getString("authToken", ""),
                            userProfile
                        )
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ update() }, { error -> Timber.e(error) })
                }
            TAG_PASSWORD ->
                /* Change user password */
                /* Ask user if OK, then open the password change screen */
                MaterialDialog(requireActivity()).show {
                    title(R.string.change_password_title)
                    message(R.string.new_password_hint)
                    positiveButton(R.string.yes) {
                        // Opens ChangePasswordActivity with a slide-up transition while the
                        // current screen stays in place.
                        val intent = Intent(activity, ChangePasswordActivity::class.java)
                        startActivity(intent)
                        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                    }
                    negativeButton(R.string.cancel)
                }
            TAG_LOGOUT ->
                /* Log out of account */
                /* Ask user if OK */
                MaterialDialog(requireActivity()).show {
                    title(R.string.logout_title)
                    message(R.string.logout_warning)
                    positiveButton(R.string.yes) {
                        /* Logout account */
                        TokenUtils.logout()

                        ProductCollection.stop()
                        ChangeNotifier.getInstance().close()


                        // These keys feed the navigation header text that onResume sets.
                        SecSharedPrefs.putString("firstName","")
                        SecSharedPrefs.putString("City","")

                    }
                    negativeButton(R.string.cancel)
                }
        }
    }

    /**
     * Writes nothing to outState and does not call super, so no fragment state is saved here.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onResume() {
        super.onResume()
        // The profile is fetched again on every resume; together with onViewCreated, the first
        // display therefore sends two requests.
        getAccountProfile()
        // The cast assumes the fragment is hosted by MainActivity, and otherwise throws
        // ClassCastException.
        val activity = activity as MainActivity

        activity.setHeadingTitle(getString(R.string.account_settings) )


        // Built from the cached firstName, so an empty value shows just "'s Home".
        MainActivity.binding.navView.getHeaderView(0)
            .findViewById<LinearLayout>(R.id.nav_header_ll)
            .findViewById<TextView>(R.id.nav_header_title).text =
            SecSharedPrefs.getString("firstName","") + "'s Home"
        MainActivity.binding.navView.getHeaderView(0)
            .findViewById<LinearLayout>(R.id.nav_header_ll)
            .findViewById<TextView>(R.id.nav_header_subtitle).text =
            SecSharedPrefs.getString("City","")

        // Marks the third bottom-navigation item (index 2) as checked while this screen is shown.
        val menuItemView = MainActivity.binding.bottomNavigation.getMenu().getItem(2)

        menuItemView.setChecked(true)
    }
}
