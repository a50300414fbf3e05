/*
 * Wraps an xUtils HttpUtils instance that sends requests and hands each raw string reply to a
 * Response callback, logging the URL and parameters while HTTP_LOG is on. The httpRequest
 * overloads add the stored session key and refuse to send when offline. They then read the reply's
 * state code and state field before calling the callback. When state is not success they fetch a
 * new key through getSessionKey and resend once, with COUNT tracking that one retry.
 * NetRequestParams builds the parameters and keeps a text copy of them for the log lines.
 */
package com.bh.biz.net;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bh.biz.base.App;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.NetUtil;
import com.bh.biz.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BaseClient extends HttpUtils {

	protected HttpUtils httpUtils;
	/**
	 * Retry counter for the httpRequest overloads. At 0, the next non-success reply may fetch a
	 * session key and resend. It is reset to 0 on success or when a retried reply fails again, and
	 * it belongs to the instance, so all requests through one client share it.
	 */
	private int COUNT;
	/**
	 * Counts calls to getSessionKey on this instance and is only read for the log line at the end
	 * of that method.
	 */
	private int TIMES;

	/**
	 * Compile-time switch for the request and response log lines in every callback below.
	 */
	public static final boolean HTTP_LOG = true;
	private static final String REQUEST_SUCCESS = "00";
	private static final String REQUEST_ERROR = "01";

	public BaseClient() {
		httpUtils = new HttpUtils();
		// An expiry of 0 keeps replies from being served out of the HttpUtils response cache, so
		// each call reaches the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
		// Socket timeout of 30 * 1000 ms, that is 30 seconds.
		httpUtils.configSoTimeout(30 * 1000);
	}

	/**
	 * Sends with the given method after adding the session key, and passes the raw reply to
	 * response unparsed. Every failure is reported with one fixed network-error text instead of
	 * the library's msg.
	 */
	public void otherHttpRequest(final HttpRequest.HttpMethod method, final String url, final NetRequestParams params, final Response response) {
		params.putSessionKey();
		httpUtils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (HTTP_LOG) {
					Log.e("jwx", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
				}

				response.onSuccess(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HTTP_LOG) {
					Log.e("jwx", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
				}
				response.onFailure(error, "网络异常！");
			}
		});
	}

	/**
	 * GET with no session key and no network check; the library's failure message is passed on
	 * unchanged.
	 */
	public void otherHttpRequest(final String url, final NetRequestParams params, final Response response) {
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (HTTP_LOG) {
					Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
				}
				response.onSuccess(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HTTP_LOG) {
					Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
				}
				response.onFailure(error, msg);
			}
		});
	}

	/**
	 * POST counterpart of the GET overload; no session key is added here, unlike the overload that
	 * takes a method.
	 */
	public void postHttpRequest(final String url, final NetRequestParams params, final Response response) {
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (HTTP_LOG) {
					Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
				}
				response.onSuccess(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HTTP_LOG) {
					Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
				}
				response.onFailure(error, msg);
			}
		});
	}

	/**
	 * Main POST path. It returns the library handle, or null when offline, in which case only a
	 * toast is shown and response is never called.
	 */
	public HttpHandler<String> httpRequest(final Context mContext, final String url, final NetRequestParams param, final Response response) {
		param.putSessionKey();

		if (!NetUtil.isNetworkConnected(mContext)) {
			ToastUtil.show(mContext, "请检查您的网络...");
			return null;
		}
		return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					if (HTTP_LOG) {
						Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
					}
					// State codes 01 and 02 short-circuit: the reply's msg field becomes the
					// failure text, routed through this callback's own onFailure so it is logged
					// and then passed to response.
					if (JsonUtil.getStateCode(responseInfo.result).equals("01")) {
						onFailure(null, JsonUtil.getRootValueByAction(responseInfo.result, "msg").toString());
						return;
					}else if(JsonUtil.getStateCode(responseInfo.result).equals("02")){
						onFailure(null, JsonUtil.getRootValueByAction(responseInfo.result, "msg").toString());
                        return;
                    }
					// Any other state code is judged by the top-level state field.
					String state = JsonUtil.getRootValueByAction(responseInfo.result, "state").toString();

					if (state.equals("success")) {
						response.onSuccess(responseInfo.result);
						COUNT = 0;
					} else {
						// Example: a first non-success reply with COUNT 0 fetches a key, COUNT
						// becomes 1 and the request is resent. If that reply also is not success,
						// COUNT is 1, so it is reset to 0 and a timeout message is reported.
						if (COUNT <= 0) {
							getSessionKey(new Response() {
								@Override
								public void onSuccess(Object result) {
									COUNT++;
									// Attaches the key that getSessionKey just stored in App to
									// the same param object before resending.
									param.addBodyParameter("sessionkey", App.getSessionKey());
									// The resend reuses the same url, param and response objects;
									// its returned handle is not given back to the original
									// caller.
									httpRequest(mContext, url, param, response);

								}

								@Override
								public void onFailure(HttpException error, String msg) {

									Log.e("aaa", msg);
									response.onFailure(error, msg);
								}
							});
						} else {
							COUNT = 0;
							onFailure(null, "请求超时..");
						}
					}
				} catch (Exception e) {
					// Parse errors, and any exception thrown by response.onSuccess, end here and
					// are reported as a data-parse failure.
					Log.e("BaseClient", "" + e.getMessage());
					onFailure(null, "接口数据解释异常");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HTTP_LOG) {
					Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
				}
				response.onFailure(error, msg);
			}
		});
	}

	/**
	 * Same flow as the POST overload but with a caller-chosen method. Only state code 01 is
	 * short-circuited here, so 02 is judged by the state field like any other code.
	 */
	public HttpHandler<String> httpRequest(final Context mContext, final HttpRequest.HttpMethod method, final String url, final NetRequestParams param, final Response response) {
		param.putSessionKey();
		if (!NetUtil.isNetworkConnected(mContext)) {
			ToastUtil.show(mContext, "请检查您的网络...");
			return null;
		}
		return httpUtils.send(method, url, param, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					if (HTTP_LOG) {
						Log.e("jwx", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
					}
					if (JsonUtil.getStateCode(responseInfo.result).equals("01")) {
						onFailure(null, JsonUtil.getRootValueByAction(responseInfo.result, "msg").toString());
						return;
					}
					String state = JsonUtil.getRootValueByAction(responseInfo.result, "state").toString();

					if (state.equals("success")) {
						response.onSuccess(responseInfo.result);
						COUNT = 0;
					} else {
						if (COUNT <= 0) {
							getSessionKey(new Response() {
								@Override
								public void onSuccess(Object result) {
									COUNT++;
									param.addBodyParameter("sessionkey", App.getSessionKey());
									// The resend keeps the caller's method.
									httpRequest(mContext, method, url, param, response);

								}

								@Override
								public void onFailure(HttpException error, String msg) {

									Log.e("aaa", msg);
									response.onFailure(error, msg);
								}
							});
						} else {
							COUNT = 0;
							onFailure(null, "请求超时..");
						}
					}
				} catch (Exception e) {
					Log.e("BaseClient", "" + e.getMessage());
					onFailure(null, "接口数据解释异常");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HTTP_LOG) {
					Log.e("jwx", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
				}
				response.onFailure(error, msg);
			}
		});
	}

    /**
     * POST with the session key and network check but no state-code or retry handling; the raw
     * reply goes straight to response.onSuccess.
     */
    public HttpHandler<String> httpRequest1(final Context mContext, final String url, final NetRequestParams param, final Response response) {
        param.putSessionKey();
        if (!NetUtil.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, "请检查您的网络.....");
            return null;
        }
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (HTTP_LOG) {
                        Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
                    }
                    response.onSuccess(responseInfo.result);

                } catch (Exception e) {
                    // An exception from response.onSuccess is only logged, and onFailure is not
                    // called for it.
                    Log.e("BaseClient", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HTTP_LOG) {

                    Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
                }
                response.onFailure(error, msg);
            }
        });
    }

    /**
     * POST with the same retry logic as the four-argument httpRequest that also closes a dialog.
     * The dialog is dismissed when offline, on failure and when the retry is used up, but not
     * after a successful reply. dialog must not be null, since those paths call dismiss on it.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final String url, final NetRequestParams param,
                                           final Response response, final Dialog dialog) {
        // Logged before putSessionKey runs, so the key is not part of this line.
        Log.e("httpRequest", "param" + param.toUrlParam());
        param.putSessionKey();
        if (!NetUtil.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, "请检查您的网络...");
            dialog.dismiss();
            return null;
        }
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (HTTP_LOG) {
                        Log.e("onSuccess", "http url = " + url + "&" + param.toUrlParam() + "\nhttp result onSuccess = " + responseInfo.result);
                    }
                    // Only state code 01 is short-circuited in this overload.
                    if (JsonUtil.getStateCode(responseInfo.result).equals("01")) {
                        onFailure(null, JsonUtil.getRootValueByAction(responseInfo.result, "msg").toString());
                        return;
                    }
                    String state = JsonUtil.getRootValueByAction(responseInfo.result, "state").toString();

                    if (state.equals("success")) {
                        response.onSuccess(responseInfo.result);
                        COUNT = 0;
                    } else {
                        if (COUNT <= 0) {
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object result) {
                                    COUNT++;
                                    param.addBodyParameter("sessionkey", App.getSessionKey());
                                    httpRequest(mContext, url, param, response, dialog);

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {

                                    Log.e("aaa", msg);
                                    response.onFailure(error, msg);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // When the retry is used up, the timeout is shown as a toast and
                            // response gets no callback.
                            COUNT = 0;
                            Toast.makeText(mContext, "请求超时..", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e("BaseClient", "" + e.getMessage());
                    // Goes through onFailure below, so the dialog is also dismissed on parse
                    // errors.
                    onFailure(null, "接口数据解释异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HTTP_LOG) {
                    Log.e("onFailure", "http url = " + url + "&" + param.toUrlParam() + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
                }
                response.onFailure(error, msg);
                dialog.dismiss();
            }
        });
    }


    /**
     * Logs in with fixed parameters to get a new session key, stores it in App and hands it to
     * response. The synchronized modifier covers only starting the request, because the reply
     * arrives later on the callback.
     */
    private synchronized void getSessionKey(final Response response) {
        ++TIMES;

        final RequestParams param = new RequestParams();
        param.addQueryStringParameter("id", "getAccess");
        param.addQueryStringParameter("login_name", "YOUR_LOGIN_NAME");
        param.addQueryStringParameter("password", "YOUR_PASSWORD");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600/controller.do?login", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // If the key cannot be read from the reply, response gets a parse-error
                    // failure and App keeps its previous key.
                    String sessionKey = JsonUtil.getSessionKey(responseInfo.result);
                    App.setSessionKey(sessionKey);
                    response.onSuccess(sessionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    response.onFailure(null, "接口数据解释异常");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HTTP_LOG) {
                    Log.e("jwx", "http url = getSessionKey" + "\nhttp result onFailure = " + (msg != null ? msg : (error != null ? error.toString() : "错误，但没有异常")));
                }
                // A null library message is replaced with a generic network-error text, so
                // response gets a message on this path.
                response.onFailure(error, msg != null ? msg : "网络异常！");
            }
        });
        Log.i("TIMES", "" + TIMES);
    }


    /**
     * RequestParams that also records each pair as key=value& text, which toUrlParam returns for
     * the log lines. Only values added through put and putSessionKey appear in that text; those
     * added directly with addBodyParameter do not.
     */
    public static class NetRequestParams extends RequestParams {

        private StringBuilder sb = new StringBuilder();

        public static NetRequestParams getNetRequestParams() {
            return new NetRequestParams();
        }

        /**
         * Example: put("page", 2) then put("size", 10) gives "page=2&size=10&", and the trailing &
         * is kept.
         */
        public String toUrlParam() {
            return sb.toString();
        }

        /**
         * Adds the key from App as a body parameter rather than a query parameter, and only when
         * App holds one. A null key leaves the params unchanged.
         */
        public void putSessionKey() {
            if (App.getSessionKey() != null) {
                addBodyParameter("sessionkey", App.getSessionKey());
                sb.append("sessionkey").append("=").append(App.getSessionKey()).append("&");
            }
        }

        /**
         * Values go into the query string, and key and value are appended to the log text as
         * given, without URL encoding.
         */
        public void put(String key, String value) {
            addQueryStringParameter(key, value);
            sb.append(key).append("=").append(value).append("&");
        }

        /**
         * The boxed overloads drop a null value entirely, so that parameter is not sent. Other
         * values are passed to put(String, String) through String.valueOf.
         */
        public void put(String key, Long value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Double value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Integer value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Boolean value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Float value) {
            if (value != null)
                put(key, String.valueOf(value));
        }


    }
}
