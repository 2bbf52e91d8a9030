/*
 * Serializable id-and-name pair that MyClass keeps in its groupClasses list.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

public class MyClassOtherInfo implements Serializable{
    public String id = "";
    public String jiancheng = "六级口语";
}
