/*
 * Callback contract taking one integer, kept as a type separate from ManagerDialogInterface.
 */
package com.android.house;

public interface ScreenHouseInterface {
 void callBack(int i);
}
