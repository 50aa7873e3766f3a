/*
 * Plain holder with public String fields and no behavior. Every field starts null until the reader
 * fills it.
 */
package app.model;

/**
 * One "user" record as read by UserListActivity.toUserItem. coin, clicks and errorAuthCount are
 * numbers kept as text.
 */
public class UserItem {
    public String uuid;
    public String userName;
    public String emailFacebook;
    public String emailGoogle;
    public String emailTwitter;
    public String coin;
    public String clicks;
    public String errorAuthCount;
    public String aiteReferral;
    public String isShowAd;
    public String myReferralKey;
    public String insertDate;
}
