/*
 * Displays one past feedback entry read-only, reusing the feedback submission layout. initView
 * reads the FeedbackBean passed in the intent under "feedbackBean" and fills in the name, phone,
 * content and handling reply. It turns the status code into a coloured label, and it checks the
 * matching problem-type radio button while disabling the others. The bean's img string is parsed
 * into itemList, which setGrideAdapter binds to the grid; tapping a thumbnail opens that URL in
 * FeedBigImageActivity. The submit button is hidden, so nothing can be sent from here.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedBigImageActivity;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.adapter.common.ViewHolder;
import com.rennotia.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryDetailsActivity extends BaseActivity {

    String TAG = "FeedbackActivity";

    private RadioButton problem_1;
    private RadioButton problem_2;
    private RadioButton problem_3;
    private RadioGroup problem_group;
    private Button submit;
    private GridView gride_view;
    private TextView tv_info;
    private TextView feedBack_name;
    private TextView feedBack_phone;
    private TextView add_image_txt;
    private TextView add_image_txt1;
    private LinearLayout ll_img_feedback;

    private LinearLayout feedback_code_content_ll;
    private TextView feedback_code_content;

    private LinearLayout feedback_code_ll;
    private TextView feedback_code;


    private String problem = "1";
    /**
     * Image URLs parsed from the bean's img field. The grid adapter and the click handler share
     * this list, and the click handler indexes it by grid position.
     */
    private List<String> itemList = new ArrayList<String>();
    private String photoPath = "";
    public CommonAdapter commonAdapter = null;


    @Override
    public void initView() {
        setTraditionalTitleBar();


        setCenterTxt("反馈详情");
        setLeftBack();
        // Expects the launching screen to have put a FeedbackBean under this key; the bean is used
        // right away with no null check.
        FeedbackBean  bean = (FeedbackBean) getIntent().getSerializableExtra("feedbackBean");
        String back_name = bean.getBack_name();
        String back_tel = bean.getBack_tel();

        feedback_code_ll= (LinearLayout)findViewById(R.id.feedback_code_ll);
        feedback_code= (TextView)findViewById(R.id.feedback_code);
        feedback_code_ll.setVisibility(View.VISIBLE);
        //0是未处理；1是已处理
        String t = bean.getT().trim();
        // Codes 0 to 3 each get their own text and colour; any other value hides the whole status
        // row.
        if("0".equals(t)){
            feedback_code.setText("未处理");
            feedback_code.setTextColor(getResources().getColor(R.color.red));
        }else if("1".equals(t)){
            feedback_code.setText("已处理");
            feedback_code.setTextColor(0xFF2AA173);
        }else if("2".equals(t)){
            feedback_code.setText("已分配");
            feedback_code.setTextColor(0xFFF55F37);
        }else if("3".equals(t)){
            feedback_code.setText("已完毕");
            feedback_code.setTextColor(0xFF29A1F7);
        }else{
           feedback_code_ll.setVisibility(View.GONE);
        }

        feedback_code_content_ll= (LinearLayout)findViewById(R.id.feedback_code_content_ll);
        feedback_code_content= (TextView)findViewById(R.id.feedback_code_content);

        feedback_code_content_ll.setVisibility(View.VISIBLE);
        feedback_code_content.setText(bean.getC_content());

        add_image_txt = (TextView) findViewById(R.id.add_image_txt);
        add_image_txt1 = (TextView) findViewById(R.id.add_image_txt1);

        ll_img_feedback = (LinearLayout) findViewById(R.id.ll_img_feedback);

        add_image_txt.setText("问题图片");
        add_image_txt1.setText("（加载需要时间）");

        feedBack_name = (TextView) findViewById(R.id.feedback_name);
        feedBack_phone = (TextView) findViewById(R.id.feedback_phone);

        feedBack_name.setText(back_name);
        feedBack_phone.setText(back_tel);

        tv_info= (TextView)findViewById(R.id.tv_info) ;
        tv_info.setText(bean.getContent());

        problem_group = (RadioGroup) findViewById(R.id.problem_group);
        problem_1 = (RadioButton) findViewById(R.id.problem_1);
        problem_2 = (RadioButton) findViewById(R.id.problem_2);
        problem_3 = (RadioButton) findViewById(R.id.problem_3);

       String  feedbackId=bean.getType_id();
        // Checks the radio button for the stored type and disables the other two, so the shown
        // selection can't be switched. A type outside 1 to 3 leaves every button as the layout
        // defines it.
        if(feedbackId.equals("1"))
        {
            problem_1.setChecked(true);
            problem_2.setChecked(false);
            problem_3.setChecked(false);
            problem_2.setEnabled(false);
            problem_3.setEnabled(false);

        }
        else  if(feedbackId.equals("2"))
        {

            problem_1.setChecked(false);
            problem_2.setChecked(true);
            problem_3.setChecked(false);
            problem_1.setEnabled(false);
            problem_3.setEnabled(false);
        }
        else  if(feedbackId.equals("3"))
        {
            problem_1.setChecked(false);
            problem_2.setChecked(false);
            problem_3.setChecked(true);
            problem_1.setEnabled(false);
            problem_2.setEnabled(false);
        }


        submit = (Button) findViewById(R.id.submit);
        // Hidden because the shared layout is the submission form, while this screen only views an
        // entry.
        submit.setVisibility(View.GONE);

        gride_view = (GridView) findViewById(R.id.gride_view);
        gride_view.setSelector(new ColorDrawable(0));
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = itemList.get(position);
                Intent mIntent = new Intent(FeedbackHistoryDetailsActivity.this,
                        FeedBigImageActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("isdelete", true);
                startActivity(mIntent);
            }
        });

        String iList =bean.getImg();

        // Turns an array-like string into a plain comma list by stripping brackets and quotes and
        // dropping ",(null)" entries. For example ["a.jpg","b.jpg"] becomes a.jpg,b.jpg, which the
        // split below turns into two URLs.
        String   str  =iList.replace("[","").replace("]","").replace("\"","").replace(",(null)","");
        Log.e(TAG,str);
        // An empty string after stripping means the entry has no images, so the whole image
        // section is hidden.
        if("".equals(str))
        {
            //没有图片隐藏
            ll_img_feedback.setVisibility(View.GONE);
        }else
           {
               String[]  array  =str.split(",");
               for(int  i =0 ; i< array.length ; i++)
                itemList.add(array[i]);

               // Called only once itemList holds every parsed URL.
               setGrideAdapter();
        //加载显示
        ll_img_feedback.setVisibility(View.VISIBLE);
         }

    }


    //显示问题图片
    public void setGrideAdapter() {

        commonAdapter = new CommonAdapter<String>(
                FeedbackHistoryDetailsActivity.this, itemList,
                R.layout.item_question_gride, true) {

            @Override
            public void convert(ViewHolder holder, String item) {
                // Each item is an image URL; the app's image loader fetches it into the thumbnail
                // view.
                String url = item;
                ImageView icon_iv = (ImageView) holder.getView(R.id.icon_iv);
                ImageView delete_iv = (ImageView) holder.getView(R.id.delete_iv);
                delete_iv.setVisibility(View.GONE);  //显示历史记录， 不能删除
                App.getImageLoader().displayImage(url, icon_iv);

            }

        };
        // Replaces any earlier adapter on the grid with one bound to the current itemList.
        gride_view.setAdapter(commonAdapter);
    }

    @Override
    public int getContentViewId() {

        // Same layout as the feedback form; initView fills or hides its input parts for viewing.
        return R.layout.activity_feed_back;

    }




}
