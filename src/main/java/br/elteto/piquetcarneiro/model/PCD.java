package br.elteto.piquetcarneiro.model;

/**
 * One station (PCD) and its latest reading of one sensor. The value stays the text that the
 * service sent, so that MapHelper decides how to show it.
 */
public class PCD {

    private int code;
    private String codeOrigin, name, instuition, uf, codeSensor, value, date;
    private double latitude, longitude;

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeOrigin(String codeOrigin) {
        this.codeOrigin = codeOrigin;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInstuition(String instuition) {
        this.instuition = instuition;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setCodeSensor(String codeSensor) {
        this.codeSensor = codeSensor;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
