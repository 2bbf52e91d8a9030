/*
 * Mutable, non-serializable state of one question pack: its flags, a float download progress, and
 * title, question and right-answer counts.
 */
package com.telnonix.english.cet6.entity;

public class PackInfo {
    public int id;
    public String PackName;
    public String ProductId;
    public boolean IsVip;
    public boolean IsDownload;
    public float Progress;
    public int TitleSum;
    public int QuestionSum;
    public int RightSum;
    public boolean IsFree;

    public boolean pause;

    public PackInfo() {
        pause = false;
    }
}
