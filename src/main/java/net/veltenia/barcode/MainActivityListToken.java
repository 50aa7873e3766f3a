/*
 * Captures the generic type ArrayList<Object> for Gson and keeps a MainActivity reference.
 */
package net.veltenia.barcode;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MainActivityListToken extends TypeToken<ArrayList<Object>> {

    public final MainActivity activity;

    public MainActivityListToken(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
