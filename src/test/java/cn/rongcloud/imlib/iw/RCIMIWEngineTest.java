/*
 * Checks that RCIMIWEngine.init carries the app key and the setup's push config, servers,
 * statistic domain and app version into the RongIMClient singleton. Each test calls init and then
 * reads the singleton's fields. A bad argument must leave the singleton as it was and write a log
 * line instead.
 */
package cn.rongcloud.imlib.iw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.rongcloud.imlib.iw.confg.RCIMIWEngineSetup;

import io.rong.imlib.RongIMClient;
import io.rong.push.pushconfig.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RCIMIWEngineTest {
    /**
     * Robolectric's application serves as the context that each init needs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initWithSetupConfiguresTheClientBeforeAndAfterItsInit() {
        PushConfig pushConfig = new PushConfig();
        RCIMIWEngine.init(context, "key1", RCIMIWEngineSetup.newBuilder()
                .serverInfo("navi.test", "file.test").statisticServer("stat.test")
                .androidPushConfig(pushConfig).appVersion("2.0").build());

        RongIMClient client = RongIMClient.getInstance();
        assertEquals("key1", client.appKey);
        assertTrue(client.pushEnabled);
        // With a PushConfig in the setup, push is on and the client holds that very object, not an
        // equal copy.
        assertSame(pushConfig, client.pushConfig);
        assertEquals("navi.test", client.naviServer);
        assertEquals("file.test", client.fileServer);
        assertEquals("stat.test", client.statisticDomain);
        assertEquals("2.0", client.appVer);
    }

    @Test
    public void initWithAppKeyAloneHasNoPushAndNoServers() {
        RCIMIWEngine.init(context, "key2");

        RongIMClient client = RongIMClient.getInstance();
        assertEquals("key2", client.appKey);
        // Without a setup, push stays off and the navigation, file and statistic servers all stay
        // null.
        assertFalse(client.pushEnabled);
        assertNull(client.naviServer);
        assertNull(client.fileServer);
        assertNull(client.statisticDomain);
    }

    @Test
    public void emptyAppKeyOrNullContextOnlyLogs() {
        // Neither bad call may replace the singleton, and each writes one log line under the
        // engine's canonical class name: one for the empty key plus one for the null context gives
        // 2.
        RongIMClient before = RongIMClient.getInstance();
        RCIMIWEngine.init(context, "");
        RCIMIWEngine.init(null, "key3");

        assertSame(before, RongIMClient.getInstance());
        assertEquals(2, ShadowLog.getLogsForTag(RCIMIWEngine.class.getCanonicalName()).size());
    }
}
