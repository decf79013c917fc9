/*
 * Holds a user's basic profile on top of the fields of BaseResponse: one nested BasicinfoBean with
 * a birthday string and a numeric gender, read and written through plain getters and setters.
 */
package com.pelmezo.recording2text.network.beans.user;

import com.pelmezo.recording2text.network.beans.translate.BaseResponse;

public class UserBaseInfoBean extends BaseResponse {

    private BasicinfoBean basicinfo;


    public BasicinfoBean getBasicinfo() {
        return basicinfo;
    }

    public void setBasicinfo(BasicinfoBean basicinfo) {
        this.basicinfo = basicinfo;
    }

    public static class BasicinfoBean {

        private String birthday;
        /**
         * An unset gender reads as 0 and an unset birthday reads as null.
         */
        private int gender;

        public String getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }

}
