/*
 * Handler base that gives subclasses a private copy of each message and recycles that copy once
 * processMessage returns, so subclasses must not keep it afterward. Null messages are ignored.
 */
package com.baidu.mapcomnaplatform.comapi.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MapHandler extends Handler{

    public MapHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg == null){
            return;
        }
        Message copyMsg = Message.obtain();
        copyMsg.copyFrom(msg);
        processMessage(copyMsg);
        copyMsg.recycle();
    }

    public abstract void processMessage(Message copyMsg);
}
