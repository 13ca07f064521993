/*
 * Loads province, city and district names from a bundled JSON asset and lets the user pick one of
 * each through a three-column options picker. show() creates the picker once and starts
 * getProvinceList, which parses the asset on an IO thread through parser(). Back on the main
 * thread it flattens the beans into three index-aligned name lists, hands them to the picker and
 * displays it. A progress dialog covers the load. On failure the picker reference is dropped so
 * the next show() rebuilds it and loads again, and the listener is told through onError.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.daltelor.widget.dialog.MaterialProgressDialog;
import com.daltelor.widget.pickerview.bean.ProvinceBean;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a three-level province, city and district picker from the city.json asset. The data is
 * loaded and the picker filled on the first show(), or on a later show() if loading failed.
 */
public class AddressOptionPicker {
    /**
     * Receives the chosen names from the picker callback and, on the main thread, the load failure
     * message.
     */
    private OnAddressOptionSelectListener listener;
    private Context mContext;
    private OptionsPickerView optionsPickerView;
    /**
     * provinceList, cityList and areaList are index-aligned: cityList.get(i) holds the cities of
     * provinceList.get(i), and areaList.get(i).get(j) holds the districts of the j-th of those
     * cities. They are only appended to, in onNext.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<List<String>> cityList = new ArrayList<>();
    private List<List<List<String>>> areaList = new ArrayList<>();

    private MaterialProgressDialog proDialog;

    public AddressOptionPicker(Context context, OnAddressOptionSelectListener listener) {
        mContext = context;
        this.listener = listener;
        proDialog = new MaterialProgressDialog(context);
    }


    /**
     * On the first call the picker is built but not shown here; it is shown in onNext once the
     * data has loaded. Later calls only show it again, unless loading failed.
     */
    public void show() {
        if (optionsPickerView == null) {
            // The picker reports positions, not text, so they are looked up in the aligned lists;
            // for example positions 2, 0, -1 give the third province, its first city and an empty
            // district.
            optionsPickerView = new OptionsPickerBuilder(AddressOptionPicker.this.mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    listener.onOptionsSelect(
                            provinceList.get(options1),//省
                            cityList.get(options1).get(options2),  //市
                            options3 == -1 ? "" : areaList.get(options1).get(options2).get(options3)  //区
                    );
                }
            }).build();
            // Loading is asynchronous, so the new picker is shown from onNext rather than here.
            getProvinceList();
        } else {
            optionsPickerView.show();
        }
    }

    private void getProvinceList() {
        // Keeps the loading dialog from being dismissed by a touch outside it while the asset is
        // parsed.
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.show();
        // Parsing runs on the IO scheduler and results arrive on the main thread, where the dialog
        // and picker are touched. The source emits a single list and never completes; an exception
        // thrown by parser() ends up in onError.
        Observable.create(new ObservableOnSubscribe<List<ProvinceBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProvinceBean>> emitter) throws Exception {
                // A read failure inside parser() is caught there and yields an empty list, so it
                // still arrives in onNext, not onError.
                emitter.onNext(parser());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ProvinceBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ProvinceBean> provinceBeen) {
                // Cities and their district lists are added in the same order, which keeps the
                // inner indexes of cityList and areaList in step.
                for (ProvinceBean province : provinceBeen) {
                    provinceList.add(province.getKindName());
                    List<String> cities = new ArrayList<String>();
                    List<List<String>> area = new ArrayList<List<String>>();
                    for (ProvinceBean.CityBean city : province.getCity()) {
                        cities.add(city.getKindName());
                        List<String> areas = new ArrayList<String>();
                        for (ProvinceBean.CityBean.AreaBean area1 : city.getArea()) {
                            areas.add(area1.getKindName());
                        }
                        area.add(areas);
                    }
                    cityList.add(cities);
                    areaList.add(area);
                }
                // All three levels are given to the picker together once every province has been
                // added.
                optionsPickerView.setPicker(provinceList, cityList, areaList);
                proDialog.dismiss();
                optionsPickerView.show();
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the picker makes the next show() build a new one and call
                // getProvinceList again.
                optionsPickerView = null;
                proDialog.dismiss();
                listener.onError("获取城市信息失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 解析省市区的json
     */
    public List<ProvinceBean> parser() {
        // Returns an empty list when the asset cannot be read or is empty.
        List<ProvinceBean> addressBeanList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            AssetManager asset = mContext.getAssets();
            // No charset is passed, so the asset is decoded with the platform default charset.
            InputStreamReader inputReader = new InputStreamReader(asset.open("city.json"));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            // Lines are joined without separators, which JSON tolerates since line breaks there
            // are only whitespace.
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the asset stream.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The top-level value must be a JSON array; otherwise getAsJsonArray throws, and that
        // exception leaves this method uncaught.
        if (sb.length() > 0) {
            JsonArray jsonArray = new JsonParser().parse(sb.toString()).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                // Each array element becomes one ProvinceBean in file order, which becomes the
                // picker's order.
                ProvinceBean addressBean = gson.fromJson(jsonElement, ProvinceBean.class);
                addressBeanList.add(addressBean);
            }
        }
        return addressBeanList;
    }

    /**
     * district is empty when no district position was reported.
     */
    public interface OnAddressOptionSelectListener {
        void onOptionsSelect(String province, String city, String district);

        /**
         * Receives a fixed message when the asset could not be loaded into the picker.
         */
        void onError(String errMsg);
    }

}
