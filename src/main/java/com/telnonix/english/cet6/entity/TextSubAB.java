package com.telnonix.english.cet6.entity;

import java.util.ArrayList;

public class TextSubAB {
	public String TestTime = "";// 听力时间
	public int Number = 0;// 第几题
    public ArrayList<SubTextAB> subTexts ;
    public String Sound = "";// 音频名

    public String localSound = "";// 本地音频名

    public TextSubAB() {
        subTexts = new ArrayList<>();
	}
	
    // Index of the last sentence whose start time is not after the given second
    public int getParagraph(int second) {
        // An empty or null list gives 0, as does a second before the first start.
        if (subTexts == null || subTexts.size() == 0) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < subTexts.size(); i++) {
            // Relies on subTexts being in ascending Timing order and stops at the first later
            // start; with timings 0, 5 and 9, second 7 gives 1.
            if (second >= subTexts.get(i).Timing) {
                position = i;
            } else {
                break;
            }
        }

        return position;
    }
}
