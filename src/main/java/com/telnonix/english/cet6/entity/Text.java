package com.telnonix.english.cet6.entity;

public class Text {
	public int Timing;// 音频时间
    public String Sound;// 音频名
    public String Sentence;// 句子
    public int NumberIndex = 0;// 第几题
    public int Number = 0;// 第几题
    /**
     * Starts with a fixed notice, so an unset translation still shows text.
     */
    public String SentenceCN = "翻译正在紧张的制作过程中，请耐心待。谢谢配合";// 句子翻译

    public String TitleTime;// 听力时间段
    public int TestType;// 试卷类型
    public int PartType;// 听力分类
    public int TitleNum;// 听力编号
    public String sTitleNum;
    public int SenIndex;// 句子编号
    public String TitleName;// 听力文件名
    /**
     * A string, so compare it with "0" or "1".
     */
    public String Sex = "";// 0 男 1 女

}
