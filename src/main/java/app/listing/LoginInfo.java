/*
 * Plain holder with public fields and no behavior. The booleans start false, every string starts
 * as an empty string rather than null, and loginMode starts as "0", so a new instance can be read
 * without null checks.
 */
package app.listing;

/**
 * The signed-in user's profile as read from the preferences, handed to the sign-in and user sync tasks.
 */
public class LoginInfo {
    public boolean showProgress;
    public boolean launchSignIn;
    public boolean saved;
    public String uuid = "";
    public String loginMode = "0";
    public String userIdGoogle = "";
    public String userIdTwitter = "";
    public String userIdFacebook = "";
    public String userNameGoogle = "";
    public String userNameTwitter = "";
    public String userNameFacebook = "";
    public String emailGoogle = "";
    public String emailTwitter = "";
    public String emailFacebook = "";
    public String imageGoogle = "";
    public String imageTwitter = "";
    public String imageFacebook = "";
}
