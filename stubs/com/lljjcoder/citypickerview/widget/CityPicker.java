// Stand-in for citypickerview's CityPicker (com.lljjcoder.citypickerview.widget), not the real library: a dialog
// with province, city and district lists read from ../cities.json (a few provinces); 确定 hands the checked names
// to onSelected, 取消 or back calls onCancel. The wheel-only options (cyclic, backgroundPop) do not apply to lists.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final Builder builder;
    private final List<Province> provinces;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private ListView provinceList, cityList, districtList;

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    static class Province {
        String name;
        List<City> city;
    }

    static class City {
        String name;
        List<String> area;
    }

    private CityPicker(Builder builder) {
        this.builder = builder;
        InputStream in = CityPicker.class.getClassLoader().getResourceAsStream("com/lljjcoder/citypickerview/cities.json");
        try {
            provinces = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<Province>>() {
            }.getType());
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("cities.json cannot be read", e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Dialog createDialog() {
        Context context = builder.context;
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(builder.itemPadding);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = text("取消", builder.cancelTextColor, pad);
        TextView title = text(builder.title, builder.titleTextColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text("确定", builder.confirmTextColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);

        provinceList = list();
        cityList = list();
        districtList = list();
        LinearLayout lists = new LinearLayout(context);
        // This stands in for the wheel's visible item count by estimating each row as text height
        // times 1.4 plus top and bottom padding. With the defaults (18 sp, padding 5 dp) at
        // density and font scale 1, a row is 18*1.4+10 = 35.2 px, so 5 rows give 176 px of list.
        float rowPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize, context.getResources().getDisplayMetrics()) * 1.4f + 2 * pad;
        int height = (int) (builder.visibleItemsCount * rowPx);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1f));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, height, 1f));
        lists.addView(districtList, new LinearLayout.LayoutParams(0, height, 1f));
        if (builder.onlyShowProvinceAndCity) {
            districtList.setVisibility(View.GONE);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        d.setContentView(root);
        d.getWindow().setGravity(Gravity.BOTTOM);

        List<String> names = new ArrayList<>();
        int start = 0;
        for (Province p : provinces) {
            if (p.name.equals(builder.province)) {
                start = names.size();
            }
            names.add(p.name);
        }
        provinceList.setAdapter(adapter(names));
        selectProvince(start);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                if (listener == null) {
                    return;
                }
                // Only names are passed here: two with onlyShowProvinceAndCity, else three. The
                // real library's array also carries the district's postcode as a further entry, so
                // code that reads that index will not find it in this stub.
                Province p = provinces.get(provinceList.getCheckedItemPosition());
                City c = p.city.get(cityList.getCheckedItemPosition());
                if (builder.onlyShowProvinceAndCity) {
                    listener.onSelected(p.name, c.name);
                } else {
                    listener.onSelected(p.name, c.name, c.area.get(districtList.getCheckedItemPosition()));
                }
            }
        });
        return d;
    }

    private void selectProvince(int position) {
        provinceList.setItemChecked(position, true);
        provinceList.setSelection(position);
        List<String> names = new ArrayList<>();
        for (City c : provinces.get(position).city) {
            names.add(c.name);
        }
        cityList.setAdapter(adapter(names));
        selectCity(0);
    }

    private void selectCity(int position) {
        cityList.setItemChecked(position, true);
        City city = provinces.get(provinceList.getCheckedItemPosition()).city.get(position);
        districtList.setAdapter(adapter(city.area));
        districtList.setItemChecked(0, true);
    }

    private TextView text(String s, String color, int pad) {
        TextView tv = new TextView(builder.context);
        tv.setText(s);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        return tv;
    }

    private ListView list() {
        ListView lv = new ListView(builder.context);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return lv;
    }

    private ArrayAdapter<String> adapter(List<String> names) {
        return new ArrayAdapter<String>(builder.context, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) convertView;
                if (tv == null) {
                    tv = new TextView(getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
                    tv.setTextColor(builder.textColor);
                    int pad = dp(builder.itemPadding);
                    tv.setPadding(pad, pad, pad, pad);
                    StateListDrawable bg = new StateListDrawable();
                    bg.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0xFFE0E0E0));
                    tv.setBackground(bg);
                }
                tv.setText(getItem(position));
                return tv;
            }
        };
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
