/*
 * Bottom dialog that shows a titled list of Item values and reports the one the user taps.
 * getInstance stores the list and title in the arguments. onCreateDialog builds a window pinned to
 * the bottom at two thirds of the screen height, reads the arguments back and fills the
 * RecyclerView. A tap dismisses the dialog and passes the Item to the listener given through
 * setListener.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.ItemAdapter;
import com.bh.biz.bean.Item;

import java.io.Serializable;
import java.util.List;

public class ItemFragment extends DialogFragment {

    private RecyclerView rvService;
    private PopListener<Item> mListener;
    private ImageView iv_close;
    private TextView title;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static ItemFragment getInstance(List<Item> stringList, String filterTitle) {
        ItemFragment fragment = new ItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", filterTitle);
        bundle.putSerializable("data", (Serializable) stringList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_item);
        // Taps outside the dialog are ignored, so it closes through the close icon, an item tap or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
//    设置窗口动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
//       设置宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is two thirds of the display height, with integer division first. For
        // example, 1920 / 3 * 2 = 1280, while 1000 gives 333 * 2 = 666.
        wl.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
        window.setAttributes(wl);

        iv_close = dialog.findViewById(R.id.iv_close);
        rvService = dialog.findViewById(R.id.rvService);
        title = dialog.findViewById(R.id.tv_title_item);

        Bundle bundle = getArguments();
        // This unchecked cast reads back the list that getInstance stored. The bundle must be
        // present, since a fragment created without arguments would get null here and throw.
        List<Item> stringList = (List<Item>) bundle.getSerializable("data");
        String filterTitle = bundle.getString("title");
        title.setText(filterTitle);
        initAdapter(stringList);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A null or empty list leaves the RecyclerView without an adapter, so only the title and close
     * icon show. Exceptions during setup are swallowed.
     */
    private void initAdapter(List<Item> stringList) {
        try {
            if (stringList != null && stringList.size() > 0) {
                ItemAdapter adapter = new ItemAdapter(getActivity(), stringList);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                //设置为垂直布局，这也是默认的
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                rvService.setLayoutManager(llm);
                rvService.setAdapter(adapter);
                adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Item s, int position) {
                        // The dialog is dismissed before the listener is called. When no listener
                        // has been set, the tap only closes the dialog.
                        dismiss();
                        if (mListener != null) mListener.onItemPupListener(s);
                    }
                });
            }
        } catch (Exception e) {
            //no_op
        }

    }

    /**
     * The listener is held only in this field and not in the arguments, so an instance that the
     * system re-creates starts without one until setListener is called again.
     */
    public void setListener(PopListener<Item> listener) {
        this.mListener = listener;
    }

    /**
     * Callback for the chosen entry; its method receives the tapped Item itself.
     */
    public interface PopListener<T> {
        void onItemPupListener(Item s);
    }


}
