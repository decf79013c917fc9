package com.pelmezo.recording2text.network.beans;

import java.util.ArrayList;

/**
 * The user's and the device's details that the personal-information pages show, sent to them as
 * JSON: the account's own data and, one entry each, what the app reads from the device.
 */
public class PPSInfoBean {
    private User user;
    private ArrayList<Infos> infos;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Infos> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<Infos> infos) {
        this.infos = infos;
    }

    public static class User {
        private String avatar;
        private String birthday;
        private String nickname;
        private String telphone;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /** One item read from the device: its name, its value, why it is read and when. */
    public static class Infos {
        private final String name;
        private final String value;
        private final String purpose;
        private final String scene;

        public Infos(String name, String value, String purpose, String scene) {
            this.name = name;
            this.value = value;
            this.purpose = purpose;
            this.scene = scene;
        }
    }
}
