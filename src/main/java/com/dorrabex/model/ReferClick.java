package com.dorrabex.model;

/**
 * A referral-link click or referred user: when (ClickedAt, yyyy-MM-dd'T'HH:mm:ss), where from
 * (Location) and the reward earned (RewardValue, may be empty). Fields are named after the JSON keys.
 */
public class ReferClick {

    /**
     * ClickedAt stays unparsed text in the pattern given above, so parse it before sorting or
     * formatting.
     */
    private String ClickedAt;

    private String Location;

    /**
     * RewardValue may be empty, so test for that before parsing it as a number.
     */
    private String RewardValue;

    public String getClickedAt() {
        return ClickedAt;
    }

    public void setClickedAt(String ClickedAt) {
        this.ClickedAt = ClickedAt;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getRewardValue() {
        return RewardValue;
    }

    public void setRewardValue(String RewardValue) {
        this.RewardValue = RewardValue;
    }
}
