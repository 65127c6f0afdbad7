/*
 * Holds one DIN test result, stored through DinTestDao and converted to and from JSON with Gson.
 * Triplets, adverts and ida each exist both as an object and as a JSON string. The setters write
 * both forms, while the getters build the object from the string on first access and cache it.
 * fromJson and toJson use the SerializedName keys, and unannotated fields such as gender and pass
 * fall back to their field names.
 */
package com.fensaro.hearscreenusa.model.database;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDateTime;

public class DinTest {

    @SerializedName("local_id")
    private Long id;

    /**
     * A new instance returns an empty string here until it is set.
     */
    @SerializedName("server_id")
    private String serverId = "";

    @SerializedName("duration")
    private int duration;

    @SerializedName("volume")
    private int volume;

    @SerializedName("hearing_view")
    private String hearingView;

    @SerializedName("language_code")
    private String languageCode;

    @SerializedName("test_date")
    private Long testDate;

    @SerializedName("snr")
    private double snr;

    @SerializedName("score")
    private int score;

    @SerializedName("language_competency")
    private int languageCompetency;

    @SerializedName("software_version")
    private String softwareVersion;

    @SerializedName("self_test")
    private Boolean selfTest;

    /**
     * The JSON key is age. getBirthYear derives the birth year from this value.
     */
    @SerializedName("age")
    private int age;
    /**
     * Has no SerializedName, so Gson uses the field name as the key; the same holds for the
     * unannotated fields below.
     */
    private String gender;

    private double lat;
    private double lng;

    /**
     * Boxed Booleans start as null, so a caller that unboxes a getter result before any setter ran
     * gets a NullPointerException.
     */
    private Boolean pass;
    private Boolean inProgress;
    private Boolean syncedNetwork;

    @SerializedName("triplets")
    private DinTestTriplets triplets;

    /**
     * Text form of triplets, kept alongside the object; getTriplets rebuilds the object from it
     * while the object is null.
     */
    private String tripletsJson;

    private DinTestAdverts adverts;

    private String advertsJson;

    private DinTestIda ida;

    private String idaJson;

    /**
     * Uses a fresh Gson with default settings. Keys missing from the JSON leave field defaults in
     * place, such as the empty serverId.
     */
    public static DinTest fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DinTest.class);
    }

    /**
     * Both forms are written, so triplets appears once as a nested object and once as escaped text
     * under tripletsJson, and the same holds for adverts and ida; Gson's defaults leave out null
     * fields.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public Boolean getPass() {
        return pass;
    }

    public Boolean getSelfTest() {
        return selfTest;
    }

    public Boolean getInProgress() {
        return inProgress;
    }

    public Boolean getSyncedNetwork() {
        return syncedNetwork;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTestDate() {
        return testDate;
    }

    public void setTestDate(Long testDate) {
        this.testDate = testDate;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public int getLanguageCompetency() {
        return languageCompetency;
    }

    public void setLanguageCompetency(int languageCompetency) {
        this.languageCompetency = languageCompetency;
    }

    public double getSnr() {
        return snr;
    }

    public void setSnr(double snr) {
        this.snr = snr;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSelfTest(Boolean selfTest) {
        this.selfTest = selfTest;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getHearingView() {
        return hearingView;
    }

    public void setHearingView(String hearingView) {
        this.hearingView = hearingView;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPass(Boolean pass) {
        this.pass = pass;
    }

    public String getTripletsJson() {
        return tripletsJson;
    }

    public void setTripletsJson(String tripletsJson) {
        this.tripletsJson = tripletsJson;
    }

    public void setInProgress(Boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setSyncedNetwork(Boolean syncedNetwork) {
        this.syncedNetwork = syncedNetwork;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdaJson() {
        return idaJson;
    }

    public void setIdaJson(String idaJson) {
        this.idaJson = idaJson;
    }

    /**
     * When ida is null, it is parsed from idaJson and kept, so later calls skip parsing; what a
     * null idaJson produces is decided by DinTestIda.fromGson.
     */
    public DinTestIda getIda() {
        if(ida == null) {
            ida = DinTestIda.Companion.fromGson(idaJson);
        }
        return ida;
    }

    /**
     * Writes the text first, then the object, keeping both in step; a null argument throws before
     * either field changes.
     */
    public void setIda(DinTestIda ida) {
        this.idaJson = ida.toGsonString();
        this.ida = ida;
    }

    /**
     * Same lazy parse as getIda, using tripletsJson.
     */
    public DinTestTriplets getTriplets() {
        if(triplets == null) {
            this.triplets = DinTestTriplets.Companion.fromGson(tripletsJson);
        }
        return triplets;
    }

    /**
     * setTripletsJson changes only the text, so an object already cached here stays what
     * getTriplets returns.
     */
    public void setTriplets(DinTestTriplets triplets) {
        this.tripletsJson = triplets.toGsonString();
        this.triplets = triplets;
    }

    public String getAdvertsJson() {
        return advertsJson;
    }

    public void setAdvertsJson(String advertsJson) {
        this.advertsJson = advertsJson;
    }

    /**
     * Same lazy parse as getIda, using advertsJson.
     */
    public DinTestAdverts getAdverts() {
        if(adverts == null) {
            this.adverts = DinTestAdverts.Companion.fromGson(advertsJson);
        }
        return adverts;
    }

    public void setAdverts(DinTestAdverts adverts) {
        this.advertsJson = adverts.toGsonString();
        this.adverts = adverts;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Subtracts age from the current year on the device clock, so age 30 gives a year 30 below the
     * current one and age 0 gives the current year; month and day play no part.
     */
    public Integer getBirthYear() {
        return (LocalDateTime.now().getYear() - this.age);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) { this.serverId = serverId; }

}
