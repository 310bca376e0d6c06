/*
 * One city; cityCode is what CityActivity saves as the chosen city. letters is not set by the
 * constructor and stays null until setLetters; CityActivity sets it to @ for cities from the
 * server.
 */
package yq.cq.batteryshare.service.entity;

public class City {

    private String cityCode;
    private String cityName;
    private String letters;

    public City(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
