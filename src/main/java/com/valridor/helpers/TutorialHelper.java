/*
 * Keeps one boolean flag per tutorial in SharedPrefHelper and syncs it with the server through
 * Retrofit's TutorialApi. getTutorialsStatus fetches all flags asynchronously and overwrites the
 * local ones, and isTutorialShouldBeShowed reads them. setTutorialStatus reports one tutorial name
 * to the server without touching local storage. Tutorial_Type supplies the strings that
 * SharedPrefHelper uses as preference keys.
 */
package com.valridor.helpers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valridor.api.ApiManager;
import com.valridor.api.tutorial.TutorialApi;
import com.valridor.api.tutorial.TutorialResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorialHelper {
    public static void saveTutorialShowingStatus(Context context, String tutorialSharedPrefKey, boolean status) {
        SharedPrefHelper.addBoolSharedPref(context, tutorialSharedPrefKey, status);
    }

    /**
     * A stored true gives false and a stored false gives true; when no value is stored, the
     * default true makes the result false.
     */
    public static boolean isTutorialShouldBeShowed(Context context, String tutorialSharedPrefKey) {
        // On the first loading app shouldn't show tutorial without server request, so as a default value we use true
        return !SharedPrefHelper.getBoolSharedPref(context, tutorialSharedPrefKey, true);
    }

    public static void getTutorialsStatus(String token, final Context context) {
        TutorialApi tutorialApi = new ApiManager().getRetrofit().create(TutorialApi.class);
        // enqueue returns at once and the callback runs later, so the flags change only after this
        // method has returned; a failure leaves them unchanged.
        tutorialApi.getTutorialsStatus(token).enqueue(new Callback<TutorialResponse>() {
            @Override
            public void onResponse(@NonNull Call<TutorialResponse> call, @NonNull Response<TutorialResponse> response) {
                // A null body, as for an unsuccessful HTTP response, stores nothing.
                if (response.body() != null) {
                    saveTutorialShowingStatus(context, SharedPrefHelper.SP_TUTORIAL_APP_INIT, response.body().getAppInstalation());
                    saveTutorialShowingStatus(context, SharedPrefHelper.SP_TUTORIAL_NEWSFEED, response.body().getNewsfeed());
                    saveTutorialShowingStatus(context, SharedPrefHelper.SP_TUTORIAL_ADD_TAG, response.body().getAddTag());
                    saveTutorialShowingStatus(context, SharedPrefHelper.SP_TUTORIAL_ADDSUBTAG, response.body().getAddSubtag());
                    saveTutorialShowingStatus(context, SharedPrefHelper.SP_TUTORIAL_WRITEPOST, response.body().getWritePost());
                    saveTutorialShowingStatus(context, SharedPrefHelper.SP_TUTORIAL_FIRST_POST, response.body().getFirstPost());
                }
            }

            @Override
            public void onFailure(@NonNull Call<TutorialResponse> call, @NonNull Throwable t) {
            }
        });
    }

    public static void setTutorialStatus(String token, String tutorialName) {
        TutorialApi tutorialApi = new ApiManager().getRetrofit().create(TutorialApi.class);
        // Both callbacks ignore the outcome, so a failed report is neither retried nor reflected
        // locally.
        tutorialApi.setTutorialStatus(token, tutorialName).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            }
        });
    }

    public enum Tutorial_Type {
        NEWSFEED("newsfeed"),
        APP_INSTALLATION("appInstalation"),
        ADD_TAG("addTag"),
        ADD_SUBTAG("addSubtag"),
        WRITE_POST("writePost"),
        FIRST_POST("firstPost"),
        UNKNOWN("unknown");

        private String type;

        Tutorial_Type(String type) {
            this.type = type;
        }

        /**
         * Searches the constants in order; any unmatched string returns UNKNOWN, while a null
         * argument throws NullPointerException from type.equals.
         */
        public static Tutorial_Type getValue(String type) {
            for (Tutorial_Type tutorialType : values()) {
                if (type.equals(tutorialType.getType())) {
                    return tutorialType;
                }
            }
            return UNKNOWN;
        }

        public String getType() {
            return type;
        }
    }
}
