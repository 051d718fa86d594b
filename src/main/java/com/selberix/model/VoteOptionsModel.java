package com.selberix.model;

/**
 * 投票选项. Only parsed into a list that nothing reads, so it has no members.
 */
public class VoteOptionsModel {
}
