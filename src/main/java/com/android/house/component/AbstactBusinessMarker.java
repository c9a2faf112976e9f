/*
 * Declares an empty class with no fields or methods.
 */
package com.android.house.component;

public class AbstactBusinessMarker {

}
