/*
 * Renders the income list's two row kinds, day title rows and detail rows, choosing the layout
 * from each Model's getUiType. Title rows show the date with its weekday, the count and the
 * amount. Detail rows show the icon, title, time, amount, remark and cashier, and tapping one
 * opens IncomeDetailActivity with the record as a Serializable extra. Views are recycled through
 * holders kept in each row's tag. Every text field is set on each bind, with an empty string for
 * missing data, so recycled rows don't keep old text.
 */
package com.talletia.business.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.store.bean.IncomeVo;
import com.talletia.business.store.bean.Model;
import com.talletia.business.store.bean.TheDayTitle;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * The list and context used below are inherited from BaseGenericAdapter.
 */
public class InComeAdapter extends BaseGenericAdapter<Model> {

    /**
     * getView casts type 0 rows to TheDayTitle and type 1 rows to IncomeVo, so each Model's
     * getUiType must return the matching value. Any other value skips the switch and returns
     * convertView as given.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DETIAL = 1;

    public InComeAdapter(Context context, List<Model> list) {
        super(context, list);
        // Image options must exist before the first getView, which uses them for remote icons.
        getOption();
        mInflater = LayoutInflater.from(context);
    }

    private DisplayImageOptions options;

    @Override
    public int getViewTypeCount() { //携带的参数必须和getItemViewType()的返回值在同一范围之内。
        return 2;  //类别总数
    }

    @Override
    public int getItemViewType(int position) {//提供position以便确定布局
        return list.get(position).getUiType();
    }

    /**
     * Reassigned on every getView, so these fields only point at the holder of the row bound last.
     */
    private TitleVHolder titleVHolder = null;
    private DetailVHolder detailHolder = null;
    private LayoutInflater mInflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Model item = list.get(position);
        final int type = getItemViewType(position);
        switch (type){
            case TYPE_TITLE:
                // ListView only passes back a recycled view of the same view type, so the tag cast
                // matches the layout.
                if (convertView == null) {
                    titleVHolder = new TitleVHolder();
                    // 根据自定义的Item布局加载布局
                    convertView = mInflater.inflate(R.layout.item_income_title, null);
                    titleVHolder.data = (TextView) convertView.findViewById(R.id.data);
                    titleVHolder.sumNum = (TextView) convertView.findViewById(R.id.sumNum);
                    titleVHolder.sumMoney = (TextView) convertView.findViewById(R.id.sumMoney);
                    convertView.setTag(titleVHolder);
                } else {
                    titleVHolder = (TitleVHolder) convertView.getTag();
                }
                // Shows the day and weekday joined by a space, or whichever one is non-empty.
                TheDayTitle theDayTitle = (TheDayTitle) item;
                //日期
                if (!TextUtils.isEmpty(theDayTitle.getDayTime()) && !TextUtils.isEmpty(theDayTitle.getWeekDate()))
                titleVHolder.data.setText(theDayTitle.getDayTime()+" "+theDayTitle.getWeekDate());
                else if (!TextUtils.isEmpty(theDayTitle.getDayTime()))
                    titleVHolder.data.setText(theDayTitle.getDayTime());
                else if (!TextUtils.isEmpty(theDayTitle.getWeekDate()))
                    titleVHolder.data.setText(theDayTitle.getWeekDate());
                else titleVHolder.data.setText("");
                //笔数
                titleVHolder.sumNum.setText(""+theDayTitle.getTheDayNum() );
                //金额
                if (!TextUtils.isEmpty(theDayTitle.getTheDayIncome()))
                    titleVHolder.sumMoney.setText("¥"+theDayTitle.getTheDayIncome());
                else titleVHolder.sumMoney.setText("");

                break;
            case TYPE_DETIAL:
                if (convertView == null) {
                    detailHolder = new DetailVHolder();
                    // 根据自定义的Item布局加载布局
                    convertView = mInflater.inflate(R.layout.item_income_detail, null);
                    detailHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    detailHolder.title = (TextView) convertView.findViewById(R.id.title);
                    detailHolder.incomeTime = (TextView) convertView.findViewById(R.id.incomeTime);
                    detailHolder.money = (TextView) convertView.findViewById(R.id.money);
                    detailHolder.remark = (TextView) convertView.findViewById(R.id.remark);
                    detailHolder.cashierName = (TextView) convertView.findViewById(R.id.cashierName);
                    convertView.setTag(detailHolder);
                } else {
                    detailHolder = (DetailVHolder) convertView.getTag();
                }

                final IncomeVo incomeVo = (IncomeVo) item;

                // With no icon URL, any pending load for this view is cancelled so that an earlier
                // download for a recycled row can't replace the local resource from getIconType.
                if (TextUtils.isEmpty(incomeVo.getIcon())){
                    App.getImageLoader().cancelDisplayTask(detailHolder.icon);
                    detailHolder.icon.setImageResource(incomeVo.getIconType());
                }else{
                    ImageViewAware imageAware = new ImageViewAware(detailHolder.icon, false);
                    App.getImageLoader().displayImage(incomeVo.getIcon(), imageAware, options);
                }

                if (!TextUtils.isEmpty(incomeVo.getTitle()))
                    detailHolder.title.setText(incomeVo.getTitle() );
                else
                    detailHolder.title.setText("");

                if (!TextUtils.isEmpty(incomeVo.getIncomeTime()))
                    detailHolder.incomeTime.setText(incomeVo.getIncomeTime() );
                else
                    detailHolder.incomeTime.setText("");

                // The amount is shown with a leading "+"; an empty amount shows nothing, with no
                // sign.
                if (!TextUtils.isEmpty(incomeVo.getNumber()))
                    detailHolder.money.setText("+"+incomeVo.getNumber() );
                else
                    detailHolder.money.setText("");

                if (!TextUtils.isEmpty(incomeVo.getSubRemark())){
                    detailHolder.remark.setText( ""+incomeVo.getSubRemark());
                    // Remark colour is chosen by a case-insensitive match on the remark text, and
                    // other values are grey. An empty remark keeps whatever colour the recycled
                    // row had.
                    if(incomeVo.getSubRemark().equalsIgnoreCase("未结算")){
                        detailHolder.remark.setTextColor(context.getResources().getColor(R.color.blue_color));
                    }else if(incomeVo.getSubRemark().equalsIgnoreCase("失败")){
                        detailHolder.remark.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        detailHolder.remark.setTextColor(context.getResources().getColor(R.color.font_color_99));
                    }

                }else
                    detailHolder.remark.setText("" );

                if (!TextUtils.isEmpty(incomeVo.getCashierName()))
                    detailHolder.cashierName.setText(incomeVo.getCashierName() );
                else
                    detailHolder.cashierName.setText("");


                //状态为11时置灰显示
                if(incomeVo.getStatus()==11){
                    convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    detailHolder.money.setTextColor(context.getResources().getColor(R.color.font_color_99));
                    detailHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_99));
                }else{
                    convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                    detailHolder.money.setTextColor(context.getResources().getColor(R.color.font_color_33));
                    detailHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_66));
                }

                // A new listener is attached on each bind and captures this row's incomeVo;
                // putSerializable requires IncomeVo to be Serializable.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, IncomeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("balanceDetail", incomeVo);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                break;
        }
        return convertView;
    }
    /**
     * One placeholder image covers loading, empty URIs and failures. Images are cached in memory
     * and on disk, decoded as RGB_565 (two bytes per pixel instead of four for ARGB_8888) without
     * scaling, and each load waits 100 ms first.
     */
    public void getOption() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.commodity)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.commodity)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.commodity)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)                     //下载前的延迟时间
                .build();                                   // 构建完成
    }
    public class TitleVHolder {
        public TextView data;
        public TextView sumNum;
        public TextView sumMoney;
    }
    public class DetailVHolder {
        public ImageView icon;
        public TextView title;
        public TextView incomeTime;
        public TextView money;
        public TextView remark;
        public TextView cashierName;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

}
