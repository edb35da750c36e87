package com.sylenia.kscontrol

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Shows the list tags that Html.fromHtml leaves out: each <li> on a line of its own with a bullet.
 */
class HtmlTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "li" -> if (opening) {
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                output.append("\u2022 ")
            }
            "ul", "ol" -> if (!opening) output.append('\n')
        }
    }
}
