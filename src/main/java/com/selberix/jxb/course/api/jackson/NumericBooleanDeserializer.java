/*
 * Turns a numeric JSON flag into a Boolean: token text "0" gives false, and any other text, such
 * as "1" or "2", gives true.
 */
package com.selberix.jxb.course.api.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class NumericBooleanDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return !"0".equals(p.getText());
    }
}
