// Stand-in for the Google Places SDK's Place (not served here): see README.md.
package com.google.android.libraries.places.api.model;

/** A place that a search found; the app only passes it on, so it holds nothing here. */
public abstract class Place {
}
