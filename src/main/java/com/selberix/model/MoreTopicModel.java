package com.selberix.model;

/**
 * 更多话题. Only held in lists that nothing reads yet, so it has no members.
 */
public class MoreTopicModel {
}
