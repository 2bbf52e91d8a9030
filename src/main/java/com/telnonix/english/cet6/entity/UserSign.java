/*
 * Bundles a UserSignArray with two raw ArrayLists, so their elements come back as Object; all
 * three are created eagerly and start non-null.
 */
package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class UserSign {
	public UserSignArray userArray=new UserSignArray();
	public ArrayList signArray=new ArrayList();
	public ArrayList conSignArray=new ArrayList();
}
