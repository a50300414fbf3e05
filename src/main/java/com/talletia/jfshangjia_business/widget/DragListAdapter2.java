/*
 * Backs a drag-to-reorder ListView that shows either product categories or products, choosing the
 * row layout and bean cast from the type string. Callers report drag state through the setters
 * (dragged index, direction flag, row height), and getView uses it to blank the dragged row and
 * slide the rows it passes over. Reorders go into the live list through exchange, or into the
 * snapshot mCopyList through copyList, exchangeCopy and pastList. exchangeCopy also turns the
 * snapshot's new order into JSON kept in confirmInfo, which updata sends to the server, closing
 * the activity when the reply reports success.
 */
package com.talletia.jfshangjia_business.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.merchant.goods.ProductBean;
import com.talletia.business.merchant.goods.ProductTypeBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every branch below switches on type: "goodsType" means list holds ProductTypeBean, "goods" means
 * it holds ProductBean.
 */
public class DragListAdapter2 extends BaseAdapter{
	private final static String TAG = "DragListAdapter";
	private String type = "";
	private Context context;
	private List list;
	/**
	 * Index of the dragged row; the initial -1 matches no row, so nothing is hidden.
	 */
	private int invisilePosition = -1;
	/**
	 * Starts true and is only ever set to true in this class, so the hide checks in getView turn
	 * on position and ShowItem alone.
	 */
	private boolean isChanged = true;
	private JSONArray jsonArray;
	private BaseClient client;
	public boolean isHidden;
	private BaseActivity activity;
	private boolean ShowItem = false;
	/**
	 * JSON order of the reordered snapshot, rebuilt by exchangeCopy and sent by updata; empty
	 * until the first exchangeCopy.
	 */
	private String confirmInfo = "";

	public void showDropItem(boolean showItem) {
		ShowItem = showItem;
	}

	public DragListAdapter2(Context context, List list, String type, BaseActivity activity) {
		this.context = context;  
		this.activity = activity;
		this.list = list;
		this.type = type;
		client = new BaseClient();
	}

	public void setInvisiblePosition(int invisilePosition) {
		this.invisilePosition = invisilePosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so visibility
		// changes and filled-after animations from an earlier draw never carry into this row.
		if(type.equals("goodsType")) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drag_list_item, null);
			TextView tv_menuTypeName = (TextView) convertView.findViewById(R.id.tv_menuTypeName);
			TextView tv_menuTypeCount = (TextView) convertView.findViewById(R.id.tv_menuTypeCount);
			ImageView iv_sortImg = (ImageView) convertView.findViewById(R.id.iv_sortImg);
			ProductTypeBean productTypeBean = (ProductTypeBean) list.get(position);
			tv_menuTypeName.setText(productTypeBean.getName());
			tv_menuTypeCount.setText(productTypeBean.getCountSum() + "个菜品");
			// Only the children are hidden, so the row keeps its height and shows as an empty slot
			// at the drop spot.
			if (isChanged && (position == invisilePosition) && !ShowItem) {
				convertView.findViewById(R.id.tv_menuTypeName).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.tv_menuTypeCount).setVisibility(View.INVISIBLE);
			}
		} else if(type.equals("goods")) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drag_menu_list_item, null);
			ImageView iv_menuImg = (ImageView) convertView.findViewById(R.id.iv_menuImg);
			TextView tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);
			TextView tv_menuPrice = (TextView) convertView.findViewById(R.id.tv_menuPrice);
			TextView tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);
			ImageView iv_sortImg = (ImageView) convertView.findViewById(R.id.iv_sortImg);
			ProductBean productBean = (ProductBean) list.get(position);
			ImageLoaders.display(context, iv_menuImg, productBean.getMenuImg(), R.drawable.app_logo);
			tv_menuName.setText(productBean.getName());
			tv_menuPrice.setText("¥" + productBean.getPrice());
			// getDisplay() must be non-null; "Y" gives the on-sale label and any other value gives
			// the delisted label.
			if (productBean.getDisplay().equals("Y"))
				tv_menuStatus.setText("上架中");
			else
				tv_menuStatus.setText("已下架");
			if (isChanged && (position == invisilePosition) && !ShowItem) {
				convertView.findViewById(R.id.iv_menuImg).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.tv_menuName).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.tv_menuPrice).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.tv_menuStatus).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
			}
		}

		
		// With lastFlag 1, invisilePosition 2 and height 80, rows 3 onward move up 80 px toward
		// the gap; with lastFlag 0, rows 0 and 1 move down 80 px instead.
		if(lastFlag != -1) {
			if (lastFlag == 1) {
				if (position > invisilePosition) {
					//更改向上位移的距离！
					Animation animation = getFromSelfAnimation(0, -height);
					convertView.startAnimation(animation);
				}
			} else if (lastFlag == 0) {
				if (position < invisilePosition) {
					//更改向下位移的距离！
					Animation animation = getFromSelfAnimation(0, height); 
					convertView.startAnimation(animation);
				}
			}
		}
		return convertView;
	}

	
	/**
	 * 交换数据
	 * @param dragPostion
	 * @param dropPostion
	 */
	public void exchange(int dragPostion, int dropPostion) {
		Log.e("------", "exchange");
		// Moves one item rather than swapping two: for [A,B,C,D], exchange(1,3) adds B at index 4
		// then removes index 1, giving [A,C,D,B]; exchange(3,1) adds D at 1 then removes index 4,
		// giving [A,D,B,C].
		Object dragItem = getItem(dragPostion);
		if (dragPostion < dropPostion) {
			list.add(dropPostion + 1, dragItem);
			list.remove(dragPostion);
		} else {
			list.add(dropPostion, dragItem);
			list.remove(dragPostion + 1);
		}  
		isChanged = true;
	}
	
	/**  
	 * 交换数据COPY  
	 * startPosition:从startPosition位置开始滑动、  endPosition:滑动到endPosition位置结束  
	 */  
	public void exchangeCopy(int startPosition, int endPosition) {
		Log.e("------", "exchangeCopy");
		Log.e("--exchangeCopy--", "startPosition:" + startPosition + "------>" + "endPosition:" + endPosition);
		// Indexes mCopyList, so copyList must have filled it first; the move works like exchange
		// but leaves the live list untouched.
		Object startItem = getCopyItem(startPosition);  
	    if (startPosition < endPosition) {
	    	mCopyList.add(endPosition + 1, startItem);//往终点加上开始滑动的ITEM  
	    	mCopyList.remove(startPosition);//再删掉起点位置的ITEM  
	    } else {  
	    	mCopyList.add(endPosition, startItem);//往终点加上开始滑动的ITEM  
	        mCopyList.remove(startPosition + 1);//再删掉起点位置的ITEM  
	    }
	    isChanged = true;
	    // The whole snapshot is serialized after each move, not just the two positions involved.
	    confirmInfo = dataLocation(startPosition, endPosition);
	}  

	/**
	 * startPosition and endPosition are not read; each item gets its 1-based index, so [X,Y]
	 * yields sortNum 1 for X and 2 for Y (menuSort for goods).
	 */
	public String dataLocation(int startPosition, int endPosition) {
		if(type.equals("goodsType")) {
			try {
				jsonArray = new JSONArray();
				for (int i = 0; i < mCopyList.size(); i++) {
					JSONObject obj = new JSONObject();
					obj.put("id", ((ProductTypeBean) mCopyList.get(i)).getId());
					obj.put("sortNum",i + 1);
					// The category payload also carries the logged-in merchant's id on every
					// element.
					obj.put("merchantId",App.user.getMerchantId());
					jsonArray.put(obj);
				}
				return jsonArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(type.equals("goods")) {
			try {
				jsonArray = new JSONArray();
				for (int i = 0; i < mCopyList.size(); i++) {
					JSONObject obj = new JSONObject();
					obj.put("id", ((ProductBean) mCopyList.get(i)).getMenuId());
					obj.put("menuSort",i + 1);
					jsonArray.put(obj);
				}
				return jsonArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for an unknown type or after a JSONException, which leaves confirmInfo empty.
		return "";
	}

	/**
	 * Sends confirmInfo as a GET parameter: IDs for categories, menuIds plus merchantId for
	 * products; with any other type the path stays empty.
	 */
	public void updata(){
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		String url = "";
		if(type.equals("goodsType")) {
			url = "/menuTypeController.do?updateMenuTypeSort";
			Log.i("IDs","IDs=" + confirmInfo);
			params.put("IDs", confirmInfo);
		} else if(type.equals("goods")) {
			url = "/menuController.do?updateMenuSortList";
			params.put("merchantId", Integer.valueOf(App.getMerchantId()));
			params.put("menuIds", confirmInfo);
		}
		client.httpRequest(context, HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604" + url,params, new Response() {
			@Override
			public void onSuccess(Object result) {
				try {
					JSONObject object = new JSONObject(result.toString());
					// The activity closes only on success, but the server's msg is shown in either
					// case; optString yields an empty string if msg is absent.
					if(object.optBoolean("success")) {
						activity.finish();
					}
					ToastManager.makeToast(context, object.optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	public Object getCopyItem(int position) {
		return mCopyList.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position, so an item's id changes whenever it is moved.
		return position;
	}
	
	/**
	 * 添加拖动ITEM
	 * @param position
	 * @param dragItem
	 */
	public void addDragItem(int position, Object dragItem) {
		Log.i(TAG, "start" + position);
		// Replaces the item at position with dragItem; list size is unchanged and position must
		// already exist.
		Object stu = list.get(position);
		list.remove(position);
		list.add(position, dragItem);
	}
	
	/**
	 * 对数据集COPY
	 */
	public void copyList() {
		// Copies references, so both lists share the same beans and only their order can differ.
		mCopyList.clear();
		for(int i = 0; i < list.size(); i++){
			mCopyList.add(list.get(i));
		}
	}	
	
	public void pastList() {
		// Writes the snapshot order back into the list passed to the constructor, so the caller's
		// list changes too.
		list.clear();
		for(int i = 0; i < mCopyList.size(); i++){
			list.add(mCopyList.get(i));
		}
	}
	
	private List mCopyList = new ArrayList();

	//以上是与拖动排序有关的操作并且实现拖动时其他item移动的动画效果！================================================================
	private boolean isSameDragDirection = true;	//判断是否是同方向拖动
	private int lastFlag = -1;//判断上次移动动画执行的方向，0为向下移动，1为向上移动		注意：刚开始一定要赋-1值，因为最后一个flag没有变化文字会显示重叠
	/**
	 * Pixel offset that getView passes to getFromSelfAnimation for each shifted row.
	 */
	private int height;	//记录滑动过程中的一个item高度
	private int dragPosition = -1;	//记录点击时的item
	public void setIsSameDragDirection(boolean isSame) {
		isSameDragDirection = isSame;
	}
	public void setLastFlag(int flag) { 
		lastFlag = flag;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setCurrentDragPosition(int dragPosition) {
		this.dragPosition = dragPosition;
	}
	//从自身位置移出的位移动画
    public Animation getFromSelfAnimation(int x, int y) {
        // Moves from the view's own position to an absolute offset of x, y pixels.
        TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, y);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill-after keeps the row at its shifted spot once the 100 ms run ends.
        go.setFillAfter(true);
        go.setDuration(100);
        // This call replaces the interpolator set above, so the motion only accelerates.
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }
    //移回自身位置的位移动画
    public Animation getToSelfAnimation(int x, int y) {
        // Mirror of getFromSelfAnimation: starts offset by x, y pixels and ends back at the view's
        // own position.
        TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE, x,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y,
                Animation.RELATIVE_TO_SELF, 0.0f);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }


}
