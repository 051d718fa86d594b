package com.selberix.jxb.course.common.jackson;

import com.fasterxml.jackson.a.j;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.b.b.ag;
import com.fasterxml.jackson.databind.b.i;
import com.fasterxml.jackson.databind.d_2;
import com.fasterxml.jackson.databind.g.d;
import com.fasterxml.jackson.databind.g_2;
import com.fasterxml.jackson.databind.k_2;
import com.fasterxml.jackson.databind.l;

import java.io.IOException;

public class JacksonRawValueModule extends d {

    public JacksonRawValueModule() {
        super();
        Class<String> stringType = String.class;
        // This covers every String target; createContextual then decides per property whether the
        // raw reading actually applies.
        this.addDeserializer(stringType, new RawValueDeserializer());
    }

    /**
     * It is an inner class, not static, so each instance holds a reference to its enclosing
     * module.
     */
    class RawValueDeserializer extends k_2<String>
            implements i {

        public RawValueDeserializer() {
            super();
        }

        // Reads the current value as a tree and returns its JSON text
        @Override
        public String deserialize(j jp, g_2 ctxt)
                throws IOException {
            return jp.a().a(jp).toString();
        }

        // Only properties annotated with @JsonRawValue keep the raw JSON; others fall back to the standard deserializer
        @Override
        public k_2<?> createContextual(g_2 ctxt, d_2 property)
                throws l {
            // A null property also gets the fallback, so a String read without a property context
            // is never kept raw.
            if (property == null
                    || property.e().a(JsonRawValue.class) == null) {
                return new ag();
            }
            return this;
        }
    }
}
