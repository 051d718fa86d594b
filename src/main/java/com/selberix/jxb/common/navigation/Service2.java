package com.selberix.jxb.common.navigation;

/**
 * Marker interface for services
 */
public interface Service2 {
}
