package com.ellatro.doit.model;

/** An event menu row: its number, a drawable id and the title. */
public class Record {
	public String number;
	public int iconId;
	public String title;
}
