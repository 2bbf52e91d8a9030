// Stand-in for Umeng community's CommUser: the user handed to the community SDK after login.
package com.umeng.comm.core.beans;

public class CommUser {
    public String id;
    public String name;
    public Source source;
    public Gender gender;
    public int level;
    public int score;

    public enum Gender {
        FEMALE
    }
}
