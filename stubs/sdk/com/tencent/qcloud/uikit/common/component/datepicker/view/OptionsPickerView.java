/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: a dialog of one to three linked
 * option wheels that reports the confirmed rows.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.content.Context;
import android.view.View;

import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnItemSelectedListener;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Built by OptionsPickerBuilder. The second level shows the list of the first level's row and the
 * third the list of the first two; items are shown by toString. The rows stay between shows.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView[] wheels = new WheelView[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener) {
        super(context);
        this.optionsSelectListener = optionsSelectListener;
        for (int i = 0; i < 3; i++) {
            wheels[i] = addWheel(context, View.NO_ID);
        }
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wheels[1].setCurrentItem(0);
                wheels[2].setCurrentItem(0);
                refill(1);
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wheels[2].setCurrentItem(0);
                refill(2);
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        for (WheelView wheel : wheels) {
            wheel.setCurrentItem(0);
        }
        refill(0);
    }

    /**
     * Puts on the wheels from level from down the lists their levels show for the rows above.
     */
    private void refill(int from) {
        if (from == 0) {
            fill(wheels[0], options1Items);
        }
        int option1 = index(0, options1Items);
        if (options2Items == null) {
            return;
        }
        List<T> list2 = option1 < 0 ? null : options2Items.get(option1);
        if (from <= 1) {
            fill(wheels[1], list2);
        }
        if (options3Items == null) {
            return;
        }
        int option2 = index(1, list2);
        fill(wheels[2], option2 < 0 ? null : options3Items.get(option1).get(option2));
    }

    private void fill(WheelView wheel, List<T> items) {
        if (items == null || items.isEmpty()) {
            wheel.setItems(new String[]{""});
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setItems(texts);
    }

    /**
     * The row of a wheel, or -1 when its list is empty.
     */
    private int index(int wheel, List<T> items) {
        return items == null || items.isEmpty() ? -1 : wheels[wheel].getCurrentItem();
    }

    @Override
    protected void onConfirm(View v) {
        int option1 = index(0, options1Items);
        int option2 = 0;
        int option3 = 0;
        if (options2Items != null) {
            option2 = option1 < 0 ? -1 : index(1, options2Items.get(option1));
        }
        if (options3Items != null) {
            option3 = option2 < 0 ? -1 : index(2, options3Items.get(option1).get(option2));
        }
        optionsSelectListener.onOptionsSelect(option1, option2, option3, v);
    }
}
