/*
 * Plain holder for one forecast entry: an integer code and id, a date kept as an unparsed String,
 * and five ForecastPeriod slots, all set and read only through setters and getters. Nothing here
 * checks or derives a value, so each slot stays null until its setter runs.
 */
package br.elteto.piquetcarneiro.model;

public class Forecast {

    private int code, id;
    private String date;

    /**
     * Each slot stores whatever reference is passed, so one ForecastPeriod object may be placed in
     * several slots.
     */
    private ForecastPeriod day, dawn, morning, afternoon, night;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ForecastPeriod getDay() {
        return day;
    }

    public void setDay(ForecastPeriod day) {
        this.day = day;
    }

    public ForecastPeriod getDawn() {
        return dawn;
    }

    public void setDawn(ForecastPeriod dawn) {
        this.dawn = dawn;
    }

    public ForecastPeriod getMorning() {
        return morning;
    }

    public void setMorning(ForecastPeriod morning) {
        this.morning = morning;
    }

    public ForecastPeriod getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(ForecastPeriod afternoon) {
        this.afternoon = afternoon;
    }

    public ForecastPeriod getNight() {
        return night;
    }

    public void setNight(ForecastPeriod night) {
        this.night = night;
    }
}
