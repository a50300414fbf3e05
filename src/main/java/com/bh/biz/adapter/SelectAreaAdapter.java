/*
 * Lists City names and also acts as the list's item click handler: a tap opens SelectAreaActivity2
 * for a result and passes the tapped city's id and name. It extends BaseAdapter directly and
 * returns null from getItem and 0 from getItemId, so onItemClick finds the city only by its
 * position.
 */
package com.bh.biz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.phone.SelectAreaActivity2;
import com.bh.biz.domain.City;

import java.util.List;

public class SelectAreaAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * An Activity rather than a plain Context, because onItemClick calls startActivityForResult on
     * it.
     */
    private Activity context;
    private List<City> cities;

    public SelectAreaAdapter(Activity context, List<City> cities) {
        super();
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.select_area_item, null);
            holder.title2 = (TextView) view.findViewById(R.id.city);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.title2.setText(cities.get(position).getName());
        return view;
    }

    /**
     * Runs only once this adapter is registered with the AdapterView's setOnItemClickListener; the
     * result comes back to this activity's onActivityResult with request code 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, SelectAreaActivity2.class);
        intent.putExtra("id", cities.get(position).getId());
        intent.putExtra("provinceName", cities.get(position).getName());
        context.startActivityForResult(intent, 0);
    }

    private static class Holder {
        TextView title2;
    }

}
