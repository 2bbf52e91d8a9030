/*
 * Category label paired with a MyClass list that starts empty rather than null.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRecoClass implements Serializable {

    public String cata = "免费公开课";

    public ArrayList<MyClass> recoClasses = new ArrayList<>();
}
