package app.shared.library.security;

import com.cyrivik.rallero.model.api.Images;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import app.network.auth.DateDeserializer;
import app.network.auth.ImagesDeserializer;

/**
 * Holds the app's shared Gson, the one the REST client converts with. It parses dates in the
 * formats DateDeserializer knows (and writes them in one of those, so a stored user reads back) and images
 * with ImagesDeserializer.
 */
public class CipherFactory {

    public static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .registerTypeAdapter(Images.class, new ImagesDeserializer())
                    .setDateFormat(DateDeserializer.dateFormats[5])
                    .create();
        }
        return gson;
    }
}
