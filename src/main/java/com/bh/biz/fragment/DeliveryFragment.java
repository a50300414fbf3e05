/*
 * Bottom-sheet dialog that lets the user pick one delivery mode from a list passed in its
 * arguments. getInstance stores the list, an index, and the current deliveryType and serviceType.
 * onCreateDialog sets up the window, reads those arguments and calls initAdapter, which preselects
 * the mode whose id equals deliveryType and fills a three-column grid. Tapping a different mode
 * updates the adapter's selection, beanResult and the title and message text. The confirm button
 * passes beanResult and index to the listener set through setListener.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.DeliveryAdapter;
import com.bh.biz.base.Body;
import com.bh.biz.bean.DeliveryModeBean;
import com.bh.biz.listener.DeliveryListener;

import java.util.List;

/*
 * 描    述：配送方式填充页
 */
public class DeliveryFragment extends DialogFragment {

    private RecyclerView mRecyclerView;
    private TextView tv_tip_delivery,tv_content_delivery;
    private GridLayoutManager manager;
    private DeliveryAdapter adapter;

    private DeliveryListener<DeliveryModeBean> mListener;
    private Body<List<DeliveryModeBean>> infoBody;
    /**
     * The currently selected mode. It is null when the list is empty or no id matches
     * deliveryType, and that null is what confirm passes on.
     */
    private DeliveryModeBean beanResult;

    /**
     * index is not used here; it is handed back unchanged with the result.
     */
    private int index = 0;
    private int deliveryType = 1;
    private int serviceType = 0;

    /**
     * onCreateDialog reads these four values back under the same keys; the body is stored with
     * putSerializable.
     */
    public static DeliveryFragment getInstance(Body<List<DeliveryModeBean>> body,int int_idx,int int_deliveryType,int int_serviceType){
        DeliveryFragment fragment=new DeliveryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",body);
        bundle.putInt("index",int_idx);
        bundle.putInt("deliveryType",int_deliveryType);
        bundle.putInt("serviceType",int_serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_delivery_layout);
        // Tapping outside does not close the sheet; only iv_close or a confirm with a listener set
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the display height, divided first in integer math. A height of 1920 gives
        // 640 * 2 = 1280, and 1000 gives 333 * 2 = 666.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
        window.setAttributes(lp);

        // Views are looked up on the dialog, and they must be found before initAdapter, because
        // setContentView writes to the two text views.
        mRecyclerView=(RecyclerView) dialog.findViewById(R.id.rv_layout);
        tv_tip_delivery = (TextView) dialog.findViewById(R.id.tv_tip_delivery);
        tv_content_delivery = (TextView) dialog.findViewById(R.id.tv_content_delivery);
        dialog.findViewById(R.id.iv_close).setOnClickListener(listener);

        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // getInstance.
        index = bundle.getInt("index");
        deliveryType = bundle.getInt("deliveryType");
        serviceType = bundle.getInt("serviceType");
        infoBody = (Body<List<DeliveryModeBean>>) bundle.getSerializable("data");
        initAdapter(infoBody.getBody());

        dialog.findViewById(R.id.tv_ok_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing and the dialog stays open.
                if (mListener != null){
                    mListener.onDeliveryModeInfo(beanResult,index);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Shared click listener; it only reacts to iv_close.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close){
                dismiss();
            }
        }
    };

    private void initAdapter(List<DeliveryModeBean> list) {
        try {
            // beanResult is computed before the empty check, so an empty list leaves it null and
            // leaves the grid without an adapter.
            beanResult = getBeanResult(list);
            if (list == null || list.isEmpty() || list.size() <= 0){
                return;
            }

            manager = new GridLayoutManager(getContext(),3);
            manager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            adapter = new DeliveryAdapter(getActivity(),list,deliveryType,serviceType);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DeliveryModeBean bean, int position) {
                    try {
                        int int_id = bean.getId();
                        // Tapping the mode that is already selected changes nothing; otherwise its
                        // id becomes the adapter's delivery type.
                        if (adapter.getDeliveryType() != int_id){
                            adapter.setDeliveryType(int_id);
                            beanResult = bean;
                            setContentView(beanResult);
                        }
                    } catch (Exception ignored){
                    }
                }
            });
            // Shows the text of the preselected mode; nothing changes when beanResult is null.
            setContentView(beanResult);
        } catch (Exception ignored){
        }
    }

    private DeliveryModeBean getBeanResult(List<DeliveryModeBean> list){
        try {
            if (list == null || list.isEmpty() || list.size() <= 0){
                return null;
            }

            // Linear search for the first mode whose id equals deliveryType; index_int stays -1
            // when no mode matches.
            int index_int = -1;
            for (int i=0; i<list.size(); i++){
                DeliveryModeBean bean = list.get(i);
                if (deliveryType == bean.getId()){
                    index_int = i;
                    break;
                }
            }
            if (index_int >= 0){
                return list.get(index_int);
            } else {
                return null;
            }
        } catch (Exception ignored){
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismiss();
    }

    private void setContentView(DeliveryModeBean bean) {
        try {
            if (bean != null){
                String title = bean.getTitle();
                // The title is shown only when it is non-null and non-empty; otherwise the view is
                // hidden and cleared.
                if (title != null && !title.isEmpty() && !"".equals(title) && title.length() > 0){
                    tv_tip_delivery.setVisibility(View.VISIBLE);
                    tv_tip_delivery.setText(title);
                } else {
                    tv_tip_delivery.setVisibility(View.GONE);
                    tv_tip_delivery.setText("");
                }
                // The message is set for any non-null bean, even when the title is hidden.
                tv_content_delivery.setText(bean.getMsg());
            }
        } catch (Exception ignored){
        }
    }

    /**
     * Must be called before the user confirms, or the confirm button has no effect.
     */
    public void setListener(DeliveryListener<DeliveryModeBean> listener){
        mListener=listener;
    }
}
