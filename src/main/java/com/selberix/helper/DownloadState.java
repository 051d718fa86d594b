package com.selberix.helper;

/**
 * Named download states: idle, in progress, failed and finished.
 */
public enum DownloadState {
    NORMAL,DOWN_LOADING,DOWN_error,DOWN_SUCCED
}
