package com.taobao.weex.ui.action;

/**
 * Stand-in for the host engine's description of a component from script, the host not being had
 * here: nothing in the plug-in reads it.
 */
public class BasicComponentData {
}
