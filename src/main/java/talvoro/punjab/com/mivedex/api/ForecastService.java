package talvoro.punjab.com.mivedex.api;

/**
 * A service the application builds; no screen calls it.
 */
public interface ForecastService {
}
