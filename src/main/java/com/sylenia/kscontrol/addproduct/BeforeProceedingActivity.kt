/*
 * Shows an introductory screen before a product is added. It loads a rounded image, builds a
 * sentence with a highlighted "not", and offers two ways out. Exit posts ProductAdded(null) on
 * EBus and closes. Get started opens AylaStartActivity for type 1 or 2, and ProductStartActivity,
 * carrying the type on, for any other value.
 */
package com.sylenia.kscontrol.addproduct

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bugfender.sdk.Bugfender
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ViewTarget
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded

class BeforeProceedingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_before_proceeding)
        findViewById<TextView>(R.id.exit).setOnClickListener {
            EBus.post(ProductAdded(null))
            finish()
        }
        var imageView = findViewById<ImageView>(R.id.imageView4)
        // Radius 10 is in pixels, which is the unit Glide's RoundedCorners takes.
        imageView.loadImageWithCustomCorners(R.drawable.kenmore_smart, 10)

        // A missing extra reads as 0, which falls into the ProductStartActivity branch.
        val type = intent.getIntExtra("type", 0)
        findViewById<Button>(R.id.get_started).setOnClickListener {
            // Types 1 and 2 go to AylaStartActivity without the type; every other value, 0
            // included, is forwarded as productType.
            if (type != 1 && type != 2) {
                Bugfender.d("BeforeProceedingActivity", " to ProductStartActivity " + type)
                val intent = Intent(this, ProductStartActivity::class.java)
                intent.putExtra("productType", type)
                startActivity(intent)
            } else {
                val intent = Intent(this, AylaStartActivity::class.java)
                startActivity(intent)
            }
        }

        // Read color from theme
        val colorInt = TypedValue().run {
            // resolveRefs is true, so a reference to a color resource is followed and data ends up
            // holding the color value itself.
            theme.resolveAttribute(R.attr.colorOnBackground, this, true)
            data
        }

        // The "not" part is shown bold in the theme's on-background color
        val colorColor = SpannableStringBuilder().run {
            append(getString(R.string.your_unit_is))
            append(" ")
            val colorSpan = ForegroundColorSpan(colorInt)
            // begin and boldBegin both equal the length before "not" is appended, so both spans
            // cover exactly that word; EXCLUSIVE_EXCLUSIVE keeps the text appended after it
            // outside the spans.
            val begin = length
            val boldSpan = StyleSpan(Typeface.BOLD)
            val boldBegin = length
            append(getString(R.string.not))
            setSpan(boldSpan, boldBegin, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(colorSpan, begin, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(" ")
            append(getString(R.string.a_smart_appliance_no_logo))
        }

        findViewById<TextView>(R.id.kenmore_connect).text = colorColor

    }

    /**
     * A member extension usable only inside this activity; Glide.with on the view ties the request
     * to that view, and onCreate does not use the returned target.
     */
    fun ImageView.loadImageWithCustomCorners(
        @DrawableRes resId: Int,
        radius: Int
    ): ViewTarget<ImageView, Drawable> {
        return Glide.with(this)
            .load(resId)
            .transform(RoundedCorners(radius))
            .into(this)
    }
}
