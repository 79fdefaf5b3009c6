package com.altator.gpac;

/*
 * One row of the GROUPS table: a drug group and its place in the list
 */
public class Group
{
	private int id;
	private String name;
	/**
	 * Place in the list; the seeded groups number it from 1, the same as their ids.
	 */
	private int position;

	public int getId()
	{
		return id;
	}

	public void setId(int pId)
	{
		id = pId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String pName)
	{
		name = pName;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int pPosition)
	{
		position = pPosition;
	}
}
