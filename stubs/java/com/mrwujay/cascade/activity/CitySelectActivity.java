// Stand-in for the mrwujay cascade city picker: only the members this app calls.
package com.mrwujay.cascade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists provinces, then the cities of the chosen one. Picking a city finishes with RESULT_OK and
 * the extra "result" holding the city's name. The screen is built in code.
 */
public class CitySelectActivity extends Activity {

    private static final String[] PROVINCES = {"北京", "上海", "天津", "重庆", "广东", "浙江", "江苏", "四川"};

    private static final String[][] CITIES = {
            {"北京"},
            {"上海"},
            {"天津"},
            {"重庆"},
            {"广州", "深圳", "珠海", "佛山", "东莞"},
            {"杭州", "宁波", "温州", "绍兴"},
            {"南京", "苏州", "无锡", "常州"},
            {"成都", "绵阳", "德阳", "宜宾"},
    };

    private ListView mListView;

    private int mProvince = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mProvince < 0) {
                    showCities(position);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("result", CITIES[mProvince][position]));
                    finish();
                }
            }
        });
        showProvinces();
    }

    private void showProvinces() {
        mProvince = -1;
        setTitle("选择省份");
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, PROVINCES));
    }

    private void showCities(int province) {
        mProvince = province;
        setTitle(PROVINCES[province]);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES[province]));
    }

    /** Back from a city list returns to the provinces. */
    @Override
    public void onBackPressed() {
        if (mProvince >= 0) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
