package com.raltaria.svga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as an example: it starts the plug-in's app hook, creates an SVGAView in a page
 * instance, listens to "statechange", and calls playAnimation with -Dparam (a JSON object), then
 * pauseAnimation, resumeAnimation and cancelAnimation, letting the page run 100 ms after each call
 * and printing each event it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class SvgaHostExample {
    private final Application application = RuntimeEnvironment.getApplication();
    private final WXSDKInstance instance = new WXSDKInstance(application);

    @Test
    public void run() {
        // The hook is started first, as the host would start it before creating any component.
        new SVGA_AppProxy().onCreate(application);
        SVGAView view = new SVGAView(instance, null, new BasicComponentData());
        view.createView();
        view.addEvent("statechange");

        // Without -Dparam, the demo asset is played.
        JSONObject param = JSON.parseObject(System.getProperty("param", "{\"filePath\":\"demo.svga\"}"));
        view.playAnimation(param);
        runFor("playAnimation " + param);
        view.pauseAnimation();
        runFor("pauseAnimation");
        view.resumeAnimation();
        runFor("resumeAnimation");
        view.cancelAnimation();
        runFor("cancelAnimation");
    }

    private void runFor(String call) {
        // 100 ms of looper time runs only the steps due by then, so a longer movie is still
        // playing when the next call comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println(call);
        for (Map.Entry<String, Map<String, Object>> event : instance.firedEvents) {
            System.out.println("  " + event.getKey() + " " + JSON.toJSONString(event.getValue()));
        }
        // Clearing the list keeps each call's printout to its own events.
        instance.firedEvents.clear();
    }
}
