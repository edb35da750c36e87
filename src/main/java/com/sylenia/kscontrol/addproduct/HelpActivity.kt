/*
 * Shows a help picture and instruction text that the launcher chooses through the int extras
 * "helpResource" and "helpText". It closes through its exit button.
 */
package com.sylenia.kscontrol.addproduct

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.R as LottieR
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar!!.title = ""
        // No up arrow is shown, so the exit button is the on-screen way back.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        val exitButton = findViewById<ImageButton>(R.id.exit)
        // The image view is found with an id from the Lottie library's R class, imported as
        // LottieR.
        val helpImage = findViewById<ImageView>(LottieR.id.image)
        val helpText = findViewById<TextView>(R.id.instruction)
        val intent = intent
        helpImage.setImageResource(intent.getIntExtra("helpResource", 0))
        // If "helpText" is missing, the unknown_error string is shown instead.
        helpText.setText(intent.getIntExtra("helpText", R.string.unknown_error))

        exitButton.setOnClickListener {
            finish()
        }
    }

}
