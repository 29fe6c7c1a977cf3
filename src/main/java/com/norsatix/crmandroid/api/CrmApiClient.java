/*
 * Configures the shared Retrofit client for the CRM backend. One instance, built when the class
 * loads, supplies extra identifying headers, a longer read timeout, the current session and a
 * single Gson converter. That Gson decides how every request body and response in the api packages
 * maps to JSON, including ObservableObject wrappers, dates and time-picker queries. Any change to
 * it therefore affects every service built from this client.
 */
package com.norsatix.crmandroid.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.norsatix.android.network.api.ApiClientBase;
import com.norsatix.android.network.retrofit.FlaggedFieldExclusionStrategy;
import com.norsatix.android.network.retrofit.MarkedFieldExclusionStrategy;
import com.norsatix.android.network.retrofit.TaggedFieldExclusionStrategy;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.twowaybinding.ObservableObjectTypeAdapter;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.ui.dashboard.TimeRangePickerFragment;

import crm.core.SessionBase;
import app.security.SerializableTypeAdapterFactory;
import app.session.Session;
import crm.util.DateUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class CrmApiClient extends ApiClientBase {
    /**
     * Created when the class loads, and the private constructor keeps it the only instance.
     */
    private static CrmApiClient instance = new CrmApiClient();

    private CrmApiClient() {
    }

    public static CrmApiClient getInstance() {
        return instance;
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-PCC-App-Name", "CRM");
        headers.put("X-PCC-Origin-App", "");
        headers.put("X-PCC-App-Id", CrmApplication.instance.getPackageName());
        return headers;
    }

    @Override
    public OkHttpClient.Builder createClientBuilder() {
        // Keeps the base builder's settings and only raises the read timeout, so a slow server
        // reply may take up to five minutes.
        return super.createClientBuilder().readTimeout(5L, TimeUnit.MINUTES);
    }

    @Override
    public SessionBase getSession() {
        return Session.getInstance();
    }

    @Override
    public List<Converter.Factory> getConverterFactories() {
        // The anonymous TypeToken subclasses capture the full generic type. The adapters below
        // therefore match only ObservableObject<String> and ObservableObject<BigDecimal>, and any
        // other type argument gets no adapter here.
        TypeToken<ObservableObject<String>> tokenOfStringField = new TypeToken<ObservableObject<String>>() {
        };
        TypeToken<ObservableObject<BigDecimal>> tokenBigDecimalField = new TypeToken<ObservableObject<BigDecimal>>() {
        };

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ") //if DateTime is in ISO8601
                .registerTypeAdapterFactory(new SerializableTypeAdapterFactory())
                .registerTypeAdapter(tokenOfStringField.getType(), new ObservableObjectTypeAdapter<String>(String.class))
                .registerTypeAdapter(tokenBigDecimalField.getType(), new ObservableObjectTypeAdapter<BigDecimal>(BigDecimal.class))
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(TimeRangePickerFragment.TimePickerQuery.class, new TimePickerQueryDeserializer())
                .setExclusionStrategies(new TaggedFieldExclusionStrategy())
                .addSerializationExclusionStrategy(new FlaggedFieldExclusionStrategy())
                .addDeserializationExclusionStrategy(new MarkedFieldExclusionStrategy())
                .create();
        List<Converter.Factory> list = new ArrayList<>();
        list.add(GsonConverterFactory.create(gson));
        return list;
    }

    static class TimePickerQueryDeserializer implements JsonDeserializer<TimeRangePickerFragment.TimePickerQuery> {
        @Override
        public TimeRangePickerFragment.TimePickerQuery deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A plain Gson is used because deserializing this type through the context would call
            // this deserializer again. As a result, none of the custom adapters or exclusion
            // strategies registered above apply inside the query.
            Gson gson = new Gson();
            TimeRangePickerFragment.TimePickerQuery timePickerQuery = gson.fromJson(json, typeOfT);
            // alignInfo runs on each parsed query before it is returned, so callers get the object
            // only after it has adjusted itself.
            timePickerQuery.alignInfo();
            return timePickerQuery;
        }
    }

    static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context)
                throws JsonParseException {

            // Tries the full ISO date-time format first. On a ParseException it falls through to
            // the date-only format below, and if that also fails the result is null.
            try {
                return DateUtil.isoDateTimeFormat.parse(json.getAsString());
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return null;
            }

            try {
                return DateUtil.isoDateFormat.parse(json.getAsString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
