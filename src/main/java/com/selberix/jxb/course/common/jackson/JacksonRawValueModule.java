/*
 * Registers a String deserializer that, per property, either keeps the incoming JSON value as raw
 * JSON text or reads it as a plain string. Jackson first calls createContextual for each String
 * property, and only properties with @JsonRawValue get the raw reader, so a field receiving
 * {"a":1} holds the string {"a":1}.
 */
package com.selberix.jxb.course.common.jackson;

import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

public class JacksonRawValueModule extends SimpleModule {

    public JacksonRawValueModule() {
        super();
        Class<String> stringType = String.class;
        this.addDeserializer(stringType, new RawValueDeserializer());
    }

    /**
     * Non-static inner class, so each instance belongs to the module instance that created it.
     */
    class RawValueDeserializer extends JsonDeserializer<String>
            implements ContextualDeserializer {

        public RawValueDeserializer() {
            super();
        }

        // Reads the current value as a tree and returns its JSON text
        @Override
        public String deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Works for any token type; a JSON string such as "abc" comes back with its quotes,
            // because a text node prints as JSON.
            return jp.getCodec().readTree(jp).toString();
        }

        // Only properties annotated with @JsonRawValue keep the raw JSON; others fall back to the standard deserializer
        @Override
        public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property)
                throws JsonMappingException {
            if (property == null
                    || property.getMember().getAnnotation(JsonRawValue.class) == null) {
                // A null property, as for a root-level String, also gets the plain deserializer.
                return new StringDeserializer();
            }
            return this;
        }
    }
}
