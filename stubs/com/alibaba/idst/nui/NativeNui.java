/*
 * Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui, native library, not on Maven
 * Central): no speech engine runs on this machine, so initialize answers an error code and no
 * dialog ever starts; the app then shows its "初始化失败" message for voice input.
 */
package com.alibaba.idst.nui;

public class NativeNui {

    /** 引擎不可用 */
    public static final int ENGINE_UNAVAILABLE = 240001;
    private static final NativeNui INSTANCE = new NativeNui();
    private INativeNuiCallback callback;

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return ENGINE_UNAVAILABLE;
    }

    public int setParams(String params) {
        return callback == null ? ENGINE_UNAVAILABLE : 0;
    }

    public int startDialog(Constants.VadMode mode, String params) {
        return ENGINE_UNAVAILABLE;
    }

    public int stopDialog() {
        return 0;
    }

    public int release() {
        callback = null;
        return 0;
    }
}
