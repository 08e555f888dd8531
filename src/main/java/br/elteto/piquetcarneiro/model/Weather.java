/*
 * Holds one set of current conditions for a named place, with most readings stored as Strings
 * exactly as given. Each String setter except setImage passes its argument to verifyInfo before
 * storing it. verifyInfo adds one to countErrors when the value equals one of four fixed marker
 * strings. After an object has been filled, getCountErrors therefore reports how many marker
 * values its setters received, while the getters return the stored values untouched.
 */
package br.elteto.piquetcarneiro.model;

public class Weather {

    private long id, countyId;
    private int code;
    private String name;
    /**
     * latitude and longitude are nullable Double, unlike the reading fields, and their setters do
     * not feed the error count.
     */
    private Double latitude, longitude;
    //current condition.
    private String currentTemperature;
    private String minTemperature;
    private String maxTemperature;

    private String humidity; //umidade
    private String minHumidity;
    private String maxHumidity;

    private String windSpeed; //velocidade do vento
    private String minWindSpeed;
    private String maxWindSpeed;
    private String windDirection;

    private String pluviosity; //pluviosidade
    private String accumulatedPluviosity;

    private String pressure; //pressao
    private String minPressure;
    private String maxPressure;

    private String radiovity; //radioatividade
    private String minRadioativy;
    private String maxRadiotivy;
    private String accumulatedRadioativy;

    private String infoDate;
    /**
     * image and backgroundImage differ in one respect: only setBackgroundImage calls verifyInfo,
     * so a marker string passed as image is stored without being counted.
     */
    private String image, backgroundImage;

    /**
     * The count only grows, because nothing resets or decrements it. Setting a field to a marker
     * and then overwriting it with a real value still leaves the count raised, and setting the
     * same marker twice counts twice. Example: name "SI" and humidity "ni" give 2, whatever is set
     * afterwards.
     */
    private int countErrors = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Comparison is exact and case-sensitive, so "si" or "S.I. " with a trailing space do not
     * count. info must be non-null: equals is called on it, so a null argument throws
     * NullPointerException.
     */
    private void verifyInfo(String info) {
        if (info.equals("S.I.")
                || info.equals("ni")
                || info.equals("SI")
                || info.equals("S.I")) {
            countErrors++;
        }
    }

    /**
     * Reflects only the calls made so far on this object; a fresh Weather starts at 0 because the
     * field is initialised there.
     */
    public int getCountErrors() {
        return countErrors;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // verifyInfo runs before the assignment, so when it throws on null the old name is kept
        // and the count is unchanged.
        verifyInfo(name);
        this.name = name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        // Readings such as temperature are Strings, not numbers, so marker strings can be stored
        // alongside real values; they are counted here rather than rejected.
        verifyInfo(currentTemperature);
        this.currentTemperature = currentTemperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        verifyInfo(minTemperature);
        this.minTemperature = minTemperature;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        verifyInfo(maxTemperature);
        this.maxTemperature = maxTemperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        verifyInfo(humidity);
        this.humidity = humidity;
    }

    public String getMinHumidity() {
        return minHumidity;
    }

    public void setMinHumidity(String minHumidity) {
        verifyInfo(minHumidity);
        this.minHumidity = minHumidity;
    }

    public String getMaxHumidity() {
        return maxHumidity;
    }

    public void setMaxHumidity(String maxHumidity) {
        verifyInfo(maxHumidity);
        this.maxHumidity = maxHumidity;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        verifyInfo(windSpeed);
        this.windSpeed = windSpeed;
    }

    public String getMinWindSpeed() {
        return minWindSpeed;
    }

    public void setMinWindSpeed(String minWindSpeed) {
        verifyInfo(minWindSpeed);
        this.minWindSpeed = minWindSpeed;
    }

    public String getMaxWindSpeed() {
        return maxWindSpeed;
    }

    public void setMaxWindSpeed(String maxWindSpeed) {
        verifyInfo(maxWindSpeed);
        this.maxWindSpeed = maxWindSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        verifyInfo(windDirection);
        this.windDirection = windDirection;
    }

    public String getPluviosity() {
        return pluviosity;
    }

    public void setPluviosity(String pluviosity) {
        verifyInfo(pluviosity);
        this.pluviosity = pluviosity;
    }

    public String getAccumulatedPluviosity() {
        return accumulatedPluviosity;
    }

    public void setAccumulatedPluviosity(String accumulatedPluviosity) {
        verifyInfo(accumulatedPluviosity);
        this.accumulatedPluviosity = accumulatedPluviosity;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        verifyInfo(pressure);
        this.pressure = pressure;
    }

    public String getMinPressure() {
        return minPressure;
    }

    public void setMinPressure(String minPressure) {
        verifyInfo(minPressure);
        this.minPressure = minPressure;
    }

    public String getMaxPressure() {
        return maxPressure;
    }

    public void setMaxPressure(String maxPressure) {
        verifyInfo(maxPressure);
        this.maxPressure = maxPressure;
    }

    public String getRadiovity() {
        return radiovity;
    }

    public void setRadiovity(String radiovity) {
        verifyInfo(radiovity);
        this.radiovity = radiovity;
    }

    public String getMinRadioativy() {
        return minRadioativy;
    }

    public void setMinRadioativy(String minRadioativy) {
        verifyInfo(minRadioativy);
        this.minRadioativy = minRadioativy;
    }

    public String getMaxRadiotivy() {
        return maxRadiotivy;
    }

    public void setMaxRadiotivy(String maxRadiotivy) {
        verifyInfo(maxRadiotivy);
        this.maxRadiotivy = maxRadiotivy;
    }

    public String getAccumulatedRadioativy() {
        return accumulatedRadioativy;
    }

    public void setAccumulatedRadioativy(String accumulatedRadioativy) {
        verifyInfo(accumulatedRadioativy);
        this.accumulatedRadioativy = accumulatedRadioativy;
    }

    public String getInfoDate() {
        return infoDate;
    }

    public void setInfoDate(String infoDate) {
        // infoDate is checked like the readings, so a marker passed as the date adds to the same
        // count.
        verifyInfo(infoDate);
        this.infoDate = infoDate;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        // This is the last counted setter. A new String field that should take part in the count
        // needs the same verifyInfo call before its assignment.
        verifyInfo(backgroundImage);
        this.backgroundImage = backgroundImage;
    }
}
