// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A scrollable single-choice list standing in for the wheel: it shows one item per line (an
 * IPickerViewData by its picker text, anything else by toString) and a tap selects that item.
 */
public class WheelView extends ListView {
    private List<?> items = Collections.emptyList();
    private int currentItem;
    private com.contrarywind.listener.OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    /** Shows these items and selects the first, without telling the listener. */
    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        List<String> labels = new ArrayList<>();
        for (Object item : this.items) {
            labels.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        currentItem = 0;
        if (!labels.isEmpty()) {
            setItemChecked(0, true);
        }
    }

    public List<?> getItems() {
        return items;
    }

    /** Selects the item at index (kept within the items) and tells the listener. */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        if (!items.isEmpty()) {
            setItemChecked(currentItem, true);
            setSelection(currentItem);
        }
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
