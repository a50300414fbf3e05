/*
 * Stand-in for the Aliyun mobile push SDK's entry (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory).
 */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
