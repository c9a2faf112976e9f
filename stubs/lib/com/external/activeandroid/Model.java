// Replaces com.external.activeandroid.Model, the repackaged ActiveAndroid ORM (not served by any
// registry): the supertype of the app's SESSION row. The app saves no row, so the stand-in keeps
// none of ActiveAndroid's database work: it is the type SESSION extends.
package com.external.activeandroid;

/**
 * Base of a table row class, named with @Table and its fields with @Column.
 */
public abstract class Model {
}
