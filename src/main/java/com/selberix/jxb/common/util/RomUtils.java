/*
 * Classifies the device ROM by probing build.prop for vendor-specific keys and returns an int code
 * from the nested RomType enum. An IOException while reading counts as "not this ROM", so an
 * unreadable file makes getRomType return OTHER (0). Each check reads the file again.
 */
package com.selberix.jxb.common.util;

import java.io.IOException;

public class RomUtils {

    public static boolean isEmui() {
        try {
            return BuildProperties.getInstance().getProperty("ro.build.version.emui", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isMiui() {
        try {
            BuildProperties buildProperties = BuildProperties.getInstance();
            // Any one of these three keys being present is enough to report MIUI.
            return buildProperties.getProperty("ro.miui.ui.version.code", null) != null
                    || buildProperties.getProperty("ro.miui.ui.version.name", null) != null
                    || buildProperties.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static int getRomType() {
        int romType = RomType.OTHER.getValue();
        // EMUI is tested first, so if both key sets are present the result is EMUI (2), not MIUI
        // (1).
        if (isEmui()) {
            romType = RomType.EMUI.getValue();
        } else if (isMiui()) {
            romType = RomType.MIUI.getValue();
        }
        return romType;
    }

    enum RomType {
        OTHER(0), MIUI(1), EMUI(2);

        int value;

        private RomType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
