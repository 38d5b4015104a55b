/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package cn.rongcloud.imlib.iw.callback;

public interface OperationCallbackWithBool {
}
