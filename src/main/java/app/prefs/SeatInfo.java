/*
 * Plain holder for one seat's name, avatar index and real-avatar flag, as built by
 * AppPreferences.getSeatInfo.
 */
package app.prefs;

public class SeatInfo {
    public String name;
    public int avatarIndex;
    public Boolean realAvatarEnabled;

    public SeatInfo(String name, int avatarIndex, Boolean realAvatarEnabled){
        this.name = name;
        this.avatarIndex = avatarIndex;
        this.realAvatarEnabled = realAvatarEnabled;
    }
}
