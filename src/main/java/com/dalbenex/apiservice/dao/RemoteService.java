/*
 * Declares the HTTP calls that Retrofit turns into an implementation: one GET per quiz kind, each
 * fetching a JSON file under a language path segment, plus a form-encoded feedback POST. Every
 * method returns void and delivers its parsed result or error to the Callback asynchronously.
 */
package com.dalbenex.apiservice.dao;

import com.dalbenex.apiservice.AwarenessQuiz;
import com.dalbenex.apiservice.Quiz;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface RemoteService {

    /**
     * lang fills {lang}, giving for example /en/quiz/accommodation.json relative to the base URL.
     */
    @GET("/{lang}/quiz/accommodation.json")
    public void getAccommodationQuiz(
            @Path("lang") String lang, Callback<Quiz> callback);

    /**
     * Sends device, feedback, email and version as form fields; the callback receives the Boolean
     * parsed from the response.
     */
    @POST("/feedback")
    @FormUrlEncoded
    public void feedback(
            @Field("device") String device,
            @Field("feedback") String feedback,
            @Field("email") String email,
            @Field("version") String version,
            Callback<Boolean> callback);

    @GET("/{lang}/quiz/cataracts-awareness.json")
    public void getCataractsAwarenessQuiz(
            @Path("lang") String lang, Callback<AwarenessQuiz> callback);

    @GET("/{lang}/quiz/cataracts.json")
    public void getCataractsQuiz(
            @Path("lang") String lang, Callback<Quiz> callback);

    @GET("/{lang}/quiz/general.json")
    public void getGeneralAwarenessQuiz(
            @Path("lang") String lang, Callback<AwarenessQuiz> callback);

    @GET("/{lang}/quiz/glaucoma-awareness.json")
    public void getGlaucomaAwarenessQuiz(
            @Path("lang") String lang, Callback<AwarenessQuiz> callback);

    @GET("/{lang}/quiz/dryeye.json")
    void getDryEyeQuiz(
            @Path("lang") String lang,
            Callback<Quiz> callback);
}
