package io.rong.push.pushconfig;

/**
 * Stand-in for the IM SDK's push settings, which can't be had here: a plain value.
 */
public class PushConfig {
}
