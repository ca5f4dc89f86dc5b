package core.app.monitor.config;

/**
 * Address of the monitoring server; every request goes to baseUrl + "/" + call name.
 */
public class ServerConfig {

    public static String baseUrl = "http://server.example/IntelligentApp";
}
