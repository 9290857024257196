package com.ellatro.doit.model;

/** A comment reply: the same four properties as LinkInfo. */
public class TopicInfo extends LinkInfo {
}
