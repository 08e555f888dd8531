/*
 * Holds the fixed HTTP endpoints for radar images, current weather and forecast.
 */
package br.elteto.piquetcarneiro.util;

public interface URL {

    public static final String RADAR = "http://www.meteo.example/app/radar/animacao/servicos/listarImagens/";
    /**
     * WEATHER and FORECAST carry the same code value in their queries.
     */
    public static final String WEATHER = "http://mobile.meteo.example/tempo/tempoAgora.php?codigo=2310902";

    public static final String FORECAST = "http://mobile.meteo.example/app/servico/previsao-numerica/getPrevisaoMunicipioIntervaloData?codMun=2310902";
}
