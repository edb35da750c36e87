/*
 * Declares a callback that hands a chosen Place to its listener when a button is clicked.
 */
package com.sylenia.kscontrol.onBoarding;

import com.google.android.libraries.places.api.model.Place;

public interface SearchAPIListener {
    void onButtonClick(Place place);
}
