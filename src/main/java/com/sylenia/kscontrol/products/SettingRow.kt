/*
 * Holds one settings row for SettingListAdapter. type chooses the layout and the binding branch,
 * value holds the text or the ON/OFF state, and description turns on the info dialog.
 */
package com.sylenia.kscontrol.products

import java.io.Serializable

class SettingRow(val type: Int = TYPE_DIVIDER,
                 val tag: Any? = 0,
                 val name: CharSequence = "",
                 var value: String = "",
                 var enabled: Boolean = true,
                 val description: String? = null,
                 val isOptional: Boolean = false): Serializable {

    companion object {
        /**
         * Switch and selection rows are on only when value equals ON exactly.
         */
        const val ON = "On"
        const val OFF = "Off"

        const val TYPE_DIVIDER = 0
        const val TYPE_VALUE = 1
        const val TYPE_ACTION = 2
        const val TYPE_SWITCH = 3
        const val TYPE_HEADER = 4
        const val TYPE_FOOTER = 5
        const val TYPE_SELECTION = 6
        const val TYPE_WARN = 7
        const val TYPE_AC = 8
    }

    /**
     * Dividers, headers and footers are always disabled, whatever enabled was passed in, so the
     * list never treats them as selectable.
     */
    init {
        if (type == TYPE_DIVIDER || type == TYPE_HEADER || type == TYPE_FOOTER) {
            enabled = false
        }
    }

    override fun toString(): String {
        return "SettingRow(type=$type, tag=$tag, name='$name', value='$value', enabled=$enabled, description=$description)"
    }
}
