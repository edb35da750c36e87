/*
 * Tells the user their unit is not a smart appliance. It shows a product picture with rounded
 * corners and a sentence in which the word "not" is bold and black. Exiting posts a ProductAdded
 * event with no product on the event bus and then closes the screen.
 */
package com.sylenia.kscontrol.addproduct

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ViewTarget
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded

class IdentifySmartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identify_smart)

        val picture = findViewById<ImageView>(R.id.imageView4)
        // The ViewTarget returned here is not used. The radius of 10 goes straight to Glide's
        // RoundedCorners.
        picture.loadImageWithCustomCorners(R.drawable.kenmore_smart, 10)

        findViewById<TextView>(R.id.exit).setOnClickListener {
            // The event is posted before finish, so subscribers get ProductAdded with a null
            // payload.
            EBus.post(ProductAdded(null))
            finish()
        }

        // The sentence is built as your_unit_is, a space, not, a space, then a_smart_appliance.
        val connectString = SpannableStringBuilder()
            .append(getString(R.string.your_unit_is))
            .append(" ")

        val blackSpan = ForegroundColorSpan(getColor(R.color.black))
        // The start is taken before "not" is appended, so both spans cover exactly that word. For
        // example, with a 13-character prefix and a 3-character "not", the spans run from 13 to
        // 16.
        var spanStart = connectString.length
        connectString.append(getString(R.string.not))
        // This flag does not stretch the span over text added at its end, so the text appended
        // next stays plain.
        connectString.setSpan(StyleSpan(  Typeface.BOLD  ), spanStart, connectString.length,  Spannable.SPAN_MARK_MARK)
        connectString.setSpan(blackSpan, spanStart, connectString.length,  Spannable.SPAN_MARK_MARK)


        connectString.append(" ").append(getString(R.string.a_smart_appliance))

        findViewById<TextView>(R.id.kenmore_connect).text = connectString
    }

    /**
     * Loads the drawable through Glide into this ImageView with corners rounded to the given
     * radius. It returns Glide's target for that request.
     */
    fun ImageView.loadImageWithCustomCorners(@DrawableRes resId: Int, radius: Int): ViewTarget<ImageView, Drawable> {
        return Glide.with(this).load(resId).transform(RoundedCorners(radius)).into(this)
    }
}
