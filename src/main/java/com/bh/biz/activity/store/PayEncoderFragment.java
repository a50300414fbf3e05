/*
 * Displays a merchant's payment QR code and lets the user save it as a JPEG. onCreateView inflates
 * the layout and calls initView, which empties the image loader caches and loads a server-rendered
 * code image for the current merchant id into iv_store_code. getStoreCode is a second route: it
 * asks the server for a code URL and draws the QR bitmap locally with CreateQRImage. The save
 * button calls saveToPhone, which writes whatever the image view shows at that moment.
 */
package com.bh.biz.activity.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CreateQRImage;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEncoderFragment extends Fragment implements View.OnClickListener{

	private View view;
	private ImageView iv_store_code;
	private BaseClient client;
	private String url = "";
	private DisplayMetrics dm;
	private CreateQRImage cq;
	private Button savaToPhone;
	/**
	 * The target file is chosen on the first save and reused afterwards, so later calls ignore a
	 * different filename.
	 */
	private File file;
	private BufferedOutputStream os = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_encoder, null,false);
		initView();
		return view;
	}

	public void initView() {
		
		dm = new DisplayMetrics();
		cq = new CreateQRImage();

		// Screen metrics are used only by getStoreCode, to size the generated QR bitmap.
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		client = new BaseClient();

		iv_store_code = (ImageView) view.findViewById(R.id.iv_store_code);
		
		savaToPhone = (Button) view.findViewById(R.id.savaToPhone);
		savaToPhone.setOnClickListener(this);
		
		TextView storeName = (TextView) view.findViewById(R.id.iv_store_name);
		storeName.setText("付款二维码");

		TextView storeInfo = (TextView) view.findViewById(R.id.iv_store_info);
		storeInfo.setText("");
		
		ImageLoader imageloader=ImageLoader.getInstance();
		// Both caches are cleared so the code image is fetched again instead of being shown from a
		// stale cached copy.
		imageloader.clearMemoryCache();//清理内存
		imageloader.clearDiskCache();//清理磁盘缓存

		
		String condeUrl="http://203.0.113.5:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant_scan_code_url&content="+App.getMerchantId();
		ImageLoaders.display(getActivity(), iv_store_code,condeUrl, R.drawable.null_img);
	}

	public void getStoreCode() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("type", "pay");
		client.httpRequest(
				getActivity(),
				"http://203.0.113.5:8600/twoDimensionalCodeController.do?getTwoDimensionalCode",
				params, new Response() {
					@Override
					public void onSuccess(Object t) {
						try {
							JSONObject patterns = new JSONObject(t.toString());
							// getJSONObject throws JSONException when "obj" is absent; the
							// exception is caught below and the image stays unchanged.
							JSONObject patternsItem = patterns.getJSONObject("obj");
							
							if(!patterns.optBoolean("success")){
								return;
							}
							url = patternsItem.optString("url");
							
							Log.e("zhifu",url);
							
							// The side length is 40% of screen height; for example, a screen 1920
							// px high gives a 768×768 bitmap, and the cast truncates fractions.
							iv_store_code.setImageBitmap(CreateQRImage.createQRImage(url,(int) (dm.heightPixels * 0.4),(int) (dm.heightPixels * 0.4)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException ex, String strMsg) {

					}
				});
	}
	public void saveToPhone(String filename) {
		// The drawing cache holds the image view's current pixels, and those are what gets
		// written.
		iv_store_code.buildDrawingCache();
		Bitmap bitmap = iv_store_code.getDrawingCache();
		
		File dirFile =new File(Environment.getExternalStorageDirectory()+"/bh/");
		try
		{  
			// With storage mounted, the file goes in the bh folder under the external storage
			// directory; otherwise a fixed /sdcard/bh path is used.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{   
			    
				dirFile.mkdir();
				if(this.file == null) {
		            this.file = new File(dirFile.getAbsoluteFile()+"/"+filename+".jpg"); 
		        }
				os=new BufferedOutputStream(new FileOutputStream(this.file));
			}else{
				if(this.file == null) {
		            this.file = new File("/sdcard/bh/" + filename + ".jpg"); 
		        }
				os=new BufferedOutputStream(new FileOutputStream(this.file));
			}
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			// write the buffered image data out to the file
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ToastManager.makeToast(getActivity(), "已保存至手机!");
		}catch (FileNotFoundException e){
		     ToastManager.makeToast(getActivity(), "保存至手机失败!");
			 e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if(v==savaToPhone){
			saveToPhone("付款二维码");
		}
		
	}
}
