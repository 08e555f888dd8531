/*
 * Carries one period of a forecast as mostly raw values: numeric readings as nullable Double, and
 * times, dates, cloud cover and wind direction as Strings, all set and returned unchanged. The one
 * computed member is getImgDescription. It reads the turn and imgDescription fields together and
 * turns the stored image file name into an icon resource name, picking a _dia or _noite variant by
 * turn. Both fields must be non-null before that getter is called, or it throws
 * NullPointerException.
 */
package br.elteto.piquetcarneiro.model;

public class ForecastPeriod {

    private int code, areaType;
    private long area;
    /**
     * turn is not only data: getImgDescription compares it against four exact, case-sensitive
     * values to choose the icon variant, and any other value skips the turn-dependent mapping.
     */
    private String model, turnStart, turnEnd, turn;
    /**
     * imgDescription is stored exactly as given, but its getter returns a derived resource name
     * instead. Setting "12.png" with turn "Tarde" therefore reads back as "icon_12_dia".
     */
    private String dateStart, dateEnd, codeDescription, description, imgDescription;
    /**
     * Double rather than double lets each reading stay null when it was never set.
     */
    private Double temperatureMax, temperatureMin, precipitationAccumulated, precipitationMin, precipitationMax;
    private Double windSpeedMin, windSpeedMax, humidityMin, humidityMax, radioativyUv;
    private String windDirection, coverCloudsMin, coverCloudsMax;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * turnStart and turnEnd are kept as plain Strings and are not read by getImgDescription, which
     * relies on turn alone.
     */
    public String getTurnStart() {
        return turnStart;
    }

    public String getTurn() {
    	return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }
    
    public void setTurnStart(String turnStart) {
        this.turnStart = turnStart;
    }

    public String getTurnEnd() {
        return turnEnd;
    }

    public void setTurnEnd(String turnEnd) {
        this.turnEnd = turnEnd;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public long getArea() {
        return area;
    }

    public void setArea(long area) {
        this.area = area;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Double getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(Double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public Double getTemperatureMin() {
        return temperatureMin;
    }

    public void setTemperatureMin(Double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public Double getPrecipitationAccumulated() {
        return precipitationAccumulated;
    }

    public void setPrecipitationAccumulated(Double precipitationAccumulated) {
        this.precipitationAccumulated = precipitationAccumulated;
    }

    public Double getPrecipitationMin() {
        return precipitationMin;
    }

    public void setPrecipitationMin(Double precipitationMin) {
        this.precipitationMin = precipitationMin;
    }

    public Double getPrecipitationMax() {
        return precipitationMax;
    }

    public void setPrecipitationMax(Double precipitationMax) {
        this.precipitationMax = precipitationMax;
    }

    public Double getWindSpeedMin() {
        return windSpeedMin;
    }

    public void setWindSpeedMin(Double windSpeedMin) {
        this.windSpeedMin = windSpeedMin;
    }

    public Double getWindSpeedMax() {
        return windSpeedMax;
    }

    public void setWindSpeedMax(Double windSpeedMax) {
        this.windSpeedMax = windSpeedMax;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getCoverCloudsMin() {
        return coverCloudsMin;
    }

    public void setCoverCloudsMin(String coverCloudsMin) {
        this.coverCloudsMin = coverCloudsMin;
    }

    public String getCoverCloudsMax() {
        return coverCloudsMax;
    }

    public void setCoverCloudsMax(String coverCloudsMax) {
        this.coverCloudsMax = coverCloudsMax;
    }

    public Double getHumidityMin() {
        return humidityMin;
    }

    public void setHumidityMin(Double humidityMin) {
        this.humidityMin = humidityMin;
    }

    public Double getHumidityMax() {
        return humidityMax;
    }

    public void setHumidityMax(Double humidityMax) {
        this.humidityMax = humidityMax;
    }

    public Double getRadioativyUv() {
        return radioativyUv;
    }

    public void setRadioativyUv(Double radioativyUv) {
        this.radioativyUv = radioativyUv;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }
    
    public String getDescription() {
    	return description;
    }
    
    public void setDescription(String description) {
    	this.description = description;
    }

    /**
     * Works in two passes over the same file name, starting from icon_default. The first pass
     * depends on turn and maps each listed file name to the same number with a _dia or _noite
     * suffix, with several names sharing one icon. The second pass ignores turn and overwrites the
     * result with a suffix-free icon for a small set of names that are absent from the first pass,
     * so it never undoes a first-pass match.
     */
    public String getImgDescription() {
        String imgToSet = "icon_default";

        // Example: turn "Tarde" with "44.png" falls into this branch and ends as icon_29_dia, and
        // with "39.png" it ends as icon_63_dia. Names not listed here, such as "null.png", keep
        // icon_default.
        if (turn.equals("Manh\u00e3") || turn.equals("Tarde")) {
            if (imgDescription.equals("34.png")) {
                imgToSet = "icon_34_dia";
            } else if (imgDescription.equals("29.png") || imgDescription.equals("44.png")) {
                imgToSet = "icon_29_dia";
            } else if (imgDescription.equals("63.png") || imgDescription.equals("39.png") || imgDescription.equals("89.png")) {
                imgToSet = "icon_63_dia";
            } else if (imgDescription.equals("12.png")) {
                imgToSet = "icon_12_dia";
            } else if (imgDescription.equals("64.png")) {
                imgToSet = "icon_64_dia";
            } else if (imgDescription.equals("65.png")) {
                imgToSet = "icon_65_dia";
            } else if (imgDescription.equals("66.png")) {
                imgToSet = "icon_66_dia";
            } else if (imgDescription.equals("69.png")) {
                imgToSet = "icon_69_dia";
            } else if (imgDescription.equals("73.png")) {
                imgToSet = "icon_73_dia";
            } else if (imgDescription.equals("83.png")) {
                imgToSet = "icon_83_dia";
            } else if (imgDescription.equals("84.png")) {
                imgToSet = "icon_84_dia";
            } else if (imgDescription.equals("85.png")) {
                imgToSet = "icon_85_dia";
            } else if (imgDescription.equals("86.png")) {
                imgToSet = "icon_86_dia";
            } else if (imgDescription.equals("87.png")) {
                imgToSet = "icon_87_dia";
            }
        } else if (turn.equals("Madrugada") || turn.equals("Noite")) {
            if (imgDescription.equals("34.png") || imgDescription.equals("null.png")) {
                imgToSet = "icon_34_noite";
            } else if (imgDescription.equals("12.png")) {
                imgToSet = "icon_12_noite";
            } else if (imgDescription.equals("29.png") || imgDescription.equals("44.png")) {
                imgToSet = "icon_29_noite";
            } else if (imgDescription.equals("63.png") || imgDescription.equals("39.png") || imgDescription.equals("89.png")) {
                imgToSet = "icon_63_noite";
            } else if (imgDescription.equals("64.png")) {
                imgToSet = "icon_64_noite";
            } else if (imgDescription.equals("65.png")) {
                imgToSet = "icon_65_noite";
            } else if (imgDescription.equals("66.png")) {
                imgToSet = "icon_66_noite";
            } else if (imgDescription.equals("69.png")) {
                imgToSet = "icon_69_noite";
            } else if (imgDescription.equals("73.png")) {
                imgToSet = "icon_73_noite";
            } else if (imgDescription.equals("83.png")) {
                imgToSet = "icon_83_noite";
            } else if (imgDescription.equals("84.png")) {
                imgToSet = "icon_84_noite";
            } else if (imgDescription.equals("85.png")) {
                imgToSet = "icon_85_noite";
            } else if (imgDescription.equals("86.png")) {
                imgToSet = "icon_86_noite";
            } else if (imgDescription.equals("87.png")) {
                imgToSet = "icon_87_noite";
            }
        }

        // Runs for every turn value, including ones matched by neither branch. For example, turn
        // "Madrugada" with "71.png" stays icon_default after the first pass, then becomes icon_88
        // here, the same icon as "88.png".
        if (imgDescription.equals("14.png")) {
            imgToSet = "icon_14";
        } else if (imgDescription.equals("81.png")) {
            imgToSet = "icon_81";
        } else if (imgDescription.equals("71.png") || imgDescription.equals("88.png")) {
            imgToSet = "icon_88";
        } else if (imgDescription.equals("79.png")) {
            imgToSet = "icon_79";
        } else if (imgDescription.equals("82.png")) {
            imgToSet = "icon_82";
        }

        // A file name that no comparison matches, in either pass, returns icon_default rather than
        // null.
        return imgToSet;
    }

    /**
     * Stores the raw name with no check. A null here makes the next getImgDescription call throw
     * at its first comparison on imgDescription.
     */
    public void setImgDescription(String imgDescription) {
        this.imgDescription = imgDescription;
    }
}
