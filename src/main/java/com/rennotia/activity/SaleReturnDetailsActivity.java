/*
 * Screen for applying for an after-sales return on one supply order. It loads the order and the
 * list of return reasons from the server, then renders each order line with a selector for the
 * quantity to return and keeps a running refund total. Up to four photos can be attached, taken
 * from the gallery or the camera; each is downscaled, JPEG-compressed, uploaded, and then shown in
 * a grid that ends with an "add" placeholder. Upload results reach the UI thread through a
 * Handler. On submit, the chosen reason, the free-text reason, the photo URLs and the per-item
 * quantities are posted, and a tip dialog reports the outcome.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.SupplyActivity;
import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.SupplyOrderDetail;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedBigImageActivity;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.PublicDialogUitl.GetImageMethodListener;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.QuestionBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.LogUtils;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.ReturnReasonsBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so that one onClick handles both the reason-picker icon and
 * the submit button.
 */
public class SaleReturnDetailsActivity extends BaseActivity implements
		OnClickListener {
	@Bind(R.id.tv_supply_name)
	TextView tv_supply_name;
	@Bind(R.id.tv_order_origin)
	TextView tv_order_origin;
	@Bind(R.id.tv_sale_return_reason)
	TextView tv_sale_return_reason;
	@Bind(R.id.tv_sale_return_reason_info)
	TextView tv_sale_return_reason_info;
	@Bind(R.id.tv_sale_return_submit)
	Button tv_sale_return_submit;

	@Bind(R.id.tv_userName)
	TextView tv_userName;
	@Bind(R.id.tv_userphone)
	TextView tv_userphone;
	@Bind(R.id.tv_user_adder)
	TextView tv_user_adder;
	@Bind(R.id.tv_more_reason)
	ImageView tv_more_reason;
	/** 根部View */
	@Bind(R.id.sale_return_parent)
	View pop_parent;
	@Bind(R.id.items_view)
	LinearLayout items_view;

	/**
	 * Created in initView before any request is made; getOrderDetail, getReturnReasons and
	 * saveSaleReturn all use it.
	 */
	BaseClient client;

	/** 售后原因 */
	private ArrayList<ReturnReasonsBean> sale_return_reason = new ArrayList<ReturnReasonsBean>();
	/**
	 * 0 means no reason has been picked yet, and saveSaleReturn refuses to submit while it is 0.
	 * It is set from the popup list's item click.
	 */
	private int sale_return_reasonId = 0;
	/** 选择申请售后原因弹窗 */
	private PopupWindow typePop;
	/**
	 * Loading dialog shown while an upload runs and dismissed from the upload callbacks. It is
	 * created in initView, so no upload may start before then.
	 */
	private Dialog uploadDialog;
	/**
	 * Grid contents: uploaded images (isImg true, with a URL) plus at most one placeholder (isImg
	 * false, URL never set) that opens the image source chooser. New images are inserted at index
	 * 0, so the placeholder stays last.
	 */
	private List<QuestionBean> itemList = new ArrayList<QuestionBean>();
	private GridView gride_view;
	/**
	 * Object key returned by the last successful upload. The Handler appends it to photo_url to
	 * build the image URL.
	 */
	private String upLoadImagePath = "";
	/** 拍照获得的Bitmap */
	private Bitmap currentImageBitmap;
	/** 判断当前上传的照片是Album = 1  或者是Camera = 2 */
	private static final int ALBUM_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/** 裁剪头像返回的图片 */
	private static final int PHOTO_RESOULT = 4;
	private static final int CROP_REQUEST_CODE = 4;
	public static final int IMAGE_DELET_CODE = 14;
	private Dialog saveDialog;
	/** 获取下来的照片地址 */
	private String urlPath = Environment.getExternalStorageDirectory()
			+ "/temp.jpg";
	/** 获得的照片地址 */
	private String photoPath = "";
	/** 拍照输出的图片Uri */
	private Uri photoUri;
	private boolean isUpdataImage;
	Dialog dialog;
	public CommonAdapter commonAdapter = null;
	String orderId;
	SupplyOrderDetail detail;
	/**
	 * Prefix joined with an upload's object key to form the URL that the grid displays and that is
	 * submitted in returnImgs.
	 */
	private String photo_url = "http://images.example/";
	
	Dialog tipDialog;
	
	
	/**
	 * Created during field initialisation, on the thread that builds the activity, so messages
	 * sent from the upload callbacks are handled on that thread. Here what 0 marks an upload
	 * result; arg1 0 means failure and arg1 1 means success.
	 */
	private Handler uploadImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 == 0) {
					// On failure, obj carries the message text to toast.
					ToastUtil.showToast(SaleReturnDetailsActivity.this, msg.obj.toString());
				} else if (msg.arg1 == 1) {
					isUpdataImage = true;
					// On success, an image entry is built from the stored object key and added to
					// the front of the grid.
					QuestionBean mo = new QuestionBean();
					mo.setImg(true);
					mo.setUrl(photo_url+upLoadImagePath);
					addItem(mo);
					setGrideAdapter();
				}
			}
		}

	};
	/**
	 * 添加订单item
	 */
	public void addItem(QuestionBean bean){
		// Insert at the head so that the placeholder, if present, remains the last cell.
		itemList.add(0, bean);
		// More than four entries means the placeholder is still present alongside four images. The
		// first entry with an empty URL (the placeholder) is removed, so the grid never holds more
		// than four cells. Example: three images plus placeholder is 4 entries; a new image makes
		// 5, and dropping the placeholder leaves 4 images.
		if( itemList.size() >4){
			LogUtils.setLog("getUrl():大于4");
			for(int i =0;i<itemList.size();i++){
				LogUtils.setLog("getUrl():"+itemList.get(i).getUrl());
				if(TextUtils.isEmpty(itemList.get(i).getUrl())){
					itemList.remove(i);
					break;
				}
				
			}
			
		}
		setGrideAdapter();
	}
	/**
	 * Shows the chooser dialog. Its callback starts either a gallery pick (methodId 0) or a camera
	 * capture (methodId 1), and the result arrives in onActivityResult under ALBUM_REQUEST_CODE or
	 * CAMERA_REQUEST_CODE.
	 */
	public void showPopFormBottom() {
		PublicDialogUitl
		.showSelectImageMethodDialog(
				this,
				new GetImageMethodListener() {

					@Override
					public void selectMethodId(int methodId) {

						// 相册= 0 照相= 1
						if (methodId == 0) {
							Intent innerIntent = new Intent(
									"android.intent.action.PICK", null);
							innerIntent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									IMAGE_UNSPECIFIED);
							startActivityForResult(innerIntent,
									ALBUM_REQUEST_CODE);
						} else if (methodId == 1) {
							// The camera is given an output file, so the full-size photo is
							// written to disk and read back through photoUri, not taken from the
							// result intent.
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							String dir = Environment
									.getExternalStorageDirectory()
									+ "/merchant";
									File fileDir = new File(dir);
									if (!fileDir.exists())
										fileDir.mkdir();

									// A fixed file name, so every capture overwrites the same
									// file; any earlier file is deleted and recreated empty first.
									photoPath = dir + "/temp.jpg";
									File file = new File(photoPath);
									if (file.exists()) {
										file.delete();
										try {
											file.createNewFile();
										} catch (IOException e) {

											e.printStackTrace();
										}
									}
									// photoUri is kept in a field because the camera result intent
									// does not carry it back.
									photoUri = Uri.fromFile(file);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
									startActivityForResult(intent, CAMERA_REQUEST_CODE);
						}
					}
				});
	}


	/**
	 * resultCode is not examined; each branch relies on a null intent, an empty file or an
	 * undecodable image to stop.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		case ALBUM_REQUEST_CODE:// 相册

			// A cancelled gallery pick may return no intent, so that case is left with nothing
			// uploaded.
			if (intent == null)
				return;
			Bitmap bm = getImage(intent.getData());
			if (bm != null) {
				ToastUtil.showToast(this, "bm!=null");
				// getImage already returns a bitmap compressed by getBitmapFormUri, so this branch
				// compresses a second time before uploading.
				uploadImage(compressImage(bm));
			}
			break;
		case CAMERA_REQUEST_CODE:// 相机
			try {
				// If capture was cancelled, the file may be empty; decoding its bounds then yields
				// -1 and getBitmapFormUri returns null, so nothing is uploaded.
				Bitmap bmp = getBitmapFormUri(this, photoUri);
				if (bmp != null) {
					ToastUtil.showToast(this, "bm!=null");
					uploadImage(bmp);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
			break;

		// Expects a bitmap in the data extra of the result. The upload flow is the same as
		// uploadImage, except the bitmap is not recycled afterwards.
		case CROP_REQUEST_CODE:
			// 做相机相册的返回处理 这里不做图片裁剪
			if (intent == null)
				return;
			Bundle extras = intent.getExtras();
			if (extras == null)
				return;
			currentImageBitmap = extras.getParcelable("data");
			if (currentImageBitmap == null)
				return;
			try {
				uploadDialog.show();
				ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {

					@Override
					public void onFailure(String objectKey, OSSException ossException) {
						uploadDialog.dismiss();
						Message msg = Message.obtain();
						msg.what = 0;
						msg.arg1 = 0;
						msg.obj = "商品图片上传失败,请重新上传!";
						uploadImageHandler.sendMessage(msg);
					}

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

				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		// Result of the full-size viewer started from a grid click; the returned url extra names
		// the image to drop.
		case IMAGE_DELET_CODE:// 删除图片
			if (intent != null) {
				String url = intent.getStringExtra("url");
				// Removes only the first entry whose URL matches, then breaks at once. This also
				// avoids iterating further over a list that was just modified.
				for (QuestionBean item : itemList) {
					if (item.getUrl().equals(url)) {
						itemList.remove(item);
						break;
					}
				}
				// After a removal there may be fewer than four entries and no placeholder, for
				// example when four images filled the grid. A placeholder is then appended at the
				// end.
				boolean isAddIcon = false;
				if (itemList.size() < 4) {
					for (QuestionBean item : itemList) {
						if (TextUtils.isEmpty(item.getUrl())) {
							isAddIcon = true;
							break;
						}
					}
					if (!isAddIcon) {
						QuestionBean mo = new QuestionBean();
						mo.setImg(false);
						itemList.add(mo);
					}
				}
				setGrideAdapter();
			}
			break;
		default:
			break;
			}
	}
	/**
	 * Decodes in two passes. The first reads only the dimensions; the second decodes with a
	 * whole-number inSampleSize chosen to fit roughly 480x800. The result is then JPEG-compressed
	 * by compressImage. The stream is opened twice because the first decode consumes it.
	 */
	public static Bitmap getBitmapFormUri( Activity ac,  Uri uri ) throws FileNotFoundException, IOException {
	    InputStream input = ac.getContentResolver().openInputStream(uri);
	    BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
	    // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
	    // filled in.
	    onlyBoundsOptions.inJustDecodeBounds = true;
	    onlyBoundsOptions.inDither = true;//optional  
	    onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional  
	    BitmapFactory.decodeStream(input, null, onlyBoundsOptions); 
	    input.close();
	    int originalWidth = onlyBoundsOptions.outWidth; 
	    int originalHeight = onlyBoundsOptions.outHeight;  
	    // -1 means the stream could not be decoded, for example an empty file.
	    if ( ( originalWidth == -1 ) || originalHeight == -1)  
	           return null;
	    // 图片分辨率以480x800为标准  
	    float hh = 800f;// 这里设置高度为800f  
	    float ww = 480f;// 这里设置宽度为480f  
	    // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
	    int be = 1;// be=1表示不缩放  
	    // Only the longer side sets the factor. Example: 3000x4000 is taller and 4000 > 800, so be
	    // = (int)(4000/800) = 5. A square image matches neither branch and keeps be = 1.
	    if ( originalWidth > originalHeight && originalWidth > ww ) {// 如果宽大的话根据宽度固定大小缩放  
	           be = (int) (originalWidth / ww);  
	    } else if ( originalWidth < originalHeight && originalHeight > hh ) {// 如果高大的话根据高度固定大小缩放  
	           be = (int) (originalHeight / hh);  
	    }  
	    // Guards against a non-positive factor before it is used as inSampleSize.
	    if (be <= 0)  
	           be = 1;  
	    // 比例压缩  
	    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();  
	    bitmapOptions.inSampleSize = be;// 设置缩放比例  
	    bitmapOptions.inDither = true;// optional  
	    bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional  
	    
	    // A fresh stream for the real decode, because the first one was read and closed.
	    input = ac.getContentResolver().openInputStream(uri);
	    Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
	    input.close(); 
	    return compressImage(bitmap);// 再进行质量压缩  
	} 

	 /**
	  * Re-encodes as JPEG and decodes the bytes back to a Bitmap. While the encoded size is over
	  * 1000 KB it retries at a quality that drops by 10 on each pass. Example: if quality 100
	  * gives 1500 KB, the loop encodes again at 100, then at 90, 80, and so on, until the size is
	  * at or under 1000 KB.
	  */
	 public static Bitmap compressImage(Bitmap image) {  
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();    
	        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
	        int options = 100;  
	        // The size is taken in whole kilobytes by integer division, so 1,024,999 bytes counts
	        // as 1000 KB and ends the loop.
	        while ( baos.toByteArray().length / 1024>1000) {  //循环判断如果压缩后图片是否大于1000kb,大于继续压缩         
	                baos.reset();//重置baos即清空baos  
	                image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
	                options -= 10;//每次都减少10  
	        }  
	        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
	        // The returned bitmap is a new object decoded from the compressed bytes; the input
	        // bitmap is left as is.
	        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
	        return bitmap;  
	   }  

	/**
	 * 上传图片
	 */
	public void uploadImage(final Bitmap bm) {
		// A null bitmap is ignored. Otherwise the loading dialog is shown and the bitmap is passed
		// to ImageUploadUtil; the callbacks report back through uploadImageHandler.
		if (bm != null) {
			try {
				uploadDialog.show();
				// The callbacks only build a Message and send it; all UI changes other than
				// dismissing the dialog happen in the Handler.
				ImageUploadUtil.upLoadImage(bm, new SaveCallback() {

					@Override
					public void onFailure(String objectKey, OSSException ossException) {
						Log.e("商品图片上传失败,请重新上传!",objectKey);
						uploadDialog.dismiss();
						Message msg = Message.obtain();
						msg.what = 0;
						msg.arg1 = 0;
						msg.obj = "商品图片上传失败,请重新上传!";
						uploadImageHandler.sendMessage(msg);
						// The bitmap is recycled once the upload has finished either way, so it
						// must not be used by the caller after this call.
						bm.recycle();
					}

					@Override
					public void onProgress(String objectKey, int byteCount, int totalSize) {

					}

					@Override
					public void onSuccess(String objectKey) {
						Log.e("上传成功",objectKey);
						uploadDialog.dismiss();
						Message msg = Message.obtain();
						msg.what = 0;
						msg.arg1 = 1;
						msg.obj = "商品图片上传成功!";
						// The key is stored before the message is sent, because the Handler reads
						// upLoadImagePath when it builds the grid entry.
						upLoadImagePath = objectKey;
						uploadImageHandler.sendMessage(msg);
						bm.recycle();
					}

				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}

	/**
	 * 通过从相册获取照片的第一步 得到相册中的地址
	 * 
	 * @param uri
	 */
	public Bitmap getImage(Uri uri) {
		// Returns the downscaled, compressed bitmap for the picked content URI, or null if
		// decoding failed.
		ContentResolver cr = this.getContentResolver();
		Bitmap bitmap = null;
		try {
			// An IOException while decoding leaves bitmap null and is only logged.
			bitmap = getBitmapFormUri(this, uri);
			String[] proj = { MediaStore.Images.Media.DATA };
			// The cursor lookup runs after decoding. An IllegalArgumentException from
			// getColumnIndexOrThrow is caught below, so the bitmap that was already decoded is
			// still returned.
			Cursor cursor = this.managedQuery(uri, proj, null, null, null);
			if (cursor != null) {
				int co = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(co);
			}

		} catch (IOException e) {
			Log.e("x", e.toString());
		} catch (IllegalArgumentException e) {
			Log.e("x", e.toString());
		}
		return bitmap;
	}

	/**
	 * Builds a fresh adapter over itemList on every call rather than notifying the old one.
	 * gride_view must already be assigned, which initView does before its first call.
	 */
	public void setGrideAdapter() {
		commonAdapter = new CommonAdapter<QuestionBean>(
				SaleReturnDetailsActivity.this, itemList,
				R.layout.item_question_gride, true) {
			@Override
			public void convert(com.bh.biz.adapter.common.ViewHolder helper,
					final QuestionBean item) {
				ImageView icon_iv = helper.getView(R.id.icon_iv);
				ImageView delete_iv = helper.getView(R.id.delete_iv);
				// Placeholder cells show the add graphic and hide the delete button; image cells
				// load their URL and show the delete button.
				if (!item.isImg()) {
					icon_iv.setImageResource(R.drawable.kuang_deline_add);
					delete_iv.setVisibility(View.GONE);
				} else {
					App.getImageLoader().displayImage(item.getUrl(), icon_iv);

					delete_iv.setVisibility(View.VISIBLE);
					delete_iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Deletes the first entry whose URL matches this cell's, puts back a
							// placeholder if needed, then rebuilds the adapter.
							for (int i = 0; i < itemList.size(); i++) {
								if (itemList.get(i).getUrl()
										.equals(item.getUrl())) {
									itemList.remove(i);
									isHavaAddIcon();
									setGrideAdapter();
									break;
								}
							}
						}
					});
				}

			}
		};
		gride_view.setAdapter(commonAdapter);
	}
	/**
	 * When there are fewer than four entries and none is a placeholder (isImg false), appends a
	 * placeholder so another image can be added.
	 */
	public void isHavaAddIcon() {
		if (itemList.size() < 4) {
			boolean isAddIcon = false;
			for (int j = 0; j < itemList.size(); j++) {
				QuestionBean model = itemList.get(j);
				if ( !model.isImg()) {
					isAddIcon = true;
					break;
				}
			}
			if (!isAddIcon) {
				QuestionBean mo = new QuestionBean();
				mo.setImg(false);
				itemList.add(mo);
			}
		}
	}
	/**
	 * Requests the order by orderId and the current user's supplyUserType. Both callbacks dismiss
	 * the loading dialog that initView shows before calling this.
	 */
	private void getOrderDetail(){
		NetRequestParams params=NetRequestParams.getNetRequestParams();
        params.put("orderId",orderId);
        params.put("supplyUserType",App.user.getSupplyUserType());
        client.otherHttpRequest(
        		"http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId",
                params,
                new Response() {

                    @Override
                    public void onSuccess(Object result) {
                        dialog.dismiss();
                        Log.e("cqjf", "getSupplyOrderDetailByOrderId result=" + result);
                        try {
							JSONObject object = new JSONObject((String) result);
							// The obj field of the response is parsed into a SupplyOrderDetail.
							// saveSaleReturn refuses to submit while detail is still null.
							detail = JsonUtil.getObj(object,"obj",
									new TypeToken<SupplyOrderDetail>() {
									});
							// A missing obj is reported with toasts, and the screen stays without
							// order content.
							if(detail==null){
								ToastUtil.showToast(SaleReturnDetailsActivity.this, "获取订单详情失败!");
								ToastUtil.show(SaleReturnDetailsActivity.this,"没有该订单数据");
								return;
							}
							updateDetailUi();
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showToast(SaleReturnDetailsActivity.this, "获取订单详情失败!");
						}
						

                    }

                    @Override
                    public void onFailure(HttpException e, String errorMsg) {
                    	 ToastUtil.showToast(SaleReturnDetailsActivity.this, "获取订单详情失败!");
                            dialog.dismiss();
                    }
                }
        );
	}
	/**
	 * Asks for the first page of reasons, 10 per page. The popup is built only when the request
	 * succeeds, so typePop stays null until then and the reason icon does nothing.
	 */
	private void getReturnReasons(){
		NetRequestParams params=NetRequestParams.getNetRequestParams();
		params.put("page", 1);
		params.put("row", 10);
		params.put("sessionkey",App.getSessionKey());
		client.otherHttpRequest(
				"http://203.0.113.10:8605/returnGoods/returnReasons",
				params,
				new Response() {
					
					@Override
					public void onSuccess(Object result) {
						Log.e("cqjf", "GET_RETURN_REASONS result="+result);  
				         
						
				        	JSONObject object;
							try {
								object = new JSONObject(result.toString());
								
								// The response field is itself parsed as JSON before the code
								// check. If it is absent, optString gives an empty string, the
								// parse throws, and the catch shows the failure toast.
								JSONObject jsSucc = new JSONObject(object.optString("response").toString());
								 
								// The code is compared as the string "1"; anything else counts as
								// failure.
								if("1".equals(object.optString("code"))){
									sale_return_reason = JsonUtil.getObj(jsSucc,"body",
											new TypeToken<ArrayList<ReturnReasonsBean>>() {
											});
				             		initTypePop();
								}else{
									ToastUtil.showToast(SaleReturnDetailsActivity.this, "获取退货原因失败!");
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.showToast(SaleReturnDetailsActivity.this, "获取退货原因失败!");
							}
							 
					}
					
					@Override
					public void onFailure(HttpException e, String errorMsg) {
						ToastUtil.showToast(SaleReturnDetailsActivity.this, "获取退货原因失败!");
					}
				});
						
	}
	/**
	 * Renders the collapsed item list and the receiver's details. The total field shows
	 * orderOriginStr, which stays 0.0 until a quantity is chosen.
	 */
	private void updateDetailUi(){
		refreshItemViews(detail,false);
		tv_supply_name.setText("本次售后服务由"+detail.getSupplyMerchantName()+"为您提供");
		tv_order_origin.setText("¥"+orderOriginStr);
		
		tv_userName.setText(detail.getReceiverName());
		tv_userphone.setText(detail.getReceiverMobile());
		tv_user_adder.setText(detail.getReceiverAddress());
	}
	/**
	 * Rebuilds items_view from scratch. When isAll is false, at most SupplyActivity.updown_count
	 * items are shown. Each item adds two rows: the goods row and a delivery-status row.
	 */
	void refreshItemViews(SupplyOrderDetail info,boolean isAll){
		items_view.removeAllViews();
		
		List<OrderDetail> items =info.getOrderDetail(); 
		if(items==null) items = new ArrayList<OrderDetail>();
		int count =0;
		// Example: with updown_count 3 and 5 items, collapsed mode shows 3 and adds the expand
		// toggle; expanded mode shows 5 and adds the collapse toggle. With 2 items, no toggle is
		// added in either mode.
		if(isAll){
			count=items.size();
		}else if(items==null){
			count=0;
		}else if(items.size()>SupplyActivity.updown_count ){
			count=SupplyActivity.updown_count;
		}else {
			count =items.size();
		}
		

		// Chosen quantities survive a re-render because map keeps an entry for each OrderDetail,
		// and refreshItemViewTxt only adds a 0 entry when one is absent.
		for (int i=0;i<count;i++) {
			OrderDetail item = items.get(i);
			
			refreshItemViewTxt(item);
			refreshItemViewInfoTxt(item.getArriveCount(), item.getDeliverCount(), item.getOutOFStock(),0,item.getGoodsUnit());
			
		}
		
		// Items left hidden get an expand toggle. A list longer than the collapse limit, shown in
		// full, gets a collapse toggle instead.
		if(items.size()>count){
			refreshG_down();		
		}else if(count>SupplyActivity.updown_count){
			refreshG_up();
		}else {
			Log.e("cqjf", "items.size()="+items.size()+", count="+count +", updown_count="+SupplyActivity.updown_count);
		}
		items_view.requestLayout();
	
	}
	
	/**
	 * Appends a toggle row with the up icon; tapping it re-renders the collapsed list.
	 */
	private void refreshG_up(){
		View gg =View.inflate(this, R.layout.widget_g, null);

		gg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshItemViews(detail,false);
			}
		});
		ImageView up =(ImageView) ((ViewGroup) gg).findViewById(R.id.widget_g_img);
		up.setImageResource(R.drawable.nav_up_icon);
		
		items_view.addView(gg);
		
	}
	/**
	 * Appends a toggle row with the down icon; tapping it re-renders every item.
	 */
	private void refreshG_down(){
		View gg = View.inflate(this, R.layout.widget_g, null);
		gg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshItemViews(detail,true);
			}
		});
		ImageView down =(ImageView) ((ViewGroup) gg).findViewById(R.id.widget_g_img);
		down.setImageResource(R.drawable.nav_down_icon2);
		items_view.addView(gg);
	}
	/**
	 * Appends a status row for one item showing received, in-delivery and not-yet-received counts,
	 * each followed by goodsUnit. padding 0 leaves the inflated top padding unchanged.
	 */
	private void refreshItemViewInfoTxt(int quantity,int deliverCount,int outOfStock,int padding,final String goodsUnit){
		View view = View.inflate(this,  R.layout.activity_supply_order_item2, null);
		if(padding!=0){
			view.setPadding(0, padding, 0, 0);
		}
		
		((TextView) view.findViewById(R.id.item_t1)).setText("已收货:"+quantity+goodsUnit);
		
		((TextView) view.findViewById(R.id.item_t2)).setText("配送中:"+deliverCount+goodsUnit);
		TextView w =(TextView) view.findViewById(R.id.item_t3);
		// A positive outstanding count is shown in red; zero or less shows the all-received text
		// in blue.
		if(outOfStock>0){
			w.setText("未收货:"+ outOfStock+goodsUnit);
			w.setTextColor(getResources().getColor(R.color.red));
		}else {
			w.setText("已收完");
			w.setTextColor(getResources().getColor(R.color.blue));
		}
		items_view.addView(view);
	}
	/**商品详情*/ 
	Map<OrderDetail, Integer> map = new HashMap<OrderDetail, Integer>();
	/**
	 * map holds the return quantity chosen for each OrderDetail, including zeros, and drives the
	 * total; lookups depend on OrderDetail's equals and hashCode. saveMap holds only nonzero
	 * quantities keyed by warehouseGoodsId, and it alone becomes goodsDOList on submit.
	 */
	Map<String, Integer> saveMap = new HashMap<>();
	/**
	 * Appends one goods row and wires its three controls: tapping the row toggles between 0 and
	 * the full goodsNum, minus decrements, and plus increments up to goodsNum. Each control keeps
	 * map and saveMap in step and recomputes the total.
	 */
	private void refreshItemViewTxt(final OrderDetail item){
		// Only a missing entry is initialised, so a re-render keeps the quantity the user already
		// chose.
		if(!map.containsKey(item)){
			map.put(item, 0);
		}
		View  view =View.inflate(this, R.layout.item_sale_return_goods, null);
		//商品图片
		RoundedImageView iv_itemImg =(RoundedImageView)view.findViewById(R.id.iv_itemImg);
		final ImageView select_img =(ImageView)view.findViewById(R.id.select_img);
		ImageLoaders.display(this,iv_itemImg,item.getImage(),R.drawable.ic_new_empty);
		final ImageView ll_sub = (ImageView)view.findViewById(R.id.ll_sub);
		final ImageView addBtn = (ImageView)view.findViewById(R.id.ll_add);
		final TextView jfcodeTxt = (TextView)view.findViewById(R.id.tv_goods_jfcode_txt);
		final TextView tv_goods_num =(TextView)view.findViewById(R.id.tv_goods_num);
		
		// A one-element array so the listener can flip a flag owned by this row. A new row starts
		// false, so its first tap selects the full quantity.
		final boolean[] isGoodsAll = {false};
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting resets the quantity to 0 and removes the item from saveMap, so it is
				// left out of the submission.
				if(isGoodsAll[0]){
					isGoodsAll[0]=false; 
					ll_sub.setVisibility(View.INVISIBLE);
					select_img.setImageResource(R.drawable.shop_button_choice_none);
					tv_goods_num.setText("0");
					map.put(item, 0);
					saveMap.remove(item.getWarehouseGoodsId());
				}else{
					isGoodsAll[0]=true; 
					ll_sub.setVisibility(View.VISIBLE);
					select_img.setImageResource(R.drawable.shop_button_choice_click);
					// getGoodsNum is parsed with Integer.parseInt, which throws
					// NumberFormatException on non-numeric text.
					map.put(item, Integer.parseInt(item.getGoodsNum()));
					tv_goods_num.setText(item.getGoodsNum());
					saveMap.put(item.getWarehouseGoodsId(), map.get(item));
				} 
				setOrderOrigin();
			} 
		});
		
		// Restores this row's look from map. A zero quantity hides the minus button and shows the
		// unchecked icon.
		if(map.get(item) == 0){
			ll_sub.setVisibility(View.INVISIBLE);
			saveMap.remove(item.getWarehouseGoodsId());
			select_img.setImageResource(R.drawable.shop_button_choice_none);
		}else{
			ll_sub.setVisibility(View.VISIBLE);
			select_img.setImageResource(R.drawable.shop_button_choice_click);
			tv_goods_num.setText(""+map.get(item));
		}
		
		if (item.getJfcode()!=null&&!"".equals(item.getJfcode())) {
			jfcodeTxt.setText("【"+item.getJfcode()+"】");
		}
		
		ll_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int noCount  = map.get(item);
				// Never goes below 0. When 0 is reached, the item leaves saveMap and the row shows
				// as unselected.
				if(noCount>0){
					noCount--;
					map.put(item, noCount);
					tv_goods_num.setText(""+map.get(item));
				}
				if(map.get(item) == 0){
					saveMap.remove(item.getWarehouseGoodsId());
					ll_sub.setVisibility(View.INVISIBLE);
					select_img.setImageResource(R.drawable.shop_button_choice_none);
				}else{
					saveMap.put(item.getWarehouseGoodsId(), map.get(item));
					ll_sub.setVisibility(View.VISIBLE);
					select_img.setImageResource(R.drawable.shop_button_choice_click);
				}
				setOrderOrigin();
			}
		});
		addBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int noCount  = map.get(item);
				  // The upper bound is the ordered goodsNum; at the cap only a toast shows, naming
				  // the current count.
				  if(noCount<Integer.parseInt(item.getGoodsNum())){ 
						noCount++;
						map.put(item, noCount);
						tv_goods_num.setText(""+map.get(item));
				  } else{
					  ToastUtil.show(SaleReturnDetailsActivity.this, "最多为"+noCount);
				  }
					if(map.get(item) == 0){
						saveMap.remove(item.getWarehouseGoodsId());
						ll_sub.setVisibility(View.INVISIBLE);
						select_img.setImageResource(R.drawable.shop_button_choice_none);
					}else{
						saveMap.put(item.getWarehouseGoodsId(), map.get(item));
						ll_sub.setVisibility(View.VISIBLE);
						select_img.setImageResource(R.drawable.shop_button_choice_click);
					}
					setOrderOrigin();
			}
		});
		//商品名称
		((TextView)view.findViewById(R.id.tv_goods_name_txt)).setText(item.getGoodsName());
		//商品价格
		((TextView)view.findViewById(R.id.tv_goods_price)).setText("¥"+item.getPrice());
		
		items_view.addView(view);
	}
	/**
	 * Running refund total for all quantities in map, recomputed from scratch by setOrderOrigin
	 * after each change.
	 */
	private Double orderOriginStr=0.0;
	/**
	 * Sums price times chosen quantity over every entry in map. Example: a price of "12.5" with
	 * quantity 2 plus a price of "3" with quantity 1 gives 28.0, which is passed to
	 * DataUtil.getTwo for display. Double.valueOf throws if a price string is not numeric.
	 */
	void setOrderOrigin(){
		Iterator it = map.entrySet().iterator();
		orderOriginStr=0.0;
		while (it.hasNext()) {
			   Map.Entry<OrderDetail, Integer> entry = (Map.Entry<OrderDetail, Integer>) it.next();
			   OrderDetail key = entry.getKey();
               int value = entry.getValue();
               orderOriginStr+=Double.valueOf(key.getPrice())*value;
		}
		tv_order_origin.setText("¥"+DataUtil.getTwo(orderOriginStr));
	}
	
	
	/**
	 * 初始化售后原因
	 */
	private void initTypePop() {
		// Builds the reason popup once, from the list that the successful request assigned to
		// sale_return_reason.
		View popView = LayoutInflater.from(this).inflate(
				R.layout.pop_list_layout, null);
		typePop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable so that touches outside the
		// popup dismiss it.
		typePop.setBackgroundDrawable(new ColorDrawable(0));
		typePop.setOutsideTouchable(true);
		ListView pop_list_lv = (ListView) popView
				.findViewById(R.id.pop_list_lv);
		pop_list_lv.setVisibility(View.VISIBLE);
		ReturnReasonsListAdapter adapter = new ReturnReasonsListAdapter(
				sale_return_reason);
		pop_list_lv.setAdapter(adapter);
		pop_list_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_sale_return_reason.setText(sale_return_reason.get(position).getDescription());
				typePop.dismiss();
				// The reason's id is stored after its description is shown; saveSaleReturn submits
				// this id as returnReasonId.
				sale_return_reasonId = sale_return_reason.get(position).getId();
			}
		});

		TextView power_tv1 = (TextView) popView.findViewById(R.id.power_tv1);
		TextView power_tv2 = (TextView) popView.findViewById(R.id.power_tv2);
		power_tv1.setVisibility(View.GONE);
		power_tv2.setVisibility(View.GONE);

	}
	/**
	 * Validates, then posts the return request. Checks run in this order: free-text reason, picked
	 * reason id, loaded order, selected items. Each failed check shows a toast and returns before
	 * any request is made.
	 */
	void saveSaleReturn(){
		String reason=tv_sale_return_reason_info.getText().toString();
		if(reason==null||"".equals(reason)){
			ToastUtil.show(this,"请输入申请售后原因");
			return;
		}
		if(sale_return_reasonId==0){
			ToastUtil.show(this,"请选择申请售后原因");
			return;
		}
		if(detail==null){
			ToastUtil.show(this,"获取订单详情失败!");
			return;
		}
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("userId", App.getUserId());
		params.put("warehouseOrderId", detail.getWarehouseOrderId());
		
		// Builds a JSON-style array string of the grid URLs by concatenation. An entry whose URL
		// is null adds the text null, which the two replacements below strip. Example: two images
		// plus the placeholder give ["a","b","null"], which becomes ["a","b"]; the placeholder
		// alone gives ["null"], which becomes [].
		String url="[\"";
		for (int i = 0;i<itemList.size();i++) {
			if (i==itemList.size()-1) {
			
			url = url+itemList.get(i).getUrl()+"\"]";
		}else {
			
			 url = url+itemList.get(i).getUrl()+"\",\"";
		}
	}
	if (url.indexOf(",\"null\"")!=-1) {
		url=url.replace(",\"null\"", "");
	}
	// Runs after the comma-prefixed replacement, so this only removes a quoted null with no comma
	// before it, as when it is the sole entry.
	if (url.indexOf("\"null\"")!=-1) {
		url=url.replace("\"null\"", "");
	}
		JSONArray jsonArray = new JSONArray();
		// The item check comes after the URL string is built but before any request is sent. A
		// submission needs at least one item with a nonzero quantity.
		if(saveMap == null || saveMap.size() == 0){
			ToastUtil.show(this,"请选择需要处理的商品");
			return;
			
		}
			// One object per selected item, holding its warehouseGoodsId as itemId and its chosen
			// quantity as number.
			for (Map.Entry<String, Integer> entry : saveMap.entrySet()) {   
				try {
					JSONObject object = new JSONObject();
					object.put("itemId", entry.getKey());
					object.put("number", entry.getValue());
					jsonArray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
		params.put("returnImgs", url);
		params.put("returnReason", reason);
		params.put("goodsDOList",jsonArray.toString());
		params.put("returnReasonId", sale_return_reasonId);
		params.put("sessionkey", App.getSessionKey());
		client.postHttpRequest("http://203.0.113.10:8606/returnGoods.do?ff", params, new Response() {
			
			@Override
			public void onSuccess(Object result) {
				try {
					JSONObject object = new JSONObject(result.toString());
					int code = object.optInt("code");
					// code 1 means accepted, and the tip's button then closes the screen. Any
					// other code shows the server's message and keeps the form open for
					// correction.
					if(1 == code){
						showTip(object.optString("msg"), "知道了", true);
					}else {
						showTip(object.optString("msg"), "确定", false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String info) {
				ToastUtil.showToast(SaleReturnDetailsActivity.this, "申请售后提交失败,请重试!");
				
			}
		});
	}
	/**
	 * Shows a tip dialog with content and a single okTxt button. When isClose is true, pressing
	 * the button also finishes the activity.
	 */
	void showTip(String content,String okTxt,final boolean isClose){
		tipDialog = DialogUtil.createTiDialog(this, "温馨提示", content, null, null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				if(isClose){
					finish();
				}
			}
		}, okTxt);
		tipDialog.show();
		
	}
	/**
	 * Sets up the screen. The client and the two loading dialogs are created before the requests
	 * that use them. The order and reason requests are then started together, the photo grid is
	 * wired, and the grid is seeded with one placeholder.
	 */
	@Override
	public void initView() {
		setTraditionalTitleBar();
		setCenterTxt("申请售后服务");
		setLeftBack();
		client = new BaseClient();
        // getExtras is used without a null check, so the starting intent must carry an orderId
        // extra.
        orderId=getIntent().getExtras().getString("orderId");
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传照片,请稍后...");

		dialog = DialogUtil.createLoadingDialog(this,"数据加载中");
		// Shown here and dismissed only by getOrderDetail's callbacks; getReturnReasons does not
		// touch it.
		dialog.show();
		getOrderDetail();
		getReturnReasons();
		tv_more_reason.setOnClickListener(this);
		tv_sale_return_submit.setOnClickListener(this);
		// The grid is looked up directly rather than bound, so it exists only after this line;
		// setGrideAdapter relies on that.
		gride_view = (GridView) findViewById(R.id.gride_view);
		// 设置按下item背景透明
		gride_view.setSelector(new ColorDrawable(0));
		gride_view.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuestionBean mo = itemList.get(position);
				String url = mo.getUrl();
				// An empty URL marks the placeholder. It opens the image source chooser only when
				// Util reports camera permission; otherwise a toast asks the user to grant it.
				if (TextUtils.isEmpty(url)) {
					if (Util.isHavaCameraPermission(SaleReturnDetailsActivity.this)) 
						showPopFormBottom();
						else 
							ToastUtil.showToast(SaleReturnDetailsActivity.this, "请手动打开相机，存储权限");
					
				} else {
					// 跳转到大图查看页面
					Intent intent = new Intent(SaleReturnDetailsActivity.this,
							FeedBigImageActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("isdelete", true);
					// Opens the full-size viewer with deletion allowed; its result comes back as
					// IMAGE_DELET_CODE.
					startActivityForResult(intent, IMAGE_DELET_CODE);
				}
			}
		});
		// Starts the grid with just the add cell, so the first tap opens the chooser.
		QuestionBean mo = new QuestionBean();
		mo.setImg(false);
		itemList.add(mo);
		setGrideAdapter();
	}

	/**
	 * Supplies the layout resource for this screen.
	 */
	@Override
	public int getContentViewId() {
		return R.layout.activity_sale_return_details_old;
	}
	/**
	 * Lists the return reasons by description for the popup. It reads from the list passed to its
	 * constructor, not from the activity field, so a later reassignment of sale_return_reason is
	 * not reflected unless setList is called.
	 */
	class ReturnReasonsListAdapter extends BaseAdapter{
		
		ReturnReasonsListAdapter(ArrayList<ReturnReasonsBean> bankList){
			this.bankList = bankList;
		}
		
		ArrayList<ReturnReasonsBean> bankList;
		/**
		 * Replaces the backing list and tells the attached ListView to redraw.
		 */
		void setList(ArrayList<ReturnReasonsBean> bankList){
			this.bankList = bankList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return bankList.size();
		}

		@Override
		public Object getItem(int position) {
			return bankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			
			// Reuses the recycled row and its cached TextView when one is offered, and inflates
			// only when convertView is null.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SaleReturnDetailsActivity.this).inflate(R.layout.adapter_bank_list_item, null);
				holder.adapter_bank_list_tv = (TextView) convertView.findViewById(R.id.adapter_bank_list_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.adapter_bank_list_tv.setText(bankList.get(position).getDescription());

			return convertView;
		}
		
		class ViewHolder {
			TextView adapter_bank_list_tv;
		}
		
	}
	
	/**
	 * Dispatches the two registered clicks: the reason icon toggles the reason popup, and the
	 * submit button runs saveSaleReturn.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_reason:
			// typePop stays null until the reasons request succeeds, so a tap before then does
			// nothing.
			if (typePop != null) {
				if(typePop.isShowing()){
					typePop.dismiss();
				}else{
					// The popup is anchored to the bottom of the root view rather than to the
					// icon.
					typePop.showAtLocation(pop_parent, Gravity.BOTTOM, 0, 0);
				}
			}
			break;
		case R.id.tv_sale_return_submit:
			saveSaleReturn();
			
			break;

		default:
			break;
		}
		
	}
}
