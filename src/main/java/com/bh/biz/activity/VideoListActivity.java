/*
 * Lists help videos fetched from the server, with a fixed contact-support row added at the end.
 * initView sets up the title bar, builds an inline adapter over the videos list and an item click
 * handler, then calls getDatas. The response to getDatas refills videos and notifies that adapter.
 * Rows of type 1 use a phone layout and open a confirm dialog that places a call; other rows open
 * ShowVideoActivity with the video's url.
 */
package com.bh.biz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedMainActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {

    /**
     * Filled by VideoListActivity$$ViewBinder, which must run before initView calls setAdapter.
     */
    ListView listView;
    BaseAdapter adapter;
    BaseClient client;
    List<Video> videos;

    /**
     * View holder stored as the row's tag. The isOne argument does not change the lookup, so both
     * row layouts need a video_name view.
     */
    public static class Holder {
        public TextView tv_title;

        public Holder(View view, boolean isOne) {
            tv_title = (TextView) view.findViewById(R.id.video_name);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initView() {
        setTranslucentStatus();

        setCenterTxt("视频教程");
        setLeftBack();
        setRightTxt("常见问题");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoListActivity.this, FeedMainActivity.class));
            }
        });

        client = new BaseClient();
        videos = new ArrayList<>();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public Object getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // With two view types, the ListView hands back a recycled row only for the same
            // layout, so a cached Holder always matches convertView.
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                Video video = (Video) this.getItem(position);
                // Must agree with the isOne test in getView: type 1 maps to the phone layout and
                // any other type to the video layout.
                return video.getType() == 1 ? 1 : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Video video = (Video) this.getItem(position);
                boolean isOne = video.getType() == 1;
                int layout = R.layout.widget_video;
                if (isOne) {
                    layout = R.layout.widget_video_phone;
                }
                Holder holder;
                // New rows are inflated and tagged; recycled rows reuse their tag, which relies on
                // the matching view type above.
                if (convertView == null) {
                    convertView = View.inflate(VideoListActivity.this, layout, null);
                    holder = new Holder(convertView, isOne);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                holder.tv_title.setText(video.getTitle());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from videos directly; the position matches because the adapter indexes the
                // same list.
                final Video video = videos.get(position);
                if (video.getType() == 1) {
                    // If CALL_PHONE is not granted, the click only shows a toast; no permission
                    // request is made here.
                    if (ActivityCompat.checkSelfPermission(VideoListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showToast(VideoListActivity.this, "请先开启拨打电话权限");
                        return;
                    }
                    View v = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.dialog_take_callphone, null);
                    TextView tttttt = (TextView) v.findViewById(R.id.title);
                    tttttt.setText("是否联系客服？");
                    // The dialog is created from the inflated view v before the buttons are wired,
                    // so both listeners can cancel it.
                    final Dialog dialog = DialogUtil.createDialog(VideoListActivity.this, v);
                    v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // The dialog is cancelled first, then the fixed number is handed to
                            // Util.takePhone.
                            Util.takePhone(VideoListActivity.this, "000-00000000");
                        }
                    });
                    v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    // Non-contact rows pass the Video's video field as the "url" extra.
                    startActivity(new Intent(VideoListActivity.this, ShowVideoActivity.class).putExtra("url",video.getVideo()));
                }
            }
        });
        getDatas();
    }

    void getDatas() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        // The session key is added to the same params object after merchantId.
        params.putSessionKey();
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/payController/getVideoHelp.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The response is cast to String; the body must be a JSON object with a
                    // boolean success and a list string.
                    JSONObject object = new JSONObject((String) response);
                    boolean success = object.optBoolean("success");
                    // When success is false, the list is left unchanged and nothing is shown.
                    if (success) {
                        Gson gson = new Gson();
                        // The list is cleared before parsing, so a repeated call does not
                        // duplicate rows, and the contact row is re-added after the parsed videos
                        // so it ends the list. Example: three videos from the server give four
                        // rows, the last of type 1.
                        videos.clear();
                        List<Video> videos1 = gson.fromJson(object.optString("list"), new TypeToken<List<Video>>() {
                        }.getType());
                        videos.addAll(videos1);
                        Video video = new Video();
                        video.setTitle("联系客服");
                        video.setType(1);
                        videos.add(video);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("z", "getVideoHelp parse error", e);
                    ToastUtil.showToast(VideoListActivity.this, "数据解析失败");
                }
                Log.e("z", (String) response);
            }

            @Override
            public void onFailure(HttpException ex, String msg) {
                // The failure message from the client is shown directly to the user.
                ToastUtil.show(VideoListActivity.this, msg, true);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Gson target for each entry of "list". Type 1 rows are treated as call rows, title is the row
     * text, and video is the url passed to ShowVideoActivity.
     */
    public static class Video {
        private int type;//类型
        private String title;
        private String video;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
