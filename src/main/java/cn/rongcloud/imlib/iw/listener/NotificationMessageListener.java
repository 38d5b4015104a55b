package cn.rongcloud.imlib.iw.listener;

/**
 * Declares no methods, so an implementer needs no code at all.
 */
public interface NotificationMessageListener {
}
