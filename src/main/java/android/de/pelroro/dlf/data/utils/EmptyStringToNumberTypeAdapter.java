/*
 * A Gson adapter for number fields that may arrive as quoted strings. Reading turns JSON null into
 * null, an empty string into the integer 0, and any other text into a number through
 * NumberUtils.createNumber, so the Java type follows the text. Writing emits the number, or JSON
 * null when there is none.
 */
package android.de.pelroro.dlf.data.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.apache.commons.lang.math.NumberUtils;

public class EmptyStringToNumberTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            String result = in.nextString();
            // An empty string is not a number to createNumber, so it is mapped to 0 here instead.
            if ("".equals(result)) {
                return 0;
            }
            // The result type comes from the text; for example "12" gives an Integer.
            return NumberUtils.createNumber(result);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
