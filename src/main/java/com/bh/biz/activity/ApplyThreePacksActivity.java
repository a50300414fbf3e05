/*
 * Lets the user file a repair report for one product passed in through the intent. The user enters
 * a quantity and a DOT value, picks a fault description from a server-supplied list, and attaches
 * at least one photo before submitting. Each chosen photo is compressed, decoded to a bitmap and
 * uploaded to OSS. The upload callback hands the result to a Handler, which adds the image URL to
 * pic_list and refreshes the picture grid. pic_list and malfunction_id are the shared state that
 * the submit check and submit() read; success posts an EventBus event and shows a dialog that
 * closes the screen.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.R;
import com.bh.biz.adapter.PictureAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.PlatformProductInquiryBean;
import com.bh.biz.bean.ReturnReasonsBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ApplyThreePacksActivity extends BaseActivity implements View.OnClickListener {
    TextView code_str;
    AutoSplitTextView txt_itemName;
    EditText edit_num, edit_dot_three;
    TextView tv_malfunction_description;
    RoundImageView item_pic;
    LinearLayout ll_malfunction_description;

    RecyclerView rcv_pic_apply;

    private PictureAdapter pictureAdapter;
    /**
     * Image URLs of uploaded photos, in upload order; the first three become the img, img2 and
     * img3 request parameters.
     */
    private List<String> pic_list = new ArrayList<>();

    LinearLayout pop_parent;

    /**
     * Filled by getDescriptionType; the popup and its item clicks read this list, and null or
     * empty means it is not loaded yet.
     */
    private List<ReturnReasonsBean> reasonsBeanList; // 故障描述集合
	
	private BaseClient client;
    private Dialog dialog, tipDialog; // 提示框
	
	private PlatformProductInquiryBean bean; // 商品
	
	/**
	 * -1 means no description has been chosen yet, and the submit check rejects any value of -1 or
	 * below; a popup item click sets the real ID.
	 */
	private int malfunction_id = -1; // 故障描述ID

	@Override
	public int getContentViewId() {
		return R.layout.activity_apply_three_packs;
	}

	@Override
	public void initView() {
		try {
			client = new BaseClient();
			dialog = DialogUtil.createLoadingDialog(this);
	        setBack();
			setTitle("选择的商品");
			setColorStatusBar(R.color.app_color, false);
			setRight("提交", this);

			// With no product in the intent the screen closes at once, before the layout is filled
			// or the description list is requested.
			bean = (PlatformProductInquiryBean) getIntent().getSerializableExtra("bean");
			if (bean == null) {
				finish();
				return;
			}
			setGoodsLayout();
			setAdapter();

			// Flag 0 prefetches the description list quietly: on failure no toast appears and no
			// popup opens.
			getDescriptionType(0);
			ll_malfunction_description.setOnClickListener(this);

		} catch (Exception e) {

		}
	}

	private void setAdapter(){
		// Three cells must fit across the screen minus two dp_15 side margins and two dp_5 gaps;
		// for example, if the screen is 1080 px, dp_15 is 45 px and dp_5 is 15 px, then (1080 - 90
		// - 30) / 3 = 320 px per cell.
		int widthPic =(int) ((DensityUtil.getScreenWidth(this)- getResources().getDimension(R.dimen.dp_15)*2-getResources().getDimension(R.dimen.dp_5)*2)/3);
		pictureAdapter = new PictureAdapter(this, 3, widthPic, true);
		// Horizontal scrolling is turned off, so the row shows only the cells that fit in its
		// fixed width.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcv_pic_apply.setLayoutManager(linearLayoutManager);
		rcv_pic_apply.setAdapter(pictureAdapter);

		pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(List<String> datalist, int position, int flag) {
				// Flag 0 opens the picker, flag 1 opens a full-size viewer at the tapped position,
				// and flag 2 deletes that photo and redraws the grid from pic_list.
				if (flag == 0) {
					ImageUtil.pictureSelector(ApplyThreePacksActivity.this, true);
				} else if (flag == 1) {
					ImageUtil.seeBigImage(ApplyThreePacksActivity.this, datalist, position);
				} else if (flag == 2) {
					pic_list.remove(position);
					pictureAdapter.refreshData(pic_list);
				}
			}
		});
	}

	private void setGoodsLayout(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				txt_itemName.setText(bean.getGoodsName());
				code_str.setText(bean.getJfcode());

				Glide.with(ApplyThreePacksActivity.this)
						.load(bean.getImg())
						.placeholder(R.mipmap.bg_error_img)
						.error(R.mipmap.bg_error_img)
						.into(item_pic);
			}
		});
	}

	@Override
	public void onClick(View v) {
    	// Only the right title-bar button and the description row are routed here; setRight and
    	// initView register them.
    	switch (v.getId()){
			case R.id.tv_right_menu_bar:// 提交
				String edit_num_str = edit_num.getText().toString().trim();

				if (StringUtil.isEmpty(edit_num_str)) {
					ToastUtil.show(this, "请输入报修数量");
					return;
				}

				// Non-numeric text parses to the default 0, so input such as "abc" gets the same
				// message as an explicit 0.
				if (StringUtil.parseInt(edit_num_str,0)<=0) {
					ToastUtil.show(this, "报修数量不能为0");
					return;
				}
				if (StringUtil.isEmpty(edit_dot_three.getText().toString().trim())) {
					ToastUtil.show(this, "请输入DOT");
					return;
				}
				if (malfunction_id <=-1) {
					ToastUtil.show(this, "请选择故障描述");
					return;
				}

				// Checks run in order and stop at the first failure: quantity, then DOT, then
				// description, then at least one photo.
				if (pic_list == null || pic_list.size() <= 0) {
					ToastUtil.show(this, "请至少上传一张故障图片");
					return;
				}
				// The loading dialog stays open until submit's failure path, its success callback
				// or its exception handler dismisses it.
				dialog.show();
				submit();
				break;
			case R.id.ll_malfunction_description: // 故障描述
				if (reasonsBeanList != null && reasonsBeanList.size() > 0) {
					initTypePop();
				} else {
					getDescriptionType(1);
				}
				break;

		}
	}

	private void submit(){
		try {
			BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
			params.put("userId", UserUtil.getUserId(this));
			params.put("goodsId",bean.getGoodsId());
			params.put("num", edit_num.getText().toString());
			params.put("dot", edit_dot_three.getText().toString());
			params.put("descriptionId", malfunction_id);
			params.put("img", pic_list.get(0));
			// With one photo only img is sent; with two, img and img2; with four, img through img3
			// are sent and the fourth is dropped.
			if (pic_list.size() == 2) {
				params.put("img2", pic_list.get(1));
			} else if (pic_list.size() >= 3) {
				params.put("img2", pic_list.get(1));
				params.put("img3", pic_list.get(2));
			}

			client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/saveAfterSalesReport.do", params, new Response() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					dialog.dismiss();
					ToastUtil.show(ApplyThreePacksActivity.this, "提交报修数据失败");
				}

				@Override
				public void onSuccess(Object arg0) {
					dialog.dismiss();
					try {
						JSONObject object = new JSONObject(arg0.toString());
						// The code field is compared as the string "1", while getDescriptionType
						// reads its code with getInt.
						if ("1".equals(object.getString("code"))) {
							// The EventBus event is posted before the confirmation dialog, so
							// subscribers hear of the report even if the user leaves without
							// tapping the dialog.
							EventBus.getDefault().post(new MessageEvent<Boolean>(true));
							showTipDialog();
						} else {
							ToastUtil.show(ApplyThreePacksActivity.this, object.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			dialog.dismiss();
			ToastUtil.show(this, "提交报修数据失败");
		}
	}

	private void showTipDialog(){
		try {
			tipDialog = DialogUtil.showConfirmDialog(this, "已提交报修", "知道了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					finish();
				}
			});
			tipDialog.show();
		} catch (Exception e) {}
	}

	/**
	 * 获取故障描述
	 */
	private void getDescriptionType(final int flag) {
		// Flag 1 means the user tapped before the list was loaded, so the popup opens when the
		// list arrives. If the request fails, the list stays empty and the next tap fetches it
		// again; a tap's failure shows a message.
		BaseClient.NetRequestParams nrParams = new BaseClient.NetRequestParams();
		client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getDescriptionType.do", nrParams, new Response() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (flag == 1) {
					ToastUtil.show(ApplyThreePacksActivity.this, "获取故障描述失败");
				}
			}

			@Override
			public void onSuccess(Object arg0) {
				try {
					JSONObject object = new JSONObject(arg0.toString());
					JSONObject jsonObject = object.getJSONObject("response");
					if (object.getInt("code") == 1) {
						// The list is parsed from the "body" array inside the "response" object,
						// and only when the top-level code is 1; any other code leaves the earlier
						// list in place.
						reasonsBeanList = JsonUtil.getList(jsonObject.toString(), "body", new TypeToken<List<ReturnReasonsBean>>() {
						});
						if (flag == 1 && reasonsBeanList != null && reasonsBeanList.size() > 0) {
							initTypePop();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	private CustomPopWindow typePop;

	private void initTypePop() {
		try {
			// A new content view and popup are built on every open, so the list always shows the
			// current reasonsBeanList.
			View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_layout, null);
			handleListView(contentView);
			// typePop must be set before an item can be clicked, because the click handler in
			// handleListView dismisses it.
			typePop = new CustomPopWindow.PopupWindowBuilder(this)
					.setView(contentView)
					.enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
					.setBgDarkAlpha(0.5f) // 控制亮度
					.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					.create()
					.showAtLocation(pop_parent, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {}
	}


	/**
	 * Adapter for the fault-description rows shown in the popup list; each row shows one
	 * description text.
	 */
	class ReturnReasonsListAdapter extends BaseAdapter {
		List<ReturnReasonsBean> bankList;

		ReturnReasonsListAdapter(List<ReturnReasonsBean> list) {
			this.bankList = list;
		}

		@Override
		public int getCount() {
			return bankList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return bankList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			View view;
			// New row views are inflated only when no recycled view is given; otherwise the holder
			// stored in the recycled view's tag is reused.
			if (arg1 == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(ApplyThreePacksActivity.this).inflate(R.layout.adapter_bank_list_item, null);
				holder.adapter_bank_list_tv = (TextView) view.findViewById(R.id.adapter_bank_list_tv);
				view.setTag(holder);
			} else {
				view = arg1;
				holder = (ViewHolder) arg1.getTag();
			}
			holder.adapter_bank_list_tv.setText((reasonsBeanList.get(arg0)).getDescription());

			return view;
		}

		void setList(ArrayList<ReturnReasonsBean> list) {
			this.bankList = list;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView adapter_bank_list_tv;
		}
	}

	/**
	 * 处理listView
	 */
	private void handleListView(View contentView) {
		ListView lv = (ListView) contentView.findViewById(R.id.pop_list_lv);
		lv.setVisibility(View.VISIBLE);
		lv.setAdapter(new ReturnReasonsListAdapter(reasonsBeanList));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a row shows its text, closes the popup and records its ID, which allows
				// the description check in onClick to pass.
				ReturnReasonsBean bean = reasonsBeanList.get(position);
				tv_malfunction_description.setText(bean.getDescription());
				typePop.dissmiss();
				malfunction_id = bean.getId();
			}
		});
		TextView power_tv1 = (TextView) contentView.findViewById(R.id.power_tv1);
		TextView power_tv2 = (TextView) contentView.findViewById(R.id.power_tv2);
		// The shared popup layout has two extra text views that this screen hides, leaving only
		// the list visible.
		power_tv1.setVisibility(View.GONE);
		power_tv2.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == ImageUtil.CHOOSE_REQUEST) {
				List<String> resultList = data.getStringArrayListExtra("result");
				// Only the first selected path is compressed and uploaded, so each pick adds at
				// most one photo.
				if (resultList != null && resultList.size() > 0) {
					lubanCompression(resultList.get(0));
				}
			}
		}
	}

	private void lubanCompression(String path){
		try {
			Luban.with(this)
					.load(path)
					.putGear(Luban.THIRD_GEAR)
					.setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {
							// The loading dialog opened here is not closed when compression
							// succeeds; upzImg's callbacks close it once the upload ends.
							dialog.show();
						}

						@Override
						public void onSuccess(File file) {
							// The compressed file is decoded back into a bitmap, because the
							// upload helper takes a Bitmap and not a path.
							Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
							upzImg(bitmap);
						}

						@Override
						public void onError(Throwable e) {
							dialog.dismiss();
							ToastUtil.show(ApplyThreePacksActivity.this, "图片上传失败");
						}
					})
					.launch();
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
		}
	}

	// 上传图片到oss
	private void upzImg(Bitmap bitmap) {
		try {
			ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
				@Override
				public void onProgress(String arg0, int arg1, int arg2) {
					Log.e("上传进度", "arg0:" + arg0 + "   arg1:" + arg1 + "   arg2:" + arg2);
				}

				@Override
				public void onFailure(String arg0, OSSException arg1) {
					dialog.dismiss();
					// Upload results go through the Handler so that the toast and list change
					// happen on the thread that created the Handler, not inside the upload
					// callback.
					Message msg = new Message();
					msg.what = -1;
					handler.sendMessage(msg);
				}

				@Override
				public void onSuccess(String arg0) {
					dialog.dismiss();
					Message msg = new Message();
					msg.what = 1;
					// The object ID returned on success rides in msg.obj; handleMessage adds the
					// URL prefix to it.
					msg.obj = arg0;
					handler.sendMessage(msg);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			// An exception while starting the upload is reported the same way as an upload
			// failure, as message -1.
			handler.sendEmptyMessage(-1);
		}
	}

	Handler handler = new Handler() {

		// 处理图片上传结果
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == -1) {
				// 图片上传失败
				ToastUtil.show(ApplyThreePacksActivity.this, "图片上传失败");
			} else if (msg.what == 1) {
				ToastUtil.show(ApplyThreePacksActivity.this, "图片上传成功");

				// The full image URL is the fixed host prefix plus the returned object ID, and it
				// is what submit() later sends in img, img2 or img3.
				String image_url = "http://images.oss.example/" + msg.obj;
				Log.e("图片地址", image_url);

				pic_list.add(image_url);
				pictureAdapter.refreshData(pic_list);
			}
		}
	};

}
