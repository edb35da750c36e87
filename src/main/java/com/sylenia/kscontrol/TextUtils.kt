package com.sylenia.kscontrol

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder

object TextUtils {
    /**
     * Given an array of lines of text, generate a [CharSequence] where each line has a bullet-point at the beginning.
     *
     * @param leadingMargin Leading margin of the bullet point in pixels
     * @param context An Android [Context]
     * @param lines An array of lines of text
     * @return A spanned CharSequence with each line of text turned into a bullet list
     */
    fun makeBulletList(leadingMargin: Int, context: Context, lines: Array<CharSequence>): CharSequence {
        val ssb = SpannableStringBuilder()
        for (i in lines.indices) {
            val line = lines[i]
            // Every line but the last ends in a newline, so each bullet starts a new paragraph and
            // the list has no trailing blank line.
            var spannableString: Spannable = SpannableString(line.toString() + if (i < lines.size - 1) "\n" else "")
            val pixelsInDp = context.resources.displayMetrics.density
            // The bullet radius is 4 dp converted to pixels; for example, a density of 2.0 gives 8
            // px.
            spannableString.setSpan(BulletSpanWithRadius(leadingMargin, (pixelsInDp * 4).toInt()), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.append(spannableString)
        }
        return ssb
    }

    /**
     * Convenience method to create a bullet list from an array of string resources.
     *
     * @see .makeBulletList
     */
    fun makeBulletListFromStringResources(leadingMargin: Int, context: Context, vararg linesResIds: Int): CharSequence {
        // The array is filled with placeholders only so it can be created at full size before the
        // strings are loaded.
        val stringLines = Array<CharSequence>(linesResIds.size) { "" }
        for (i in linesResIds.indices) {
            stringLines[i] = context.getString(linesResIds[i])
        }
        return makeBulletList(leadingMargin, context, stringLines)
    }
}
