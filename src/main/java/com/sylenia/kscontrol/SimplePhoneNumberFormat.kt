/*
 * Reduces a US phone number string to ten digits by removing every non-digit, keeping the last ten
 * when there are more, and padding with zeros on the right when there are fewer.
 */
package com.sylenia.kscontrol

class SimplePhoneNumberFormat {
    companion object {
        // attempts to clean certain inputs to a similar US format. No validation
        fun convertToSimpleFormat(usPhoneNumber: String): String {
            var phoneNumberDigits = usPhoneNumber.replace("\\D".toRegex(), "")
            if (phoneNumberDigits.length == 10) {
                return phoneNumberDigits
            } else if (phoneNumberDigits.length > 10) {
                // Example: "+1 (555) 123-4567" yields 15551234567, trimmed to 5551234567.
                phoneNumberDigits = phoneNumberDigits.substring(phoneNumberDigits.length - 10)
                return phoneNumberDigits
            } else {
                // Example: "12345" pads to "12345     " and then becomes 1234500000.
                phoneNumberDigits = "%-10s".format(phoneNumberDigits)
                phoneNumberDigits = phoneNumberDigits.replace(' ', '0')
                return if (phoneNumberDigits.length == 10) phoneNumberDigits else usPhoneNumber
            }
        }
    }
}
