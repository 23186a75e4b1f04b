package com.mellelia.clashtoolbox.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean for one clan war target row. Lists of it are the response of ClashToolService.getWarTargets, and
 * field-based parsers such as Gson match the snake_case field names, not the getters, to response
 * keys.
 */
public class ClanTargetsModel
{
    private String clan_name;
    private String username;
    private String target_num;
    private String num_stars;
    /**
     * Stays 0 unless set, including after the four-argument constructor.
     */
    private int id;
    /**
     * Holds extra keys that have no field. Putting an existing name replaces its value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Leaves every String null and id 0.
     */
    public ClanTargetsModel(){}

    public ClanTargetsModel(String clanName, String username, String targetNum, String numStars)
    {
        this.clan_name = clanName;
        this.username = username;
        this.target_num = targetNum;
        this.num_stars = numStars;
    }

    /**
     *
     * @return
     * The clan_name
     */
    public String getClanName() {
        return clan_name;
    }

    /**
     *
     * @param clanName
     * The clan_name
     */
    public void setClanName(String clanName) {
        this.clan_name = clanName;
    }

    /**
     * The with* methods change this instance and return it for chaining. They do not copy it.
     */
    public ClanTargetsModel withClanName(String clanName) {
        this.clan_name = clanName;
        return this;
    }

    /**
     *
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public ClanTargetsModel withUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     *
     * @return
     * The target_num
     */
    public String getTargetNum() {
        return target_num;
    }

    /**
     *
     * @param targetNum
     * The target_num
     */
    public void setTargetNum(String targetNum) {
        this.target_num = targetNum;
    }

    public ClanTargetsModel withTargetNum(String targetNum) {
        this.target_num = targetNum;
        return this;
    }

    /**
     *
     * @return
     * The num_stars
     */
    public String getNumStars() {
        return num_stars;
    }

    /**
     *
     * @param numStars
     * The num_stars
     */
    public void setNumStars(String numStars) {
        this.num_stars = numStars;
    }

    public ClanTargetsModel withNumStars(String numStars) {
        this.num_stars = numStars;
        return this;
    }

    /**
     *
     * @return
     * The id
     */
    public int getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(int id) {
        this.id = id;
    }

    public ClanTargetsModel withId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the live map, so changes made through it change this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public ClanTargetsModel withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
