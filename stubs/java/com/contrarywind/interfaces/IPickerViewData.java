// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.contrarywind.interfaces;

/** An item a WheelView shows by this text. */
public interface IPickerViewData {
    String getPickerViewText();
}
