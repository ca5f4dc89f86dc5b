package core.framework.app.common.config.server;

import java.util.ArrayList;
import java.util.List;

import core.app.monitor.config.ServerConfig;

/**
 * The server addresses the user can choose from: the ones they added, then the ones the app knows.
 */
public class Configuration {

    public static final String DEFAULT_SERVER = "http://server.example/IntelligentApp";

    public static List<String> serverAddresses = new ArrayList<>();

    /**
     * Starts the list from the added addresses (newest first) and appends the default server and
     * the one in use, each once.
     */
    public static void initServerAddress(List<String> addedAddresses) {
        serverAddresses = new ArrayList<>(addedAddresses);
        for (String known : new String[]{DEFAULT_SERVER, ServerConfig.baseUrl}) {
            if (!serverAddresses.contains(known)) {
                serverAddresses.add(known);
            }
        }
    }
}
