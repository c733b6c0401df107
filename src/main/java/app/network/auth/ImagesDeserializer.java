/*
 * Builds an Images object from a JSON element using a private Gson. That Gson's underscore naming
 * policy maps a key like "some_field" onto a field named someField. A JSON null gives null instead
 * of an empty Images object.
 */
package app.network.auth;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.cyrivik.rallero.model.api.Images;

import java.lang.reflect.Type;

public class ImagesDeserializer implements JsonDeserializer {
    public Gson gson;

    public ImagesDeserializer() {
        super();
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // The Gson is created once per deserializer and reused on every call, and the context
        // argument is never consulted.
        this.gson = builder.create();
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        Images itemImage;
        if(!(json instanceof JsonNull)) {
            itemImage = this.gson.fromJson(json, Images.class);
        }
        else {
            itemImage = null;
        }
        return itemImage;
    }
}
