package io.rong.common.rlog;

/**
 * Stand-in for the IM SDK's second logger, which can't be had here: the same as io.rong.common.RLog.
 */
public class RLog extends io.rong.common.RLog {
}
