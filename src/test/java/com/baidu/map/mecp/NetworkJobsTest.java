package com.baidu.map.mecp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.baidu.map.mecp.addridentify.AddrIdentifyApi;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The jobs that ask the info server, each from the host app's call to its listener.
 */
public class NetworkJobsTest extends SdkTestSupport {

    @Test
    public void findsAddressesInText() throws Exception {
        AtomicReference<String[]> addrs = new AtomicReference<>();
        AddrIdentifyApi.getInstance().setOnGetAddrResultListener((status, result) -> addrs.set(result));
        AddrIdentifyApi.getInstance().getAddrFromText("地址：北京市海淀区上地十街10号，电话123");
        assertArrayEquals(new String[]{"北京市海淀区上地十街10号"}, await(addrs));
        assertEquals(MecpSDKInitializer.getContext(), app);
    }
}
