package com.ellatro.doit.model;

/** An event menu row: name is the row number, count a drawable id, url the title. */
public class Record {
	public String name;
	public int count;
	public String url;
}
