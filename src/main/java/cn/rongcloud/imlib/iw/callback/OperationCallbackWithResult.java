/*
 * Generic marker interface with no methods, so its type parameter constrains nothing.
 */
package cn.rongcloud.imlib.iw.callback;

public interface OperationCallbackWithResult<T> {
}
