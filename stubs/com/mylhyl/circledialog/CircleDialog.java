/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves: a dialog
 * fragment (support library) built from the Builder's title, text, item list, input box and
 * buttons. A button or an item closes the dialog after calling its listener; the input's
 * confirm button closes it unless the input is set to close manually.
 */
package com.mylhyl.circledialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

import java.util.Arrays;
import java.util.List;

public class CircleDialog {

    public static class Builder {
        private String title;
        private String text;
        private List<?> items;
        private AdapterView.OnItemClickListener itemListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean input;
        private String inputHint;
        private int inputCounterColor;
        private boolean inputManualClose;
        private String positive;
        private View.OnClickListener positiveListener;
        private OnInputClickListener positiveInputListener;
        private String negative;
        private View.OnClickListener negativeListener;
        private final TextParams textParams = new TextParams();
        private final InputParams inputParams = new InputParams();
        private final ButtonParams positiveParams = new ButtonParams();
        private final ButtonParams negativeParams = new ButtonParams();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** items：数组或 List */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items = items instanceof Object[] ? Arrays.asList((Object[]) items) : (List<?>) items;
            itemListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setInputHint(String hint) {
            input = true;
            inputHint = hint;
            return this;
        }

        /**
         * The stub stores this color but never shows a character counter, so the color has no
         * effect; CircleDialog itself colors its input's counter with it.
         */
        public Builder setInputCounterColor(int color) {
            inputCounterColor = color;
            return this;
        }

        public Builder setInputManualClose(boolean manualClose) {
            inputManualClose = manualClose;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            input = true;
            positive = text;
            positiveInputListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams);
            return this;
        }

        public Builder configInput(ConfigInput config) {
            config.onConfig(inputParams);
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            DialogView dialog = new DialogView();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }

    /** 对话框本身 */
    public static class DialogView extends DialogFragment {
        Builder builder;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (builder == null) {
                // 重建后没有内容：关闭
                dismissAllowingStateLoss();
                return null;
            }
            getDialog().setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (builder.title != null) {
                TextView title = new TextView(getActivity());
                title.setText(builder.title);
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, 40, 0, 20);
                root.addView(title);
            }
            if (builder.text != null) {
                TextView text = new TextView(getActivity());
                text.setText(builder.text);
                text.setGravity(Gravity.CENTER);
                int[] p = builder.textParams.padding;
                text.setPadding(p[0], p[1], p[2], p[3]);
                root.addView(text);
            }
            if (builder.items != null) {
                ListView list = new ListView(getActivity());
                list.setAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, (List<Object>) builder.items));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dismissAllowingStateLoss();
                        if (builder.itemListener != null) {
                            builder.itemListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
                root.addView(list);
            }
            final EditText input = new EditText(getActivity());
            if (builder.input) {
                input.setHint(builder.inputHint);
                input.setInputType(builder.inputParams.inputType);
                input.setGravity(builder.inputParams.gravity);
                root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, builder.inputParams.inputHeight));
            }
            LinearLayout buttons = new LinearLayout(getActivity());
            if (builder.negative != null) {
                buttons.addView(button(builder.negative, builder.negativeParams, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        if (builder.negativeListener != null) {
                            builder.negativeListener.onClick(v);
                        }
                    }
                }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (builder.positive != null) {
                buttons.addView(button(builder.positive, builder.positiveParams, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.positiveInputListener != null) {
                            if (!builder.inputManualClose) {
                                dismissAllowingStateLoss();
                            }
                            builder.positiveInputListener.onClick(input.getText().toString(), v);
                        } else {
                            dismissAllowingStateLoss();
                            if (builder.positiveListener != null) {
                                builder.positiveListener.onClick(v);
                            }
                        }
                    }
                }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            return root;
        }

        private Button button(String text, ButtonParams params, View.OnClickListener listener) {
            Button button = new Button(getActivity());
            button.setText(text);
            button.setTextColor(params.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);
            button.setOnClickListener(listener);
            return button;
        }
    }
}
