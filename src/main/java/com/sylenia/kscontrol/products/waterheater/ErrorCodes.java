/*
 * Fixed lookup from numeric water heater error codes to a description, an indicator diagnostic
 * text and a manual page string. The table is filled once in the static initializer and wrapped
 * read-only. getErrorDesc is the only way to read it, and entries cannot be added or removed at
 * run time.
 */
package com.sylenia.kscontrol.products.waterheater;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {

    private static final Map<Integer, ErrorDesc> errorMap;

    static {
        // The codes are not contiguous: they run 1 to 12, then 51, 52 and 71.
        Map<Integer, ErrorDesc> aMap = new HashMap<>();
        aMap.put(1, new ErrorDesc("Dry-fire, electrical power on with the tank not completely full of water","Alert icon flashing","26"));
        aMap.put(2, new ErrorDesc("Water temperature exceeds high limit","2 Flashes (Red)","25"));
        aMap.put(3, new ErrorDesc("Upper thermistor sensor failure.\nNote: Upper thermistor sensor is part of the Electronic Thermostat (ET)","3 Flashes (Red)","25"));
        aMap.put(4, new ErrorDesc("Upper element circuit failure.\n(Note: Lower element is still operable)","4 Flashes (Red)","25"));
        aMap.put(5, new ErrorDesc("Lower element circuit failure.\n(Note: Upper element is still operable)","5 Flashes (Red)","25"));
        aMap.put(6, new ErrorDesc("Electronic Thermostat (ET) failure\n(Internal processor).","6 Flashes (Red)","26"));
        aMap.put(7, new ErrorDesc("Lower thermistor sensor failure.","7 Flashes (Red)","26"));
        aMap.put(8, new ErrorDesc("Energy Saver Module (ESM) failure.","8 Flashes (Red)","26"));
        aMap.put(9, new ErrorDesc("Electronic Thermostat (ET) error.","9 Flashes (Red)","26"));
        aMap.put(10, new ErrorDesc("Electronic Thermostat (ET) error.","10 Flashes (Red)","26"));
        aMap.put(11, new ErrorDesc("Electronic Thermostat (ET) error.","11 Flashes (Red)","26"));
        aMap.put(12, new ErrorDesc("Electronic Thermostat (ET) error.","12 Flashes (Red)","26"));
        aMap.put(51, new ErrorDesc("Failure to communicate with ET","N/A","26"));
        aMap.put(52, new ErrorDesc("ESM receiving wrong date from ET","N/A","26"));
        aMap.put(71, new ErrorDesc("ESM failure/offline","N/A","26"));

        // After wrapping, any put or remove on errorMap throws UnsupportedOperationException.
        errorMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * The int is boxed to an Integer key. Any code not listed, such as 0 or 13, returns null, so
     * callers must handle a missing entry.
     */
    public static ErrorDesc getErrorDesc(int error) {
        return errorMap.get(error);
    }

    /**
     * Plain holder of three strings. manualPage is kept as text rather than a number, and
     * diagnostic reads "N/A" for codes 51, 52 and 71.
     */
    public static class ErrorDesc {
        public String description;
        public String diagnostic;
        public String manualPage;

        public ErrorDesc(String description, String diagnostic, String manualPage) {
            this.description = description;
            this.diagnostic = diagnostic;
            this.manualPage = manualPage;
        }
    }


}
