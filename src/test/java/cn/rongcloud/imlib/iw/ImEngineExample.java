/*
 * Starts the engine once in run(), then hands each of the four message contents to print(), which
 * encodes the message, decodes those bytes with the same class's byte-array constructor and
 * encodes the result again. If the two printed lines match, the JSON wire form kept every field.
 */
package cn.rongcloud.imlib.iw;

import cn.rongcloud.imlib.iw.confg.RCIMIWEngineSetup;
import cn.rongcloud.imlib.iw.message.RCCommandMessage;
import cn.rongcloud.imlib.iw.message.RCNormalMessage;
import cn.rongcloud.imlib.iw.message.RCStatusMessage;
import cn.rongcloud.imlib.iw.message.RCStorageMessage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example: inits the engine with -DappKey, -DnaviServer, -DfileServer,
 * -DstatisticServer and -DappVersion, prints what the IM client holds, then builds one message of
 * each type from -DmsgType and -DmsgFields (a JSON object) and prints its JSON and the copy read
 * back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImEngineExample {
    @Test
    public void run() {
        // Only appKey has a default, because an empty key would only be logged and leave the
        // client as it was; every other property that isn't set reaches the builder as null.
        RCIMIWEngine.init(RuntimeEnvironment.getApplication(), System.getProperty("appKey", "demo-app-key"),
                RCIMIWEngineSetup.newBuilder()
                        .serverInfo(System.getProperty("naviServer"), System.getProperty("fileServer"))
                        .statisticServer(System.getProperty("statisticServer"))
                        .appVersion(System.getProperty("appVersion")).build());
        RongIMClient client = RongIMClient.getInstance();
        // These are the client's public fields, read directly as RCIMIWEngineTest reads them, to
        // show what init copied into the client.
        System.out.println("client: appKey=" + client.appKey + " push=" + client.pushEnabled
                + " naviServer=" + client.naviServer + " fileServer=" + client.fileServer
                + " statisticDomain=" + client.statisticDomain + " appVer=" + client.appVer);

        String type = System.getProperty("msgType", "greeting");
        // The anonymous TypeReference subclass carries Map<String, String> past erasure so
        // fastjson can type the result; the default gives the single field text=hello.
        Map<String, String> fields = JSON.parseObject(System.getProperty("msgFields", "{\"text\":\"hello\"}"),
                new TypeReference<Map<String, String>>() {});
        // Each constructor reference fits Function<byte[], MessageContent> through the class's
        // byte-array constructor, which print() uses to decode.
        print(new RCNormalMessage(type, fields), RCNormalMessage::new);
        print(new RCCommandMessage(type, fields), RCCommandMessage::new);
        print(new RCStatusMessage(type, fields), RCStatusMessage::new);
        print(new RCStorageMessage(type, fields), RCStorageMessage::new);
    }

    private static void print(MessageContent message, Function<byte[], MessageContent> readBack) {
        // encode() yields UTF-8 JSON bytes, so they are printed with that charset.
        byte[] json = message.encode();
        System.out.println(message.getClass().getSimpleName() + ": " + new String(json, StandardCharsets.UTF_8));
        // The read-back line is the decoded copy encoded again; a difference from the line above
        // shows a field lost on the round trip.
        System.out.println("  read back: " + new String(readBack.apply(json).encode(), StandardCharsets.UTF_8));
    }
}
