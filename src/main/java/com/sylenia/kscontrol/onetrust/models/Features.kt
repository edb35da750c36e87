/*
 * Empty class with no properties, only a no-argument constructor.
 */
package com.sylenia.kscontrol.onetrust.models

class Features
