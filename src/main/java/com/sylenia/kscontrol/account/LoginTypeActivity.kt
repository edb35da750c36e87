/*
 * Offers the choice of sign-in method: one button opens LoginActivity, one opens the web sign-in
 * in LWAWebVIew, and one opens CreateAccountActivity. The screen stores itself in a companion
 * field so that other screens can reach it. Pressing back leaves the app for the home screen.
 */
package com.sylenia.kscontrol.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import kotlinx.android.synthetic.main.activity_login_type.*

class LoginTypeActivity : BaseActivity() {

    companion object {
        /**
         * Holds the most recently created instance; it is set in onCreate and never cleared here,
         * so it can refer to a finished activity.
         */
        var fa: Activity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_type)
        fa = this

        shopLoginTv.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }

        lwa_btn.setOnClickListener {
            startActivity(Intent(this, LWAWebVIew::class.java))
        }

        create_a_new_account.setOnClickListener {
            startActivity(Intent(this, CreateAccountActivity::class.java))
        }
    }

    override fun onBackPressed() {
        // The super call finishes this screen, and the HOME intent then sends the user to the
        // launcher rather than to an earlier screen.
        super.onBackPressed()
        exitFromApp()
    }

    private fun exitFromApp(){
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

}
