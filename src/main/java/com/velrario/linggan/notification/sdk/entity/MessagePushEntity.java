package com.velrario.linggan.notification.sdk.entity;

/*
  * 通知的实体类
  * memo备注 title 通知标题 channel 渠道
  * */
public class MessagePushEntity {
    private int actId;
    private String channel;
    private String data, iconPath;
    private int id;
    private String title;
    private String ext_data;
    private String memo;
    private int soundType;
    private String data_package;
    private String data_activity;
    private String data_install_path;

    private String packageName;



    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getData_package() {
        return data_package;
    }

    public void setData_package(String data_package) {
        this.data_package = data_package;
    }

    public String getData_activity() {
        return data_activity;
    }

    public void setData_activity(String data_activity) {
        this.data_activity = data_activity;
    }

    public String getData_install_path() {
        return data_install_path;
    }

    public void setData_install_path(String data_install_path) {
        this.data_install_path = data_install_path;
    }

    public String getExt_data() {
        return ext_data;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
