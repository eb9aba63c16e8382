package com.valridor.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valridor.R;
import com.valridor.ValriDorApp;
import com.valridor.api.APIError;
import com.valridor.api.APIErrorList;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import retrofit2.Response;

/**
 * Turns the error body of a failed response ({"errors":[{"message":"..."}]}) into an
 * APIErrorList.
 */
public class ErrorUtils {

    /**
     * Used when the app context is not there to read R.string.something_went_wrong.
     */
    private static final String GENERIC_ERROR_MESSAGE = "Something went wrong";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Gson GSON = new Gson();

    private ErrorUtils() {
    }

    /**
     * Never returns null, and the returned list always holds at least one error, because callers
     * read getError().get(0) straight away. A missing, empty or unparsable body gives a list with
     * one generic error. The body is read from a copy, so the same response can be parsed again
     * (several callers call this twice for one response).
     */
    public static APIErrorList parseError(Response<?> response) {
        APIErrorList errorList = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                errorList = GSON.fromJson(readWithoutConsuming(errorBody), APIErrorList.class);
            } catch (IOException | JsonParseException e) {
                errorList = null;
            }
        }

        if (errorList == null || errorList.getError() == null || errorList.getError().isEmpty()) {
            List<APIError> errors = new ArrayList<>();
            errors.add(new APIError(getGenericMessage()));
            errorList = new APIErrorList(errors);
        }
        return errorList;
    }

    private static String readWithoutConsuming(ResponseBody body) throws IOException {
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        Charset charset = UTF_8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF_8);
        }
        return source.buffer().clone().readString(charset);
    }

    private static String getGenericMessage() {
        try {
            return ValriDorApp.getAppContext().getString(R.string.something_went_wrong);
        } catch (RuntimeException e) {
            // No application yet (plain unit tests).
            return GENERIC_ERROR_MESSAGE;
        }
    }
}
