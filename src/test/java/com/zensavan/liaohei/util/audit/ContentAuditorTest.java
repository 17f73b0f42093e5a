package com.zensavan.liaohei.util.audit;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.zensavan.liaohei.TestServer;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.server.ApiServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentAuditorTest {
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

    private String check(String text) throws InterruptedException {
        ContentAuditor.checkText("t1", text, new ContentAuditor.AuditCallback() {
            public void onPass() {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "pass");
            }

            public void onReject() {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "reject");
            }
        });
        return results.poll(10, TimeUnit.SECONDS);
    }

    /** Off: everything passes without the server; on: the server's word list rejects. */
    @Test
    public void auditsOnlyWhenSwitchedOn() throws Exception {
        ApiServer server = TestServer.start();
        String id = server.addUser("13700000001", "x");
        Prefs.put("userid", id);
        Prefs.put("Token", server.login(id));
        assertEquals("pass", check("赌博"));
        Prefs.put("ischeck", true);
        assertEquals("pass", check("你好"));
        assertEquals("reject", check("赌博"));
        // no answer from the server: not passed
        System.setProperty("liaohei.api", "http://127.0.0.1:1/api/");
        assertEquals("reject", check("你好"));
        TestServer.start();
    }
}
