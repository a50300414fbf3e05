/*
 * Runs an after-sale request form. The user looks up an activation card, enters mileage and a
 * fault description, picks faulty components, photographs the odometer and the fault, and submits.
 * LoadData fetches the card for the text in et_engine_maintain_record and fills the record text
 * views; saveEngineInfo later sends their acode, name and phone. Each photo passes through the
 * camera, then the system crop screen, then upzImg, which stores an upload URL in a field that
 * checkInfo and saveEngineInfo read. The field named by code decides which photo slot a crop
 * result belongs to. checkInfo starts any missing upload and returns false, so a submission takes
 * another tap once the upload has finished.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.EngineMaintainBean;
import com.rennotia.thinkmore.Node;
import com.rennotia.thinkmore.TreeAdapter;
import com.rennotia.utils.TimeUtil;
import com.etop.plate.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.utils.UserIdUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineAfterSaleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * HTTP client reused by LoadData; saveEngineInfo creates its own client for each submission.
     */
    BaseClient client = new BaseClient();
    @Bind(R.id.tv_engine_after_sale_scan)
    TextView tv_engine_after_sale_scan;
    @Bind(R.id.et_engine_maintain_record)
    EditText et_engine_maintain_record;
    @Bind(R.id.img_engine_after_sale_record)
    ImageView img_engine_after_sale_record;
    @Bind(R.id.scroview_engine_after_sale)
    LinearLayout scroview_engine_after_sale;
    @Bind(R.id.img_engine_after_sale_scan)
    ImageView img_engine_after_sale_scan;
    @Bind(R.id.et_engine_after_sale_km)
    EditText et_engine_after_sale_km;
    @Bind(R.id.et_engine_after_sale)
    EditText et_engine_after_sale;
    @Bind(R.id.btn_engine_after_sale_ok)
    Button btn_engine_after_sale_ok;
    @Bind(R.id.img_engine_after_sale_km)
    ImageView img_engine_after_sale_km;
    @Bind(R.id.img_engine_after_sale_over)
    ImageView img_engine_after_sale_over;
    @Bind(R.id.ll_engine_after_sale_problem_component)
    LinearLayout ll_engine_after_sale_problem_component;
    @Bind(R.id.problem_component_lv)
    ListView problem_component_lv;
    /**
     * Progress dialog created and shown by saveEngineInfo and dismissed in each of its response
     * callbacks.
     */
    private Dialog upload_dialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_after_sale;
    }

    /**
     * Request code for the plate-scanning activity; its first result string fills the search box.
     */
    private static final int REQUEST_CODE = 101;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * The camera result arrives with this code and only starts the crop; the cropped bitmap itself
     * comes back with CROP_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Request code passed to requestPermissions when a photo icon is tapped without camera
     * permission.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;
    /**
     * 请求裁顾虑
     */
    private static final int CROP_REQUEST_CODE = 4;
    /**
     * The same file (temp.jpg at the external storage root) is passed as EXTRA_OUTPUT in onClick
     * and read back for cropping, so both photo slots share one temp file and a new photo
     * overwrites the last.
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";


    /**
     * Cropped photos kept for checkInfo, which requires both to be non-null before it submits.
     */
    private Bitmap img_engine_after_sale_km_bitmap;
    private Bitmap img_engine_after_sale_over_bitmap;
    /**
     * Photo slot of the current camera-and-crop round. onClick sets it before starting the camera,
     * and the crop result and upzImg compare against the same two strings.
     */
    private String code;


    /**
     * Node list returned by the component picker (request code 100); it replaces any earlier list.
     */
    private List<Node> problemList = new ArrayList<>();

    /**
     * Stays true until LoadData first runs, so onResume reloads only after the user has looked up
     * a card at least once.
     */
    private boolean isFrist = true;
    /**
     * Comma-separated ids of the chosen components. An empty string means none are chosen, which
     * checkInfo rejects.
     */
    private String faultId = "";

    /**
     * Sets up the title bar, looks up the card-record views by id, and registers this activity as
     * the click listener for the form's tappable views.
     */
    @Override
    public void initView() {
        setCenterTxt("售后");
        setLeftBack();
        setTraditionalTitleBar();
        // The right title text opens the after-sale record list; see the title_right case in
        // onClick.
        setRightListener(this);
        setRightTxt("售后记录");
        // These record views are found by hand rather than bound by annotation; LoadData fills
        // them and saveEngineInfo reads acode, name and phone from them.
        tv_item_engine_activate_record_acode = (TextView) findViewById(R.id.tv_item_engine_activate_record_acode);
        tv_item_engine_activate_record_name = (TextView) findViewById(R.id.tv_item_engine_activate_record_name);
        tv_item_engine_activate_record_plate_num = (TextView) findViewById(R.id.tv_item_engine_activate_record_plate_num);
        tv_item_engine_activate_record_phone = (TextView) findViewById(R.id.tv_item_engine_activate_record_phone);
        tv_item_engine_activate_record_time = (TextView) findViewById(R.id.tv_item_engine_activate_record_time);

        tv_engine_after_sale_scan.setOnClickListener(this);
        img_engine_after_sale_record.setOnClickListener(this);
        img_engine_after_sale_scan.setOnClickListener(this);
        img_engine_after_sale_km.setOnClickListener(this);
        img_engine_after_sale_over.setOnClickListener(this);
        btn_engine_after_sale_ok.setOnClickListener(this);
        ll_engine_after_sale_problem_component.setOnClickListener(this);
        et_engine_maintain_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the search box has text; tapping it empties the
                // box and reloads.
                if (s.toString().length() == 0) {
                    img_engine_after_sale_record.setVisibility(View.GONE);

                } else {
                    img_engine_after_sale_record.setVisibility(View.VISIBLE);
                }


            }


        });


    }

    /**
     * Passed by onClick as the page number; the request LoadData builds carries only keyword and
     * userId.
     */
    private int curpage;
    /**
     * Search text taken at the most recent LoadData call.
     */
    private String keyword;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the card data when the user comes back to this screen, skipped until a first
        // lookup has run.
        if (!isFrist) {
            LoadData(1, 10);
        }
    }

    /**
     * Checks, in this order, mileage text, component selection, mileage photo and fault photo, and
     * stops at the first problem with a toast. If a photo exists but has no URL yet, it uploads
     * that photo and returns false. Only when both URLs are set does it call saveEngineInfo and
     * return true. Example: both photos are taken and only the mileage upload has finished, so the
     * fault photo is uploaded and the call returns false.
     */
    boolean checkInfo() {
        if (et_engine_after_sale_km.getText().toString() == null || et_engine_after_sale_km.getText().toString().equals("") || (et_engine_after_sale_km.getText().toString().length() == 0)) {
            ToastUtil.show(this, "请输入行驶里程", true);
            return false;
        }
        if (faultId == null || faultId.equals("")) {
            ToastUtil.show(this, "请选择故障部件", true);
            return false;
        }

        if (img_engine_after_sale_km_bitmap == null) {
            ToastUtil.show(this, "请上传行驶里程照片", true);
            return false;
        } else if (img_engine_after_sale_km_url == null) {
            upzImg(img_engine_after_sale_km_bitmap, "img_engine_after_sale_km");
            return false;
        }
        if (img_engine_after_sale_over_bitmap == null) {
            ToastUtil.show(this, "请上传故障照片", true);
            return false;
        } else if (img_engine_after_sale_over_url == null) {

            upzImg(img_engine_after_sale_over_bitmap, "img_engine_after_sale_over");
            return false;
        }
        saveEngineInfo();
        return true;
    }

    /**
     * Posts the after-sale request: acode, name and phone from the record views, both photo URLs,
     * mileage, faultId, the description, the user id and the session key. A reply code of 1 shows
     * a confirm dialog whose button closes the activity. Any other code shows the server message,
     * as does a reply with no code. The progress dialog is dismissed on every path.
     */
    private void saveEngineInfo() {
        upload_dialog = DialogUtil.toastDialog(this, "正在上传照片...");
        upload_dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("acode", tv_item_engine_activate_record_acode.getText().toString());
        params.put("milesAgeImg", img_engine_after_sale_km_url);
        params.put("faultImg", img_engine_after_sale_over_url);
        params.put("milesAge", et_engine_after_sale_km.getText().toString());
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("faultId", faultId);
        params.put("faultDesc", et_engine_after_sale.getText().toString());
        params.put("mobile", tv_item_engine_activate_record_phone.getText().toString());
        params.put("name", tv_item_engine_activate_record_name.getText().toString());
        params.put("sessionkey", App.getSessionKey());
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.10:8604/engine/applyAfterSaleService.do", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject js = new JSONObject(obj.toString());
                    // optInt falls back to 400 when the reply has no code, so such a reply counts
                    // as a failure.
                    if (js.optInt("code", 400) == 1) {
                        ToastUtil.show(EngineAfterSaleActivity.this, js.optString("msg", "提交成功"), true);
                        Dialog mDialog = DialogUtil.sysMessageConfirm(EngineAfterSaleActivity.this, "提交成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        mDialog.show();

                    } else {
                        ToastUtil.show(EngineAfterSaleActivity.this, js.optString("msg", "提交失败"), true);
                    }
                    // Dismissed after either branch, so the progress dialog never outlives a
                    // parsed reply.
                    upload_dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    upload_dialog.dismiss();
                    ToastUtil.show(EngineAfterSaleActivity.this, "提交失败", true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                upload_dialog.dismiss();
                ToastUtil.show(EngineAfterSaleActivity.this, msg, true);
            }
        });
    }

    /**
     * Handles four request codes: plate scan, component picker (100), crop and camera. The first
     * three need a non-null data intent. The camera case checks only RESULT_OK, because the photo
     * is written to urlPath rather than returned in data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null) {
            // The scanner returns a list whose first entry is the plate text. onResume runs after
            // this, so once a lookup has happened the new text is searched at once; before that
            // the user taps search.
            ArrayList<String> list = data.getStringArrayListExtra("listResult");
            Log.e("listResult.get(1)", list.get(0));
            et_engine_maintain_record.setText(list.get(0));

        }

        if (data != null) {
            if (requestCode == 100) {
                // The picker returns the whole node list; the adapter shows it without checkboxes.
                problemList = (List) data.getSerializableExtra("listobj");
                TreeAdapter adapter = new TreeAdapter(EngineAfterSaleActivity.this, problemList);
                adapter.delCheckBox();
                // a new selection replaces the previous one
                faultId = "";
                for (int i = 0; i < problemList.size(); i++) {
                    // Only nodes with a non-empty id whose parentId is not "0" count, so nodes
                    // whose parentId is "0" are skipped. Example: nodes with ids 5 and 7 under
                    // parent 2 give faultId "5,7".
                    if (problemList.get(i).getCurId() != null && !"".equals(problemList.get(i).getCurId()) && !problemList.get(i).getParentId().equals("0")) {
                        Log.e("111", problemList.get(i).getCurId() + " ");
                        // A comma goes only between ids, never before the first one.
                        if (faultId.length() > 0) {
                            faultId = faultId + ",";
                        }
                        faultId = faultId + problemList.get(i).getCurId();
                    }
                }
                Log.e("faultid", faultId + " ");
                data.getSerializableExtra("node");
                problem_component_lv.setAdapter(adapter);
                // The list sits inside a larger layout, so its height is set to fit every row.
                setListViewHeightBasedOnChildren(problem_component_lv);
            }
            Bundle extras;

            if (requestCode == CROP_REQUEST_CODE) {
                if (data == null) {
                    return;
                } else {
                    // startCrop asks for return-data, so the cropped bitmap comes back under the
                    // "data" extra.
                    extras = data.getExtras();

                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");


                        try {
                            // code picks the slot for the photo. Clearing the old URL before
                            // uploading means checkInfo cannot submit the previous image for this
                            // slot.
                            if (code.equals("img_engine_after_sale_km")) {
                                img_engine_after_sale_km_bitmap = photo;
                                img_engine_after_sale_km.setImageBitmap(photo);
                                img_engine_after_sale_km_url = null;
                                upzImg(img_engine_after_sale_km_bitmap, code);
                            }
                            if (code.equals("img_engine_after_sale_over")) {
                                img_engine_after_sale_over_bitmap = photo;
                                img_engine_after_sale_over.setImageBitmap(photo);
                                img_engine_after_sale_over_url = null;
                                upzImg(img_engine_after_sale_over_bitmap, code);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The camera has saved to urlPath, so that file is cropped next.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            File ss = new File(urlPath);
            Uri uri = Uri.fromFile(ss);
            //裁剪方法
            startCrop(uri);
            Log.e("拍照", uri + "");

        }
    }

    /**
     * listview 中嵌套listview 使listview显示完整
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter there are no rows to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is all rows plus one divider between each pair. Example: three rows of 100 px
        // with 2 px dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 裁剪的方法
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Asks the system crop activity for a square 300 × 300 crop returned inline as a bitmap;
        // the result comes back with CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    //上传图片
    void upzImg(Bitmap bitmap, final String code) {

        // Uploads the bitmap. On success the returned path is appended to a fixed base URL and
        // stored in the URL field matching code; checkInfo and saveEngineInfo read that field.
        // Either outcome posts a message to handler, which shows the toast on the main thread.
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {

                @Override
                public void onSuccess(String filePath) {

                    //上傳成功後的文件訪問路徑
                    if (code.equals("img_engine_after_sale_km")) {
                        img_engine_after_sale_km_url = "http://images.example/" + filePath;

                    }
                    if (code.equals("img_engine_after_sale_over")) {
                        img_engine_after_sale_over_url = "http://images.example/" + filePath;
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    // what = 1 makes handler show the success toast.
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                }

                @Override
                public void onFailure(String objectKey, OSSException exception) {
                    //失败处理
                    Log.e("uploadInBackground", "上传失败" + objectKey + "" +
                            "Exception:" + exception);
                    Message msg = new Message();
                    // what = -1 reports failure. The URL field stays null, so the next checkInfo
                    // call uploads the photo again.
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Receives upload results on the main thread: 1 shows a success toast, -1 a failure toast, and
     * other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtil.showToast(EngineAfterSaleActivity.this, "图片上传失败");
                    break;
                case 1:
                    ToastUtil.showToast(EngineAfterSaleActivity.this, "图片上传成功");
                    break;
            }
        }
    };
    /**
     * Card details filled by LoadData; saveEngineInfo sends acode, name and phone from here.
     */
    TextView tv_item_engine_activate_record_acode;
    TextView tv_item_engine_activate_record_name;
    TextView tv_item_engine_activate_record_plate_num;
    TextView tv_item_engine_activate_record_phone;
    TextView tv_item_engine_activate_record_time;

    /**
     * Set only when an upload succeeds, and reset to null when a new photo is cropped into that
     * slot.
     */
    private String img_engine_after_sale_km_url;
    private String img_engine_after_sale_over_url;

    /**
     * Looks up the activation card for the search text and the current user. When actived is
     * anything other than "0", it shows the form and fills the record views. When it is "0", it
     * hides the form and shows the server message. Unparseable JSON also hides the form, without a
     * message. The page arguments are not put in the request.
     */
    private void LoadData(int curpage, int pagesize) {
        // Marks that a lookup has run, which turns on the refresh in onResume.
        isFrist = false;
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Concatenating with "" turns the Editable into a String, so keyword is never null; an
        // empty box sends no keyword at all.
        keyword = "" + et_engine_maintain_record.getText();
        if (keyword != null && !"".equals(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("userId", "" + App.user.getUserId());

        client.postHttpRequest("http://203.0.113.10:8604/engine/getEngineActivationCard.do",
                params, new com.bh.biz.utils.Response() {

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject json = new JSONObject(obj.toString());
                            String msg = json.getString("msg");
                            JSONObject response = json.getJSONObject("response");
                            // actived is read from the top level of the reply, while the card data
                            // sits under response.activationCards.
                            if (!"0".equals(json.getString("actived"))) {
                                scroview_engine_after_sale.setVisibility(View.VISIBLE);
                                JSONObject activationCard = response.getJSONObject("activationCards");
                                String acode = activationCard.getString("acode");

                                json.getString("upkeepTimes");
                                tv_item_engine_activate_record_name.setText(activationCard.getString("name"));
                                tv_item_engine_activate_record_phone.setText(activationCard.getString("mobile"));
                                tv_item_engine_activate_record_acode.setText(acode);
                                tv_item_engine_activate_record_plate_num.setText(activationCard.getString("plateNum"));
                                // createTime is read as a long and shown as a year-month-day date.
                                tv_item_engine_activate_record_time.setText(TimeUtil.getdataString(activationCard.getLong("createTime"), "yyyy-MM-dd"));

                                GsonUtil.fromJson(response
                                                .optString("milesAgeCards"),
                                        new TypeToken<List<EngineMaintainBean>>() {
                                        }.getType()
                                );

                            } else {
                                scroview_engine_after_sale.setVisibility(View.GONE);

                                ToastUtil.show(EngineAfterSaleActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            scroview_engine_after_sale.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.show(EngineAfterSaleActivity.this, msg, true);
                    }
                });
    }

    /**
     * Search and clear both reload the card data. The scan icon opens the plate scanner, and
     * submit runs checkInfo. Each photo icon records its slot in code, checks camera permission on
     * API 23 and later, and starts the camera writing to the temp file. The component row opens
     * the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_engine_after_sale_scan:
                LoadData(curpage, 10);
                break;
            case R.id.img_engine_after_sale_record:
                // Clearing first means the reload runs without a keyword.
                et_engine_maintain_record.setText("");
                LoadData(curpage, 10);
                break;
            case R.id.img_engine_after_sale_scan:

                // Sets the scanner's user id, then launches the scanner with a default plate
                // configuration.
                UserIdUtil.setUserId("YOUR_ETOP_USER_ID");
                Intent intent = new Intent(this, EtScanPlateActivity.class);
                intent.putExtra("plateConfig", new PlateInfoConfig());
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_engine_after_sale_ok:
                checkInfo();
                break;

            case R.id.img_engine_after_sale_km:
                code = "img_engine_after_sale_km";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(EngineAfterSaleActivity.this, Manifest.permission.CAMERA);
                    // Without permission it asks for it and returns; the user taps the icon again
                    // after granting.
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        //没有权限，申请权限。
                        ActivityCompat.requestPermissions(EngineAfterSaleActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(EngineAfterSaleActivity.this, "请先开启摄像头权限");
                        return;
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    Log.e("WebActivity", "已经获得权限");
                }
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //下面这句指定调用相机拍照后的照片存储的路径
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intent1, CAMERA_REQUEST_CODE);
                break;
            case R.id.img_engine_after_sale_over:
                code = "img_engine_after_sale_over";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(EngineAfterSaleActivity.this, Manifest.permission.CAMERA);
                    // Same permission gate as the mileage photo; only the slot stored in code
                    // differs.
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        //没有权限，申请权限。
                        ActivityCompat.requestPermissions(EngineAfterSaleActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(EngineAfterSaleActivity.this, "请先开启摄像头权限");
                        return;
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    Log.e("WebActivity", "已经获得权限");
                }
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //下面这句指定调用相机拍照后的照片存储的路径
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intent3, CAMERA_REQUEST_CODE);
                break;
            case R.id.ll_engine_after_sale_problem_component:
                Intent intent2 = new Intent();
                intent2.setClass(EngineAfterSaleActivity.this, EngineProblemComponentMainActivity.class);
                // 100 is the code onActivityResult checks to read the picker's node list.
                startActivityForResult(intent2, 100);
                break;
            // title_right is the right title text set in initView; the record list opens without
            // waiting for a result.
            case R.id.title_right:
                intent2 = new Intent();
                intent2.setClass(EngineAfterSaleActivity.this, EngineAfterSaleRecordActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
