/*
 * Opens a packaged resource named from the config folder, a fixed name and the config file suffix,
 * reads its bytes into an array and closes it, printing any exception; it returns a new string
 * map.
 */
package com.bralanor.configuration;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DataFetcher {
    public static Map<String,String> getConfigValues(String appName){
        Map<String,String> appConfig = new HashMap<String,String>();

        InputStream file=null;
        try {
            // Joined, the path is /jsons/Teenpatti_Config.json. If that resource is absent, the
            // stream is null and the exception on the next line is caught below.
            file = DataFetcher.class.getResourceAsStream(ConfigConstants.CONFIG_FOLDER + "Teenpatti" + ConfigConstants.CONFIG_FILE);
            byte[] data = new byte[file.available()];
            file.read(data);
            file.close();
        } catch(Exception e){
            e.printStackTrace();
        }
        return appConfig;
    }
}
