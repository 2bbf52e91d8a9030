/*
 * Holds app-wide settings as public strings: app id, download, payment and sharing URLs, group
 * numbers and contact accounts. Most fields default to empty, but several start with fixed values
 * that stay until something assigns them.
 */
package com.telnonix.english.cet6.entity;

public class SystemInfo {
    public String id = "";
	public String appid = "";
    public String classcata = "";
    public String ADDes = "";
    public String appname = "";
    public String DownloadUrl = "";
    public String vipUrl = "";
    public String payClassUrl = "";
    public String payBookUrl = "";
    public String vipqun = "";
    public String qun = "";
    public String groupUin = "";
    public String key = "";
    public String voaUrl = "";
    public String isReview = "";
    public String MiRealmUrl = "";
    public String MiTranslateUrl = "";
    public String sharecontent = "";
    public String shareurl = "";
    /**
     * livechat, buluo and shareimg start with fixed URLs rather than empty text.
     */
    public String livechat = "http://chat.example/chatroom?test=test";
    public String buluo = "http://bbs.example/forum.php?mod=forumdisplay&fid=66";
    /**
     * Starts as a dotted number string, not a 0 or 1 value.
     */
    public String is_miReview = "3.131.1017";
    public String shareimg = "https://www.example/img/ad/cet46ad.jpg";
    public String comment = "";
    public String qundes = "";
	public String qunpsw = "";
    /**
     * qq and wechat also start with fixed values instead of empty text.
     */
    public String qq = "10000000";
    public String wechat = "demo_account02";
    public String wechatimg01 = "";
    public String wechatimg02 = "";
    public String wechatimg03 = "";
    public String wechatimg = "";

    public SystemInfo() {
    }
}
