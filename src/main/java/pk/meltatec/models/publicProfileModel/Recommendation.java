/*
 * Pairs recommendation text with a UserInfo. The text reads as "" when null; the UserInfo is
 * returned as stored and can be null.
 */
package pk.meltatec.models.publicProfileModel;

public class Recommendation {

    private String recommendation;
    private UserInfo userInfo;

    public String getRecommendation() {
        return recommendation==null?"":recommendation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
