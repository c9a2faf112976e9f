/*
 * Callback contract that hands a single integer back to the implementer.
 */
package com.android.house;

public interface ManagerDialogInterface {
 void callback(int i);
}
