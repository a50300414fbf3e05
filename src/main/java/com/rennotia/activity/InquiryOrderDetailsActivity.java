/*
 * Shows one inquiry order passed in through the intent: its name, creation time, optional VIN,
 * first image and one row per requested part. initView reads the order and closes the screen when
 * none was passed. Otherwise it fills the header views and builds the part rows inside the bound
 * linear layout. Tapping the image opens a zoomable preview of every image in the order's
 * comma-separated image string.
 */
package com.rennotia.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.JsonUtil;
import com.rennotia.bean.QuotedBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//询价单详情界面
public class InquiryOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_img_inquiry_order)
    ImageView iv_img_inquiry_order;

    @Bind(R.id.tv_name_product_quoter)
    TextView tv_name_product_quoter;

    @Bind(R.id.tv_time_inquiry_order)
    TextView tv_time_inquiry_order;

    @Bind(R.id.tv_vin_inquiry_order)
    TextView tv_vin_inquiry_order;


    @Bind(R.id.ll_inquiry_order_layout)
    LinearLayout ll_inquiry_order_layout;

    /**
     * Holds the order shown on this screen. It is set once in initView and read by the fill
     * methods and by the image click.
     */
    private QuotedBean bean = null;
    private LayoutInflater inflater;

    @Override
    public int getContentViewId() {
        return R.layout.activity_inquiry_order_details;
    }

    @Override
    public void initView() {

        // Created first, because setAccessLayout inflates its rows with it.
        inflater = LayoutInflater.from(this);

        setTraditionalTitleBar();
        setCenterTxt("询价单详情");
        setLeftBack();
        bean = (QuotedBean) getIntent().getSerializableExtra("bean");
        // With no order there is nothing to show, so the activity closes and returns before any
        // view is filled or the click listener is attached.
        if (bean == null) {
            finish();
            return;
        }

        setImgAndName();

        setAccessLayout();

        // The listener is attached only after bean is known to be set, which seeBigImage relies
        // on.
        iv_img_inquiry_order.setOnClickListener(this);

    }

    private void setImgAndName() {
        tv_name_product_quoter.setText(bean.getCarTemplateName());
        // The creation time is made into a string and formatted as year-month-day hour:minute.
        tv_time_inquiry_order.setText(DateUtil.timeStamp2Date(bean.getCreateTime() + "", "yyyy-MM-dd HH:mm"));

        String vin = bean.getVin();
        if (vin == null || "".equals(vin)) {
            tv_vin_inquiry_order.setVisibility(View.GONE);
        } else {
            tv_vin_inquiry_order.setVisibility(View.VISIBLE);
            tv_vin_inquiry_order.setText("车架号(VIN)：" + vin);
        }

        String img = bean.getImg();
        if (img == null || "".equals(img)) {
            iv_img_inquiry_order.setVisibility(View.GONE);
        } else {
            // The image field can hold several addresses separated by commas, and the header shows
            // only the first. For example, "a.jpg,b.jpg" shows a.jpg.
            String[] img_array = img.split(",");
            // If the split yields no entries, the image is hidden. Otherwise Glide loads the first
            // entry and shows a plain ColorDrawable if that load fails.
            if (img_array == null || img_array.length < 1)
                iv_img_inquiry_order.setVisibility(View.GONE);
            else
                Glide.with(this)
                        .load(img_array[0])
                        .error(new ColorDrawable(-986896))
                        .into(iv_img_inquiry_order);
        }

    }

    private void setAccessLayout() {
        try {
            // The goods JSON text is wrapped as the value of a goodsJSON key so that
            // JsonUtil.getList can read it as a named array. For example, [{...},{...}] becomes
            // {"goodsJSON":[{...},{...}]} and yields two parts.
            String accessJson = "{\"goodsJSON\":" + bean.getGoodsJson() + "}";
            List<QuotedBean.OeBean> accs = JsonUtil.getList(accessJson, "goodsJSON", new TypeToken<List<QuotedBean.OeBean>>() {
            });
            if (accs != null && accs.size() > 0) {
                // Existing children are removed first, so calling this again replaces the rows
                // instead of appending to them.
                ll_inquiry_order_layout.removeAllViews();
                for (int i = 0; i < accs.size(); i++) {
                    QuotedBean.OeBean oebean = accs.get(i);
                    // The row is inflated against the container with attachToRoot false, so it
                    // takes the container's layout parameters but is added explicitly below.
                    View layout = inflater.inflate(R.layout.item_inquiry_order_layout, ll_inquiry_order_layout, false);

                    TextView tv_name_inquiry_order = (TextView) layout.findViewById(R.id.tv_name_inquiry_order);
                    TextView tv_oe_inquiry_order = (TextView) layout.findViewById(R.id.tv_oe_inquiry_order);
                    TextView tv_num_inquiry_order = (TextView) layout.findViewById(R.id.tv_num_inquiry_order);

                    tv_name_inquiry_order.setText(oebean.getName());
                    tv_oe_inquiry_order.setText("OE号:" + oebean.getOe());
                    tv_num_inquiry_order.setText("数量：" + oebean.getNum());

                    ll_inquiry_order_layout.addView(layout);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the container keeps whatever rows it already
            // held.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_img_inquiry_order) {
            seeBigImage();
        }
    }

    private void seeBigImage() {
        String img = bean.getImg();
        if (img == null || "".equals(img)) {
            return;
        } else {
            String[] img_array = img.split(",");
            if (img_array == null || img_array.length < 1)
                return;
            else {
                List<ImageInfo> list = new ArrayList<>();
                for (int i = 0; i < img_array.length; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setOriginUrl(img_array[i]);
                    info.setThumbnailUrl(img_array[i]);
                    list.add(info);
                }
                // Each address serves as both the original and the thumbnail. The preview opens at
                // the first image, always loads the thumbnail address, and uses bh as its folder
                // name.
                ImagePreview
                        .getInstance()
                        .setContext(this)
                        .setIndex(0)
                        .setImageInfoList(list)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                        .setFolderName("bh")
                        .setScaleLevel(1, 3, 8)
                        .setZoomTransitionDuration(300)
                        .setShowCloseButton(true)
                        .setEnableDragClose(true)
                        .setEnableClickClose(true)
                        .start();
            }
        }
    }

}
