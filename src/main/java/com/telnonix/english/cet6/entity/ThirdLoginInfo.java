package com.telnonix.english.cet6.entity;

/**
 * Every field starts empty, so none is null.
 */
public class ThirdLoginInfo {
// 第三方登录成功后的用户实体类

    public String id = "";//  int(10) 自增加的主键，用户的编号。
    public String phone_number = "";//  string(11) 手机号码。
    public String Token = "";//  string 票号。
    public String TokenSecret = "";//  string 密钥。
    /**
     * Stored as text: compare with "1" or "2", not ints.
     */
    public String UserGender = "";//  string(1) 性别，0为表示未知，1表示男性，2表示女性。
    public String UserIcon = "";//  string 头像，如微信则保存头像地址。
    public String UserId = "";//  string 用户标识编号，如微信openid分配的标识。
    public String UserName = "";//  string 用户名，对应的微信或QQ昵称。
    public String PlatformNname = "";//  string 平台名称，如微信，则保存wechat标识；如果为QQ，则保存qq标识。
    public String app = "";//  string(10) 应用名。
    public String creat_time = "";//  datatime 创建时间。
    public String update_time = "";//  datatime 最后一次登录时间。

}
