/*
 * Explanation record for one question, whose toString joins the keys, explanation and knowledge
 * text.
 */
package com.telnonix.english.cet6.entity;

public class RExplain {
    public String PartType;
    public String QuesIndex;
    public String TitleNum;
    public String TestTime = "";
    public String TestType = "";
    public String Number = "";
    public String Keys = "";
    public String Explain = "";
    public String Knowledge = "";

    /**
     * Separates the three parts with blank lines; PartType, QuesIndex and the other fields are
     * left out.
     */
    public String toString() {
        return Keys + "\n\n" + Explain + "\n\n" + Knowledge;
    }
}
