/*
 * Loads conversion tables from JSON assets bundled with the app. loadJSONFromAsset reads an asset
 * into a UTF-8 string, or returns null on an IO error. loadASAConversionData and loadASATableMap
 * hand that text to Gson, while loadConversionData walks it with org.json and builds
 * ConversionData by hand. The methods share no state, so they can be called in any order.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elrafen.ondeck.entities.ASATableConversionData;
import com.elrafen.ondeck.entities.ASATableMap;
import com.elrafen.ondeck.entities.ConversionData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
    public static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {

            InputStream is = context.getAssets().open(fileName);

            // The whole asset goes into one buffer sized by available() and is decoded as UTF-8
            // after the stream is closed.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset gives null text instead of an exception, so every
            // caller must cope with null.
            return null;
        }
        return json;
    }

    public static ASATableConversionData loadASAConversionData(Context context) {
        String json = loadJSONFromAsset(context, "asa_conversion_data.json");
        Gson gson = new GsonBuilder().create();
        // Gson returns null for null text, so a missing asset gives a null result rather than an
        // error.
        return gson.fromJson(json, ASATableConversionData.class);
    }

    public static ASATableMap loadASATableMap(Context context){

        // asset file names are "<distance>_<stroke>.json"
        String[] tables = new String[]{
                "50_back.json",
        "50_breast.json",
        "50_fly.json",
        "50_free.json",
        "100_back.json",
        "100_breast.json",
        "100_fly.json",
        "100_free.json",
        "200_back.json",
        "200_breast.json",
        "200_fly.json",
        "200_free.json",
        "200_im.json",
        "400_free.json",
        "400_im.json"

        };
        ASATableMap aSATableMap = new ASATableMap();
        for( int i =0; i< tables.length; i++){
            String fileName = tables[i];
            // Example: "200_im.json" becomes "200_im", which splits into distance "200" (parsed to
            // 200) and stroke "im".
            String distance = fileName.replace(".json","").split("_")[0];
            String stroke = fileName.replace(".json","").split("_")[1];

            LogUtils.i("OnDeck fileName="+ fileName);

            // Tables are appended in the order of the array above, one call per distance and
            // stroke pair.
            aSATableMap.appendRawConversionData(Integer.parseInt(distance),stroke,readASATableRawDataFromFile(context,fileName));
        }

        return aSATableMap;
    }

    /**
     * Gson maps the asset's JSON onto ASATableRaw, and null text yields null.
     */
    private static ASATableMap.ASATableRaw readASATableRawDataFromFile(Context context, String fileName){
        String json = loadJSONFromAsset(context, fileName);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, ASATableMap.ASATableRaw.class);
    }

    /**
     * Expects a JSON array of objects, each with a distance and a strokes array. Each stroke has a
     * name and a pools array whose entries give srcPool, destPool, plus, multiple and plus_first.
     * Each pool entry becomes one Conversion, and each distance's stroke list is added to
     * ConversionData under that distance.
     */
    public static ConversionData loadConversionData(Context context) {
        String json = loadJSONFromAsset(context, "conversion_data.json");
        ConversionData conversionData = new ConversionData();
        try {
            JSONArray distances = new JSONArray(json);
            for (int i = 0; i < distances.length(); i++) {
                JSONObject distanceObj = distances.getJSONObject(i);
                int distance = distanceObj.getInt("distance");

                List<ConversionData.StrokeConversion> strokeConversionList = new ArrayList<>();
                JSONArray strokes = distanceObj.getJSONArray("strokes");

                for (int j = 0; j < strokes.length(); j++) {
                    JSONObject strokeObj = strokes.getJSONObject(j);

                    ConversionData.StrokeConversion strokeConversion = new ConversionData.StrokeConversion();
                    strokeConversion.setStroke(strokeObj.getString("stroke"));

                    List<ConversionData.Conversion> conversionList = new ArrayList<>();
                    JSONArray pools = strokeObj.getJSONArray("pools");

                    for (int k = 0; k < pools.length(); k++) {
                        JSONObject poolObj = pools.getJSONObject(k);
                        ConversionData.Conversion conversion = new ConversionData.Conversion();
                        conversion.setFromPoolSize(poolObj.getString("srcPool"));
                        conversion.setToPoolSize(poolObj.getString("destPool"));

                        // plus arrives as a string, so a value that is not numeric throws
                        // NumberFormatException, and the JSONException catch below does not handle
                        // it.
                        float plus = Float.parseFloat(poolObj.getString("plus"));
                        // Example: a multiple of "/4" gives 1 / 4 = 0.25 after the check below,
                        // while "1.5" gives 1.5.
                        String multipleVal = poolObj.getString("multiple");
                        // a "/" marks a divisor, stored as its reciprocal
                        float multiple = multipleVal.indexOf("/") >= 0 ? 1 / Float.parseFloat(multipleVal.replace("/", "")) : Float.parseFloat(multipleVal.replace("/", ""));
                        boolean plusFirst = poolObj.getBoolean("plus_first");
                        conversion.setCalculation(new ConversionData.Calculation(plus, multiple, plusFirst));

                        conversionList.add(conversion);
                    }

                    strokeConversion.setPoolConversionList(conversionList);

                    strokeConversionList.add(strokeConversion);
                }

                conversionData.addStrokeConversion(distance, strokeConversionList);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            // A single malformed entry discards everything parsed so far, and an empty
            // ConversionData is returned.
            return new ConversionData();

        }
        return conversionData;
    }
}
