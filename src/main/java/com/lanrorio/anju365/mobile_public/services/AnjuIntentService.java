/*
 * Push SDK callbacks land here. Only the client id is acted on, and it is just logged, while every
 * other callback is an empty override.
 */
package com.lanrorio.anju365.mobile_public.services;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调
 */
public class AnjuIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The id is not stored or sent anywhere here, so it is visible only in the log.
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    /**
     * With these bodies empty, pass-through payloads, online state, command results and
     * notification arrivals and clicks are all dropped.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}
