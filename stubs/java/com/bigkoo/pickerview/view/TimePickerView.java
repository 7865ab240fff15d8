// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Year (1900 to 2100), month and day wheels. */
public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;

    public TimePickerView(PickerOptions options) {
        super(options);
        // The range here is always 1900 to 2100; the library uses the start and end dates set in
        // the options, and falls back to these years only when none are set.
        start = dayOf(1900, 0, 1);
        end = dayOf(2100, 11, 31);
        date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        wheels[0].setItems(numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        wheels[1].setItems(numbers(1, 12));
        OnItemSelectedListener showDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int day = wheels[2].getCurrentItem();
                Calendar month = dayOf(year(), wheels[1].getCurrentItem(), 1);
                wheels[2].setItems(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
                wheels[2].setCurrentItem(day);
            }
        };
        wheels[0].setOnItemSelectedListener(showDays);
        wheels[1].setOnItemSelectedListener(showDays);
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private int year() {
        return start.get(Calendar.YEAR) + wheels[0].getCurrentItem();
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    @Override
    public void returnData() {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(year(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1);
        if (chosen.after(end)) {
            chosen = end;
        } else if (chosen.before(start)) {
            chosen = start;
        }
        if (mPickerOptions.timeSelectListener != null) {
            // This stub passes null as the view, where the library passes the view that was
            // clicked.
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
