/*
 * Holds one user profile as an ObjectBox entity: a long id plus forty String attributes. id,
 * userid, Status and Icon are public fields, and every other field is private and has a getter and
 * a setter. The field names and their order match the User properties in MyObjectBox.getModel, ids
 * 1, 2 and 4 to 42. BlackList and Friend point to User objects through their userToOne relations.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.annotation.Entity;

/**
 * Marks the class as a stored ObjectBox type; MyObjectBox declares it with entity id 4.
 */
@Entity
public class User {
    /**
     * Property 1 in the model, declared with the same type code and flags as BlackList's id and
     * Friend's key. It has no getter or setter, so code reads and writes the field directly.
     */
    public long id;
    /**
     * The model gives userid an index, index id 3. Its accessors are getUserid and setUserid.
     */
    public String userid;
    /**
     * The model property names copy these capitalized spellings exactly; for example "Status" has
     * id 4 and "Icon" id 5.
     */
    public String Status;
    public String Icon;
    /**
     * From here on every field is private and is reached only through the accessors below.
     */
    private String Nickname;
    private String Sex;
    /**
     * Age, Height, Birthday and counters such as Follow, Fans or Wealth are Strings, so comparing
     * or sorting them compares text: "9" orders after "10".
     */
    private String Age;
    private String Height;
    private String Chest;
    private String Hobby;
    private String Job;
    private String Ability;
    private String Txtsign;
    private String Voicesign;
    private String City;
    private String Birthday;
    private String Charm;
    private String Incom;
    private String Point;
    private String Wealth;
    private String Follow;
    private String Fans;
    private String Vorates;
    private String Vostatus;
    private String Voicecalltime;
    private String Virates;
    private String Vistatus;
    private String Videocalltime;
    private String Chatstatus;
    private String Chatforbid;
    /**
     * The Is-prefixed values and Vipexpired are Strings as well; nothing in this class parses or
     * checks them.
     */
    private String Isauth;
    private String Isdate;
    private String Ismarital;
    private String Isfollow;
    private String Isvip;
    private String Vipexpired;
    private String Ispay;
    private String Callpraise;
    private String Callsuccesrate;
    private String Secretphoto;
    private String Secretvideo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * The parameter differs from the field only in case, so this assignment writes the field.
     * Naming the parameter Status would make it assign the parameter to itself.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getNickname() {
        return Nickname;
    }

    /**
     * Every setter below follows the same pattern: a lowercase parameter is assigned to the
     * capitalized field.
     */
    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getChest() {
        return Chest;
    }

    public void setChest(String chest) {
        Chest = chest;
    }

    public String getHobby() {
        return Hobby;
    }

    public void setHobby(String hobby) {
        Hobby = hobby;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getAbility() {
        return Ability;
    }

    public void setAbility(String ability) {
        Ability = ability;
    }

    public String getTxtsign() {
        return Txtsign;
    }

    public void setTxtsign(String txtsign) {
        Txtsign = txtsign;
    }

    public String getVoicesign() {
        return Voicesign;
    }

    public void setVoicesign(String voicesign) {
        Voicesign = voicesign;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getCharm() {
        return Charm;
    }

    public void setCharm(String charm) {
        Charm = charm;
    }

    public String getIncom() {
        return Incom;
    }

    public void setIncom(String incom) {
        Incom = incom;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public String getWealth() {
        return Wealth;
    }

    public void setWealth(String wealth) {
        Wealth = wealth;
    }

    public String getFollow() {
        return Follow;
    }

    public void setFollow(String follow) {
        Follow = follow;
    }

    public String getFans() {
        return Fans;
    }

    public void setFans(String fans) {
        Fans = fans;
    }

    public String getVorates() {
        return Vorates;
    }

    public void setVorates(String vorates) {
        Vorates = vorates;
    }

    public String getVostatus() {
        return Vostatus;
    }

    public void setVostatus(String vostatus) {
        Vostatus = vostatus;
    }

    public String getVoicecalltime() {
        return Voicecalltime;
    }

    public void setVoicecalltime(String voicecalltime) {
        Voicecalltime = voicecalltime;
    }

    public String getVirates() {
        return Virates;
    }

    public void setVirates(String virates) {
        Virates = virates;
    }

    public String getVistatus() {
        return Vistatus;
    }

    public void setVistatus(String vistatus) {
        Vistatus = vistatus;
    }

    public String getVideocalltime() {
        return Videocalltime;
    }

    public void setVideocalltime(String videocalltime) {
        Videocalltime = videocalltime;
    }

    public String getChatstatus() {
        return Chatstatus;
    }

    public void setChatstatus(String chatstatus) {
        Chatstatus = chatstatus;
    }

    public String getChatforbid() {
        return Chatforbid;
    }

    public void setChatforbid(String chatforbid) {
        Chatforbid = chatforbid;
    }

    public String getIsauth() {
        return Isauth;
    }

    public void setIsauth(String isauth) {
        Isauth = isauth;
    }

    public String getIsdate() {
        return Isdate;
    }

    public void setIsdate(String isdate) {
        Isdate = isdate;
    }

    public String getIsmarital() {
        return Ismarital;
    }

    public void setIsmarital(String ismarital) {
        Ismarital = ismarital;
    }

    public String getIsfollow() {
        return Isfollow;
    }

    public void setIsfollow(String isfollow) {
        Isfollow = isfollow;
    }

    public String getIsvip() {
        return Isvip;
    }

    public void setIsvip(String isvip) {
        Isvip = isvip;
    }

    public String getVipexpired() {
        return Vipexpired;
    }

    public void setVipexpired(String vipexpired) {
        Vipexpired = vipexpired;
    }

    public String getIspay() {
        return Ispay;
    }

    public void setIspay(String ispay) {
        Ispay = ispay;
    }

    public String getCallpraise() {
        return Callpraise;
    }

    public void setCallpraise(String callpraise) {
        Callpraise = callpraise;
    }

    public String getCallsuccesrate() {
        return Callsuccesrate;
    }

    public void setCallsuccesrate(String callsuccesrate) {
        Callsuccesrate = callsuccesrate;
    }

    public String getSecretphoto() {
        return Secretphoto;
    }

    public void setSecretphoto(String secretphoto) {
        Secretphoto = secretphoto;
    }

    /**
     * Secretvideo is the last field and the model's highest User property, id 42.
     */
    public String getSecretvideo() {
        return Secretvideo;
    }

    public void setSecretvideo(String secretvideo) {
        Secretvideo = secretvideo;
    }
}
