/*
 * Every thread from one factory gets the same name: the given name after a fixed prefix.
 */
package com.baidu.mapcomnaplatform.comapi.util;

import java.util.concurrent.ThreadFactory;

class  BaiduMapThreadFactory implements ThreadFactory {

    private String threadName;
    public BaiduMapThreadFactory(String name){
        this.threadName = "BaiduMapSDK-" + name;
    }
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, this.threadName);
    }
}
