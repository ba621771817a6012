// Stand-in for MobTech SecVerify's UiLocationHelper (not served): positions of the authorisation page's views.
package com.mob.secverify;

import java.util.HashMap;
import java.util.List;

public class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    /** View name to [x, y, w, h]; the stand-in's page draws no views, so the map is empty. */
    public HashMap<String, List<Integer>> getViewLocations() {
        return new HashMap<>();
    }
}
