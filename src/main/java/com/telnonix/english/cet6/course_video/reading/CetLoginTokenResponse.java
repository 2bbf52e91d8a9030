/*
 * Parsed account reply that is shared by several endpoints, with one result code and one account
 * record.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.io.Serializable;

/**
 * Answer of user/login, user/getVipInfo, user/logout and classpayrecord/get: a result code and one
 * account record. result_code reads 0 and info null until the JSON sets them.
 */
public class CetLoginTokenResponse {

    /**
     * A reply that lacks the code still reads 0, so callers have to treat 0 as not successful.
     */
    private int result_code = 0;

    /**
     * This stays null when the reply has no info object, so callers must check it before reading
     * any account field.
     */
    private LoginInfo info;

    public int getResult_code() {
        return result_code;
    }

    public LoginInfo getInfo() {
        return info;
    }

    /** The account record; is_vip, is_valid and is_buy are "0" or "1" as strings. */
    public static class LoginInfo implements Serializable {
        private String user_id = "";
        private String username = "";
        private String nickname = "";
        private String phone_number = "";
        /**
         * The token string comes straight from the reply and is stored as is.
         */
        private String token = "";
        private String school = "";
        private String grade = "";
        private String major = "";
        /**
         * The expiry is kept as the raw string from the reply; nothing here parses it into a date.
         */
        private String end_time = "";
        /**
         * Only this flag defaults to "0" rather than "", so a reply that leaves it out reads as
         * not VIP. is_valid and is_buy read as "", which differs from both "0" and "1".
         */
        private String is_vip = "0";
        private String is_valid = "";
        private String is_buy = "";
        private String class_name = "";

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getToken() {
            return token;
        }

        public String getSchool() {
            return school;
        }

        public String getGrade() {
            return grade;
        }

        public String getMajor() {
            return major;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getIs_valid() {
            return is_valid;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
