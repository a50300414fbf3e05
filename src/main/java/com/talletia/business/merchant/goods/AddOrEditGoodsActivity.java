/*
 * Lets a merchant create a goods item or edit an existing one, then posts the whole form as one
 * JSON string to a server endpoint. The intoFlag extra chooses the mode: 0 fills the barcode from
 * a scan, 1 presets the category, 2 copies an existing ProductBean as a new item, and 3 edits that
 * bean. The same setup also sets instockType to 1 for modes 0–2 and 2 for editing. The category
 * list, shelf status and online/offline choice each come from a PopupWindow that writes into
 * shared fields, and the picture goes from album or camera through a system crop to an upload
 * whose result arrives via uploadImageHandler. checkSaveData copies the inputs into fields and
 * validates them, and saveGoodsData then sends those fields.
 */
package com.talletia.business.merchant.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.ActivityManager;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the image, category, shelf, online and save views that
 * setListener registers.
 */
public class AddOrEditGoodsActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.add_or_edit_goods_parent)
	RelativeLayout add_or_edit_goods_parent;// 根布局
	@Bind(R.id.back_view)
	View back_view;// 半透明背景
	@Bind(R.id.add_or_edit_goods_iv)
	ImageView add_or_edit_goods_iv;// 商品图片展示
	@Bind(R.id.add_or_edit_goods_num_ll)
	LinearLayout add_or_edit_goods_num_ll;// 单号
	@Bind(R.id.add_or_edit_goods_num)
	EditText add_or_edit_goods_num;// 单号
	@Bind(R.id.add_or_edit_goods_name)
	EditText add_or_edit_goods_name;// 名称
	@Bind(R.id.add_or_edit_goods_type)
	TextView add_or_edit_goods_type;// 类型
	@Bind(R.id.add_or_edit_goods_into_price)
	EditText add_or_edit_goods_into_price;// 进价
	@Bind(R.id.add_or_edit_goods_sale_price)
	EditText add_or_edit_goods_sale_price;// 售价
	@Bind(R.id.add_or_edit_goods_count_ll)
	LinearLayout add_or_edit_goods_count_ll;// 原有库存
	@Bind(R.id.add_or_edit_goods_count)
	EditText add_or_edit_goods_count;// 原有库存
	@Bind(R.id.add_or_edit_goods_new_count)
	EditText add_or_edit_goods_new_count;// 新增库存
	@Bind(R.id.add_or_edit_goods_upOrDown)
	TextView add_or_edit_goods_upOrDown;// 上下架
	@Bind(R.id.add_or_edit_goods_onOrOutLine)
	TextView add_or_edit_goods_onOrOutLine;// 是否支持线上线下
	@Bind(R.id.add_or_edit_goods_subscribe)
	EditText add_or_edit_goods_subscribe;// 描述
	@Bind(R.id.add_or_edit_goods_save)
	Button add_or_edit_goods_save;// 保存

	/**
	 * Shown while a cropped image uploads; both upload callbacks dismiss it.
	 */
	private Dialog uploadDialog;// 图片上传
	/**
	 * Shown just before the save POST; both of the request's callbacks dismiss it.
	 */
	private Dialog saveDialog;//保存

	/**
	 * Request codes that onActivityResult switches on to tell the album pick, camera capture and
	 * crop results apart.
	 */
	private static final int ALBUM_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int PHOTO_RESOULT = 4;
	private static final int CROP_REQUEST_CODE = 4;

	/**
	 * Prefix joined to the object key returned by the upload to form menuImg. The key is appended
	 * as is, so any separator must already be part of this prefix.
	 */
	private String photo_url = "http://oss.goods-images.example/";

	private Context mContext;
	/**
	 * Holds the launching intent after getIntentData, and setListener and refreshView read extras
	 * from it. The image-method dialog later reuses this field for the album or camera intent,
	 * replacing the launching one.
	 */
	private Intent intent = null;
	/**
	 * Read once in getIntentData and defaults to 0 when the extra is absent. initView,
	 * setListener, refreshView, checkSaveData and onKeyDown all branch on it.
	 */
	private int intoFlag = 0;// 0-通过扫码枪新增商品（只有条码）1-通过类别新增商品（只有一个类别）2-基于已有商品信息新增 3-编辑商品信息
	private int instockType = 1;// 1-新增商品 2-编辑商品
	/**
	 * Stays empty until an upload succeeds. checkSaveData treats an empty value as "no picture"
	 * whenever a picture is required.
	 */
	private String upLoadImagePath = "";// 上传图片返回地址

	// 系统相机拍照后照片临时存储路径
	private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
	private Bitmap currentImageBitmap;// 当前要上传的图片
	/**
	 * Set only by a successful upload message. Once true, checkSaveData rebuilds menuImg from the
	 * upload even in modes 2 and 3.
	 */
	private boolean isUpdataImage;// 是否修改了图片 编辑该商品时使用 true-已经修改 false-未修改图片

	// 图片上传消息处理
	private Handler uploadImageHandler = new Handler() {
		// The Handler is built with the thread that constructs the activity, so upload results are
		// posted here before any view is touched. A what of 0 marks an upload result, arg1 is 1
		// for success and 0 for failure, and obj carries the toast text.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 == 0) {
					// 失败
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == 1) {
					// 成功
					isUpdataImage = true;
					// The preview switches to the cropped bitmap only after the upload succeeds,
					// so it matches the picture menuImg will point to.
					add_or_edit_goods_iv.setImageBitmap(currentImageBitmap);
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	/**
	 * Set only in modes 2 and 3, from the editPb extra.
	 */
	private ProductBean editPb;//编辑使用到的商品实体
	private String menuImg;// 图片地址
	/**
	 * Sent empty for new goods; refreshView fills it only when editing.
	 */
	private String menuId = "";// 商品id
	private String goodsNum = "";// 编号
	private String goodsName = "";// 商品名称
	private String goodsInPrice = "";// 商品进价
	private String goodsSalePrice = "";// 商品售价
	private String repertory = "";// 库存
	private String goodsNewCount = "";// 新增库存
	/**
	 * Y or N, sent as display. It defaults to Y, and refreshView copies the bean's value
	 * unchanged.
	 */
	private String goodsIsUpOrDown = "Y";// 上架还是下架
	/**
	 * 1 means online only, 2 offline only and 3 both, matching the popup choices and the switch in
	 * refreshView.
	 */
	private int goodsIsOnOrOutLine = 3;// 线上还是线下
	private String goodsDescribe = "";// 描述
	/**
	 * Empty until a category is chosen in the popup or preset by mode 1 or 3; checkSaveData
	 * rejects an empty value.
	 */
	private String typeId = "";// 商品类别id

	/**
	 * Filled by the category request. The adapter reads it directly, and the category popup is
	 * only built after it is set.
	 */
	private ArrayList<ProductTypeBean> goodTypeLits; // 类别集合
	private PopupWindow bankListPop;// 类别集合弹出框
	private PopupWindow upOrDownPop;// 上下架popwindow
	private PopupWindow onOrOutLinePop;// 在线线下popwindow

	/**
	 * Besides returning the layout, this also switches on the translucent status bar.
	 */
	@Override
	public int getContentViewId() {
		setTranslucentStatus();
		return R.layout.activity_merchant_add_or_edit_goods_layout;
	}

	@Override
	public void initView() {
		mContext = this;

		// 文件上传进度条
		uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传商品图片,请稍后...");
		saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");

		getIntentData();
		// In edit mode the title bar's back icon asks for confirmation and finishes only when the
		// dialog reports true; other modes use the plain back behaviour.
		if (intoFlag == 3) {
			setLeftIco(R.drawable.back);
			setLeftListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PublicDialogUitl.showDialog(mContext, "温馨提示", "编辑信息尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {

								@Override
								public void DialogOption(boolean option) {
									if (option)
										finish();
								}
							}, false);
				}
			});
		} else {
			setLeftBack();
		}
		setListener();
		createUpOrDownDialog();
		createOnOrOutLineDialog();
		getGoodsTypeData();
	}

	/**
	 * 获取Intent携带过来的数据
	 */
	private void getIntentData() {
		intent = getIntent();
		if (intent != null) {
			intoFlag = intent.getIntExtra("intoFlag", 0);
		}
	}

	/**
	 * Besides wiring the clicks, this applies the per-mode setup. Modes 0 and 1 read their own
	 * extras, while modes 2 and 3 load the bean through refreshView. A value outside 0–3 gets the
	 * listeners but no title or field setup.
	 */
	private void setListener() {
		add_or_edit_goods_iv.setOnClickListener(this);
		add_or_edit_goods_type.setOnClickListener(this);
		add_or_edit_goods_upOrDown.setOnClickListener(this);
		add_or_edit_goods_onOrOutLine.setOnClickListener(this);
		add_or_edit_goods_save.setOnClickListener(this);

		// A scanned entry supplies only the encode extra, which becomes both goodsNum and the
		// barcode field's text.
		if (intoFlag == 0) {
			goodsNum = intent.getStringExtra("encode");
			add_or_edit_goods_num.setText(goodsNum);
			instockType = 1;
			setCenterTxt("新增商品");
		}

		if (intoFlag == 1) {
			setCenterTxt("新增商品");
			instockType = 1;
			typeId = intent.getStringExtra("typeId");
			add_or_edit_goods_type.setText(intent.getStringExtra("typeName"));
			// With no scanned code in this mode, the barcode row is turned white and made
			// focusable so the user can type a barcode.
			add_or_edit_goods_num_ll.setBackgroundColor(getResources().getColor(R.color.white));
			add_or_edit_goods_num.setFocusable(true);
			add_or_edit_goods_num.setFocusableInTouchMode(true);
		} else if (intoFlag == 2) {
			setCenterTxt("新增商品");
			instockType = 1;
			refreshView();
		} else if (intoFlag == 3) {// 编辑商品
			setCenterTxt("编辑商品");
			instockType = 2;
			refreshView();
		}
	}

	/**
	 * 基于已有商品新增或者编辑商品进入时展示商品信息
	 */
	private void refreshView() {
		editPb = (ProductBean) intent.getSerializableExtra("editPb");

		menuImg = editPb.getMenuImg();
		ImageLoaders.display(mContext, add_or_edit_goods_iv, menuImg);// 显示图片

		add_or_edit_goods_num.setText(editPb.getBarcode());
		add_or_edit_goods_name.setText(editPb.getName());
		// Existing stock shows 0 when a bean is copied into a new item; only edit mode replaces it
		// with the bean's repertory.
		add_or_edit_goods_count.setText("0");

		// menuId and typeId are carried over only in edit mode. A copied item is therefore saved
		// without an id and must have a category chosen before it can be saved.
		if (intoFlag == 3) {// 编辑商品
			menuId = "" + editPb.getMenuId();
			typeId = editPb.getTypeId();

			add_or_edit_goods_type.setText(editPb.getTypeName());
			add_or_edit_goods_count.setText("" + editPb.getRepertory());
		}

		add_or_edit_goods_into_price.setText(editPb.getStockPrice());
		add_or_edit_goods_sale_price.setText(editPb.getPrice());
		add_or_edit_goods_subscribe.setText(editPb.getIntro());

		// A display value other than Y or N (in any case) is still stored, but the label text is
		// left unchanged.
		goodsIsUpOrDown = editPb.getDisplay();
		if ("Y".equalsIgnoreCase(editPb.getDisplay()))
			add_or_edit_goods_upOrDown.setText("上架");
		else if ("N".equalsIgnoreCase(editPb.getDisplay()))
			add_or_edit_goods_upOrDown.setText("下架");

		goodsIsOnOrOutLine = editPb.getIsonline();
		String isonline = "";
		// An isonline value outside 1–3 keeps the number but shows an empty label.
		switch (goodsIsOnOrOutLine) {
		case 1:
			isonline = "只支持线上";
			break;
		case 2:
			isonline = "只支持线下";
			break;
		case 3:
			isonline = "同时支持线上线下";
			break;
		default:
			break;
		}
		add_or_edit_goods_onOrOutLine.setText(isonline);
	}

	@Override
	public void onClick(View v) {
		if (v == add_or_edit_goods_iv) {
			PublicDialogUitl.showSelectImageMethodDialog(AddOrEditGoodsActivity.this, new PublicDialogUitl.GetImageMethodListener() {

				@Override
				public void selectMethodId(int methodId) {
					// methodId 0 picks a picture from the album and 1 captures one with the
					// camera; any other value does nothing.
					if (methodId == 0) {
						// 打开相册
						AddOrEditGoodsActivity.this.intent = new Intent("android.intent.action.PICK", null);
						AddOrEditGoodsActivity.this.intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								IMAGE_UNSPECIFIED);
						startActivityForResult(AddOrEditGoodsActivity.this.intent, ALBUM_REQUEST_CODE);
					} else if (methodId == 1) {
						// 打开摄像头
						AddOrEditGoodsActivity.this.intent = new Intent("android.media.action.IMAGE_CAPTURE");
						// The camera writes its shot to temp.jpg at the external storage root, the
						// same file urlPath names, which onActivityResult then passes to the crop.
						AddOrEditGoodsActivity.this.intent.putExtra("output",
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
						startActivityForResult(AddOrEditGoodsActivity.this.intent, CAMERA_REQUEST_CODE);
					}
				}

			});
		} else if (v == add_or_edit_goods_type) {
			// The category popup stays null until the type list has loaded, so a tap before then
			// only shows a toast.
			if (bankListPop == null) {
				Toast.makeText(this, "正在加载商品类别数据，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			if (bankListPop.isShowing()) {
				bankListPop.dismiss();
			} else {
				back_view.setVisibility(View.VISIBLE);
				bankListPop.showAtLocation(add_or_edit_goods_parent, Gravity.BOTTOM, 0, 0);
				bankListPop.showAsDropDown(add_or_edit_goods_type);
			}
		} else if (v == add_or_edit_goods_upOrDown) {
			if (upOrDownPop == null) {
				Toast.makeText(this, "正在加载银行数据，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			if (upOrDownPop.isShowing()) {
				upOrDownPop.dismiss();
			} else {
				back_view.setVisibility(View.VISIBLE);
				upOrDownPop.showAtLocation(add_or_edit_goods_parent, Gravity.BOTTOM, 0, 0);
			}
		}else if (v == add_or_edit_goods_onOrOutLine) {
			if (onOrOutLinePop == null) {
				Toast.makeText(this, "正在加载银行数据，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			if (onOrOutLinePop.isShowing()) {
				onOrOutLinePop.dismiss();
			} else {
				back_view.setVisibility(View.VISIBLE);
				onOrOutLinePop.showAtLocation(add_or_edit_goods_parent, Gravity.BOTTOM, 0, 0);
			}
		} else if (v == add_or_edit_goods_save) {
			// Saving goes ahead only when checkSaveData passes. That check also refreshes the
			// fields that saveGoodsData sends.
			if (checkSaveData())
				saveGoodsData();
		}
	}

	/**
	 * Copies every input into its field before any check, so the fields hold the latest text even
	 * when validation fails. The checks run in the order image, name, category, sale price; the
	 * first failure shows a toast and returns false.
	 */
	private boolean checkSaveData() {
		goodsNum = add_or_edit_goods_num.getText().toString().trim();
		goodsName = add_or_edit_goods_name.getText().toString().trim();
		goodsInPrice = add_or_edit_goods_into_price.getText().toString().trim();
		goodsSalePrice = add_or_edit_goods_sale_price.getText().toString().trim();
		goodsNewCount = add_or_edit_goods_new_count.getText().toString().trim();
		repertory = add_or_edit_goods_count.getText().toString().trim();
		goodsDescribe = add_or_edit_goods_subscribe.getText().toString().trim();

		// New goods from a scan or a category always need an uploaded picture, while copied or
		// edited goods need one only after the image was changed. For example, mode 2 with no new
		// upload skips this block, and menuImg keeps the URL taken from editPb.
		if (intoFlag == 0 || intoFlag == 1 || isUpdataImage) {
			menuImg = photo_url + upLoadImagePath;
			if ("".equals(upLoadImagePath)) {
				ToastUtil.show(this, "请上传商品图片", true);
				return false;
			}
		}
		if (intoFlag == 1) {
			if ("".equalsIgnoreCase(goodsNum)) {

			}
		}
		if ("".equalsIgnoreCase(goodsName)) {
			ToastUtil.show(this, "请输入商品名称", true);
			return false;
		}

		if ("".equalsIgnoreCase(typeId)) {
			ToastUtil.show(this, "请选择商品类别", true);
			return false;
		}

		if ("".equalsIgnoreCase(goodsInPrice)) {

		}

		if ("".equalsIgnoreCase(goodsSalePrice)) {
			ToastUtil.show(this, "请输入商品售价", true);
			return false;
		}

		// A blank new-stock entry is sent as 0 rather than as an empty string.
		if ("".equalsIgnoreCase(goodsNewCount)) {
			goodsNewCount = "0";
		}

		if ("".equalsIgnoreCase(goodsSalePrice)) {

		}
		return true;
	}

	/**
	 * 商品 保存
	 */
	private void saveGoodsData() {
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		JSONObject jsonObject = new JSONObject();
		try {
			// Prices and counts are sent as the strings the user typed; only instockType and
			// isonline go as ints.
			jsonObject.put("addRepertory", goodsNewCount);
			jsonObject.put("barcode", goodsNum);
			jsonObject.put("display", goodsIsUpOrDown);
			// instockType 1 goes with an empty menuId for new goods, and 2 goes with the edited
			// bean's menuId.
			jsonObject.put("instockType", instockType);
			jsonObject.put("intro", goodsDescribe);
			jsonObject.put("isonline", goodsIsOnOrOutLine);
			jsonObject.put("menuId", menuId);
			jsonObject.put("menuImg", menuImg);
			jsonObject.put("merchantId", App.getMerchantId());
			jsonObject.put("name", goodsName);
			jsonObject.put("price", goodsSalePrice);
			jsonObject.put("repertory", repertory);
			jsonObject.put("stockPrice", goodsInPrice);
			jsonObject.put("typeId", typeId);

			params.put("data", jsonObject.toString());
			Log.i("data=", jsonObject.toString());
			saveDialog.show();
			client.otherHttpRequest(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10:8604/menuController.do?createOrUpdateMenu", params, new Response() {

						@Override
						public void onSuccess(Object json) {
							// The dialog is dismissed before the reply is parsed, so a malformed
							// reply does not leave it showing; the JSONException is then only
							// logged.
							saveDialog.dismiss();
							try {
								JSONObject object = new JSONObject(json.toString());
								if (object.optBoolean("success", false)) {
									Toast.makeText(mContext, object.optString("msg", "保存成功"), Toast.LENGTH_SHORT)
											.show();
									AddOrEditGoodsActivity.this.finish();
								} else {
									Toast.makeText(mContext, object.optString("msg", "保存失败"), Toast.LENGTH_SHORT)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On a request failure the form stays open and the message passed to
							// onFailure is shown.
							saveDialog.dismiss();
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the merchant's categories as one page of up to 999 entries and, on success, builds the
	 * category popup from them. Failure is silent, so tapping the category field keeps showing the
	 * loading toast.
	 */
	private void getGoodsTypeData() {
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("pageNum", 1);
		params.put("pageSize", 999);
		client.httpRequest(this, "http://203.0.113.10:8604/menuTypeController.do?getMenuTypeListByMerchantId", params, new Response() {

					@Override
					public void onSuccess(Object json) {
						try {
							JSONObject object = new JSONObject(json.toString());
							// The obj member is parsed as a list of ProductTypeBean. If obj is
							// missing, getString throws and the popup is never built.
							goodTypeLits = (ArrayList<ProductTypeBean>) GsonUtil.fromJson(object.getString("obj"),
									new TypeToken<List<ProductTypeBean>>() {
									}.getType());
							createBankListPop();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Must run after goodTypeLits is set, because the adapter reads that list for its count and
	 * rows.
	 */
	private void createBankListPop() {
		View rootView = LayoutInflater.from(this).inflate(R.layout.pop_bank_list_layout, null);
		bankListPop = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background together with outside-touch lets a tap outside the popup dismiss
		// it, which also hides back_view through the dismiss listener.
		bankListPop.setBackgroundDrawable(new ColorDrawable(0));
		bankListPop.setOutsideTouchable(true);
		bankListPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		bankListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				back_view.setVisibility(View.GONE);
			}
		});

		rootView.findViewById(R.id.pop_bank_list_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bankListPop.dismiss();
			}
		});

		ListView pop_bank_list_lv = (ListView) rootView.findViewById(R.id.pop_bank_list_lv);
		GoodsTypeAdapter adapter = new GoodsTypeAdapter();
		pop_bank_list_lv.setAdapter(adapter);
	}

	/**
	 * Reads the activity's goodTypeLits directly, so the rows show that list as it currently
	 * stands.
	 */
	class GoodsTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodTypeLits.size();
		}

		@Override
		public Object getItem(int arg0) {
			return goodTypeLits.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}

		class ViewHolder {
			TextView adapter_bank_list_tv;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are reused: a new one is inflated only when convertView is null, and its
			// holder is kept in the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_list_item, null);
				viewHolder.adapter_bank_list_tv = (TextView) convertView.findViewById(R.id.adapter_bank_list_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.adapter_bank_list_tv.setText(goodTypeLits.get(position).getName());

			// The click listener is replaced on every bind, so a recycled row selects the item at
			// its current position. Selecting stores the category id as text in typeId and closes
			// the popup.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ProductTypeBean typeBean = goodTypeLits.get(position);
					typeId = "" + typeBean.getId();
					add_or_edit_goods_type.setText(typeBean.getName());
					bankListPop.dismiss();
				}
			});
			return convertView;
		}
	}

	/**
	 * Both choices set the label, store Y or N in goodsIsUpOrDown, and dismiss the popup.
	 */
	private void createUpOrDownDialog() {
		View rootview = LayoutInflater.from(this).inflate(R.layout.pop_goods_upordown_select_layout, null);
		upOrDownPop = new PopupWindow(rootview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		upOrDownPop.setBackgroundDrawable(new ColorDrawable(0));
		upOrDownPop.setOutsideTouchable(true);
		upOrDownPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		upOrDownPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				back_view.setVisibility(View.GONE);
			}
		});
		TextView upView = (TextView) rootview.findViewById(R.id.pop_goods_upordown_select_up);
		TextView downView = (TextView) rootview.findViewById(R.id.pop_goods_upordown_select_down);
		upView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_or_edit_goods_upOrDown.setText("上架");
				goodsIsUpOrDown = "Y";
				upOrDownPop.dismiss();
			}
		});
		downView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_or_edit_goods_upOrDown.setText("下架");
				goodsIsUpOrDown = "N";
				upOrDownPop.dismiss();
			}
		});
	}
	
	/**
	 * The three choices set goodsIsOnOrOutLine to 3, 2 or 1 with the matching label, then dismiss
	 * the popup.
	 */
	private void createOnOrOutLineDialog() {
		View rootview = LayoutInflater.from(this).inflate(R.layout.pop_goods_onoroutline_select_layout, null);
		onOrOutLinePop = new PopupWindow(rootview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		onOrOutLinePop.setBackgroundDrawable(new ColorDrawable(0));
		onOrOutLinePop.setOutsideTouchable(true);
		onOrOutLinePop.setAnimationStyle(R.style.mypopwindow_anim_style);
		onOrOutLinePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				back_view.setVisibility(View.GONE);
			}
		});
		TextView upAndOutView = (TextView) rootview.findViewById(R.id.pop_goods_on_or_out_line_select_up_and_out);
		TextView outView = (TextView) rootview.findViewById(R.id.pop_goods_on_or_out_line_select_out);
		TextView upView = (TextView) rootview.findViewById(R.id.pop_goods_on_or_out_line_select_up);
		upAndOutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_or_edit_goods_onOrOutLine.setText("同时支持线上线下");
				goodsIsOnOrOutLine = 3;
				onOrOutLinePop.dismiss();
			}
		});
		outView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_or_edit_goods_onOrOutLine.setText("只支持线下");
				goodsIsOnOrOutLine = 2;
				onOrOutLinePop.dismiss();
			}
		});
		upView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_or_edit_goods_onOrOutLine.setText("只支持线上");
				goodsIsOnOrOutLine = 1;
				onOrOutLinePop.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ALBUM_REQUEST_CODE:// 如果是直接从相册获取
			if (data == null)
				return;
			startCrop(data.getData());
			break;

		case CAMERA_REQUEST_CODE:// 如果是调用相机拍照时
			if (resultCode != RESULT_OK)
				return;
			File file = new File(urlPath);
			startCrop(Uri.fromFile(file));
			Log.e("拍照", Uri.fromFile(file) + "");
			break;
		case CROP_REQUEST_CODE:
			try {
				if (data == null) {
					return;
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// Because startCrop sets return-data to true, the crop returns the bitmap
						// under data. This 300 by 300 bitmap is what gets uploaded and later shown
						// as the preview.
						currentImageBitmap = extras.getParcelable("data");

						if (currentImageBitmap != null) {
							uploadDialog.show();
							// The callbacks pass their results to uploadImageHandler as messages
							// instead of touching views here. upLoadImagePath is set before the
							// message is sent, so the handler and checkSaveData both see the new
							// key.
							ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {

										@Override
										public void onProgress(String objectKey, int byteCount, int totalSize) {

										}

										@Override
										public void onSuccess(String objectKey) {
											uploadDialog.dismiss();
											Message msg = Message.obtain();
											msg.what = 0;
											msg.arg1 = 1;
											msg.obj = "商品图片上传成功!";
											upLoadImagePath = objectKey;
											uploadImageHandler.sendMessage(msg);
										}

										@Override
										public void onFailure(String objectKey, OSSException ossException) {
											uploadDialog.dismiss();
											Message msg = Message.obtain();
											msg.what = 0;
											msg.arg1 = 0;
											msg.obj = "商品图片上传失败,请重新上传!";
											uploadImageHandler.sendMessage(msg);
										}
									});
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 图片裁剪
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪切的图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		// The cropped result comes back to onActivityResult under CROP_REQUEST_CODE.
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (intoFlag == 3 && keyCode == KeyEvent.KEYCODE_BACK) {
			PublicDialogUitl.showDialog(mContext, "温馨提示", "编辑信息尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
						@Override
						public void DialogOption(boolean option) {
							if (option) {
								ActivityManager.finishActivity(AddOrEditGoodsActivity.this.getClass());
							}
						}
					}, false);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
