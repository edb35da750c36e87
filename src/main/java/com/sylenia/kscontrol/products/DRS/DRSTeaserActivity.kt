/*
 * Shows a swipeable set of teaser pages and, once the user accepts a consent dialog, runs an
 * Amazon authorization-code request whose result is passed to the backend through
 * smartApi.drsSetup. Intent extras drive the screen: drs_pages fills the pager, success_activity
 * picks the screen opened after setup, and productType and productId feed both the scope data and
 * the setup call. The listener registered in onCreate must exist before subscribe() runs, and
 * onResume forwards to requestContext so the result can reach that listener. Skip, back, cancel
 * and error paths post ProductAdded with an empty string instead of running setup.
 */
package com.sylenia.kscontrol.products.DRS

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ScopeFactory
import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SlackLog
import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.WWModalActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.DrsSetup
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_drsteaser.*

import org.json.JSONObject

import timber.log.Timber

class DRSTeaserActivity : BaseActivity() {

    /**
     * Created with this activity so the authorize request and its listener share one context; the
     * listener is attached to it in onCreate.
     */
    private val requestContext = RequestContext.create(this)
    /**
     * When true, skip and back close the screen without posting ProductAdded.
     */
    private var fromPDP: Boolean = false
    /**
     * Screen started after a successful drsSetup; resolved once in onCreate.
     */
    private lateinit var act: Class<*>
    /**
     * One 100-character string used twice: as the plain proof-key value of the authorize request
     * and as the second DrsSetup field, so the backend gets the same value the authorization code
     * was requested with.
     */
    private var random = Utils.randomString(100)
    private lateinit var pageAdapter: TPageAdapter
    private lateinit var drsPages: ArrayList<DrsValues>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drsteaser)

        fromPDP = intent.getBooleanExtra("fromPDP", false)
        // Unchecked cast: the extra must be an ArrayList of DrsValues, and each entry becomes one
        // page.
        drsPages = intent.getSerializableExtra("drs_pages") as ArrayList<DrsValues>
        // Any name that Class.forName cannot load raises ClassNotFoundException and falls back to
        // DRSDoneActivity.
        act = try {
            Class.forName(intent.getStringExtra("success_activity") ?: "")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            DRSDoneActivity::class.java
        }

        pageAdapter = TPageAdapter(supportFragmentManager, drsPages)
        pager.adapter = pageAdapter
        indicator.setViewPager(pager)

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                showArrows(position)
            }
        })

        right.setOnClickListener {
            // The bounds check stops the pager at either end; e.g. with 3 pages, pressing right on
            // page 2 computes 3 and does nothing.
            val pos = pager.currentItem + 1
            if (pos < pageAdapter.count) pager.setCurrentItem(pos, true)
        }
        left.setOnClickListener {
            val pos = pager.currentItem - 1
            if (pos >= 0) pager.setCurrentItem(pos, true)
        }
        // Page 0 is shown first and onPageSelected is not called for it, so the left arrow is
        // hidden here by hand.
        left.visibility = View.INVISIBLE

        get_started.setOnClickListener {
            MaterialDialog(this).show {
                title(R.string.share_with_amazon)
                message(R.string.drs_consent)
                cancelable(false)
                // Only Accept starts authorization; Cancel just closes the dialog, and
                // cancelable(false) stops it from being dismissed any other way.
                positiveButton(R.string.accept) { subscribe() }
                negativeButton(R.string.cancel)
                neutralButton(text = "View ${getString(R.string.privacy_policy)}") {
                    // Opens the first legal post titled exactly "Privacy Policy" in
                    // WWModalActivity. If no title matches, nothing opens and only the post count
                    // is logged. Request errors are only logged.
                    smartApi.getLegalDocs().observeOn(mainThread())
                        .subscribe(
                            {
                                for (post in it.posts) {
                                    if (post.title == "Privacy Policy") {
                                        val intent = Intent(this@DRSTeaserActivity, WWModalActivity::class.java)
                                        intent.putExtra("title", post.title)
                                        intent.putExtra("content", post.content)
                                        startActivity(intent)
                                        break
                                    }
                                }
                                Timber.d("PrefInt of legal docs: " + it.posts.size)
                            },
                            { Timber.e(it) }
                        )
                }
            }
        }


        skip.setOnClickListener {
            // Unlike cancel, skip posts ProductAdded only when the screen was not opened from PDP.
            if (!fromPDP) {
                EBus.post(ProductAdded(""))
            }
            finish()
        }

        // Registered before any authorize call so that the result of subscribe() has a receiver.
        requestContext.registerListener(object : AuthorizeListener() {
            override fun onSuccess(authResult: AuthorizeResult) {
                Timber.d("Success")
                // Your app is now authorized for the requested scopes! You can now call methods on the APIs.
                val intent = Intent(this@DRSTeaserActivity, act)
                // productType and productId are copied from this activity's own intent so the next
                // screen gets the same product.
                intent.putExtra("productType", this@DRSTeaserActivity.intent.getStringExtra("productType"))
                intent.putExtra("productId", this@DRSTeaserActivity.intent.getStringExtra("productId"))
                Timber.d("RedirectUri: ${authResult.redirectURI} clientId: ${authResult.clientId}")

                // On success the next screen starts and this one closes. On failure an alert is
                // shown and the activity still finishes. An empty productId is sent when the extra
                // is absent.
                smartApi.drsSetup(
                    DrsSetup(
                        authResult.clientId,
                        random,
                        authResult.authorizationCode,
                        authResult.redirectURI,
                        this@DRSTeaserActivity.intent.getStringExtra("productId") ?: "",
                        SecSharedPrefs.getString("scToken", "")
                    )
                ).observeOn(mainThread()).subscribe(
                    {
                        startActivity(intent)
                        finish()
                    },
                    {
                        showAlert(
                            "Error",
                            "An error occurred trying to subscribe to replenishments, please try again"
                        )
                        Timber.e(it)
                        finish()
                    }
                )
            }

            override fun onCancel(cancellation: AuthCancellation) {
                Timber.d("Cancel")
                // Cancelling posts ProductAdded even when fromPDP is true, unlike skip and back.
                EBus.post(ProductAdded(""))
                finish()
            }

            override fun onError(ae: AuthError) {
                Timber.d("Error")
                EBus.post(ProductAdded(""))
                // The listener may run off the main thread, so view changes are posted to it. The
                // activity stays open here, so the user can press Get Started again.
                runOnUiThread {
                    cover.visibility = View.GONE
                    showAlert("Error", "An error occurred trying to subscribe to replenishments, please try again")
                }
            }
        })
    }

    internal fun subscribe() {
        // The scope data names the device by productType and its serial by productId. Both test
        // flags are false.
        val scopeData = JSONObject()
            .put("device_model", intent.getStringExtra("productType"))
            .put("serial", intent.getStringExtra("productId"))
            .put("is_test_device", false)
            .put("should_include_non_live", false)
        Timber.d("ScopeData " + scopeData)
        // Amazon Authorization call to allow call to Amazon replenish api and serial numbers for allowed replenishments
        SlackLog.slackLog("replenish started")
        // The cover is shown for the whole authorization and is never hidden here; only an error,
        // which keeps the screen open, hides it again.
        cover.visibility = View.VISIBLE
        // The result arrives later in the listener registered in onCreate, not as a return value.
        AuthorizationManager.authorize(
            AuthorizeRequest.Builder(requestContext)
                .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                .withProofKeyParameters(random, "plain")
                .addScopes(
                    ScopeFactory.scopeNamed("dash:replenish", scopeData)
                )
                .build()
        )
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last. E.g. with 3 pages,
     * position 0 gives left hidden and right shown, position 2 gives left shown and right hidden,
     * and a single page hides both.
     */
    private fun showArrows(pageNumber: Int) {
        if (pageNumber == 0)
            left.visibility = View.INVISIBLE
        else
            left.visibility = View.VISIBLE

        if (pageNumber == pageAdapter.count - 1)
            right.visibility = View.INVISIBLE
        else
            right.visibility = View.VISIBLE
    }

    /**
     * Back never returns to an earlier pager page. It always closes the screen, posting
     * ProductAdded under the same rule as skip.
     */
    override fun onBackPressed() {
        if (!fromPDP) {
            EBus.post(ProductAdded(""))
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Lets the request context deliver a pending authorize result to the listener when the
        // activity comes back to the front.
        requestContext.onResume()
    }

    /**
     * Each field is a resource id: DRSTeaserFragment passes the three text ids to getString and
     * image to setImageResource. The class is Serializable so a list of these can travel as the
     * drs_pages extra.
     */
    class DrsValues(val tagLine: Int, val mainText: Int, val subText: Int, val image: Int) : Serializable

    /**
     * All fragments are built up front in list order, and getItem returns those same instances, so
     * the page count always equals the size of drs_pages.
     */
    private inner class TPageAdapter(fm: FragmentManager, vals: List<DrsValues>) : FragmentPagerAdapter(fm) {
        private val fragments = ArrayList<Fragment>()

        init {
            vals.forEach {
                val fragment = DRSTeaserFragment()
                val bundle = Bundle()
                bundle.putInt(DRSTeaserFragment.ARG_MAIN_TEXT, it.mainText)
                bundle.putInt(DRSTeaserFragment.ARG_TAG_LINE, it.tagLine)
                bundle.putInt(DRSTeaserFragment.ARG_SUB_TEXT, it.subText)
                bundle.putInt(DRSTeaserFragment.ARG_IMAGE, it.image)
                fragment.arguments = bundle
                fragments.add(fragment)
            }
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
