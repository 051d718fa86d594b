package com.selberix.jxb.course.api.jackson;

import com.fasterxml.jackson.a.j;
import com.fasterxml.jackson.databind.g_2;
import com.fasterxml.jackson.databind.k_2;

import java.io.IOException;

public class NumericBooleanDeserializer extends k_2<Boolean> {

    @Override
    public Boolean deserialize(j p, g_2 ctxt) throws IOException {
        // Only the exact string "0" gives false; anything else, including null, gives true.
        return !"0".equals(p.t());
    }
}
