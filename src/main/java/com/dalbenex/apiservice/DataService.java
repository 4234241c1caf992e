/*
 * Holds the app's quiz data as a process-wide singleton, and init must run before getInstance,
 * which throws otherwise. Each fetch method sends the locale to a lazily built Retrofit
 * RemoteService with a callback made for that quiz. The callback stores the result in a
 * package-private field and in QuizStorage before notifying the caller. Each getter returns that
 * field, loading it from QuizStorage while it is null. selectRandomQuestions and getLanguage are
 * static and need no instance.
 */
package com.dalbenex.apiservice;

import android.content.Context;

import com.dalbenex.apiservice.dao.QuizStorage;
import com.dalbenex.apiservice.dao.RemoteService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit.RestAdapter;

public class DataService {
	private final Context context;
	final QuizStorage quizDao;
	/**
	 * Set only by the first init call; later calls with another context are ignored.
	 */
	private static DataService instance = null;
	private RemoteService remoteService = null;
	private List<String> cachedStrings = null;
	/**
	 * Chosen once at construction by getLanguage and sent with every fetch. A later device locale
	 * change is not picked up by this instance.
	 */
	final private String locale;
	/** The actual quiz data. */
	Quiz accommodationQuiz = null;
	/**
	 * Written by the matching callback on a successful fetch and filled lazily by the matching
	 * getter.
	 */
	Quiz cataractsQuiz = null;
	AwarenessQuiz cataractsAwarenessQuiz = null;
	Quiz dryEyeQuiz = null;
	AwarenessQuiz generalAwarenessQuiz = null;
	AwarenessQuiz glaucomaAwarenessQuiz = null;

	private DataService(Context context) {
		this.context = context;
		this.quizDao = new QuizStorage(context);
		// Fixed for the life of the singleton; getLanguage yields only ru or en.
		this.locale = getLanguage();
	}
	
	public static DataService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance  = new DataService(context);
		}
	}

	/**
	 * Shuffles a copy and returns a view of its first entries, so the caller's list keeps its
	 * order. For example, 10 questions with 4 requested give 4 distinct random entries, 11
	 * requested throws, and 0 requested gives an empty list.
	 */
	public static List<QuizQuestion> selectRandomQuestions(
    		List<QuizQuestion> questions, int numberOfQuestions) {
    	if (numberOfQuestions > questions.size()) {
    		throw new IllegalArgumentException("There is no enough question to build the quiz.");
    	}
    	List<QuizQuestion> copyList = new ArrayList<QuizQuestion>(questions);
    	Collections.shuffle(copyList);
    	return copyList.subList(0,numberOfQuestions);
    }

	/**
	 * Built on first use and then reused. The endpoint comes from the system property
	 * dataservice.endpoint, or from the built-in default when the property is unset.
	 */
	private RemoteService getRemoteService() {
		if (remoteService == null) {
			RestAdapter.Builder builder = new RestAdapter.Builder()
				.setEndpoint(System.getProperty("dataservice.endpoint", "https://www.app-backend.example/"));
			remoteService = builder.build().create(RemoteService.class);
		}
		return remoteService;
	}
	
	public void fetchAccommodationQuiz(ResultCallback<Quiz> callback) {
		RemoteService service = getRemoteService();
		service.getAccommodationQuiz(locale, 
				new AccommodationQuizCallback(this, callback));
	}
	
	public void sendFeedback(String feedback, String email, 
			String version) {
		// Joins the model, device, brand and display build strings with spaces to describe the
		// sending device.
		String deviceName = android.os.Build.MODEL + " "
								 + android.os.Build.DEVICE
								 + " " + android.os.Build.BRAND
								 + " " + android.os.Build.DISPLAY;
		RemoteService service = getRemoteService();
		// FeedbackCallback ignores both outcomes, so the caller learns nothing about delivery.
		service.feedback(deviceName, feedback, email, version, new FeedbackCallback(this));
	}
	
	public void fetchCataractsQuiz(ResultCallback<Quiz> callback) {
		RemoteService service = getRemoteService();
		service.getCataractsQuiz(locale,
				new CataractsQuizCallback(this, callback));
	}
	
	/**
	 * Loads from quizDao on the first call and keeps the result; a null load is retried on the
	 * next call. The other quiz getters behave the same.
	 */
	public Quiz getAccommodationQuiz() {
		if (accommodationQuiz == null) {
			accommodationQuiz = quizDao.loadAccommodationQuiz();
		}
		return accommodationQuiz;
	}

	public void fetchCataractsAwarenessQuiz(ResultCallback<AwarenessQuiz> callback) {
		RemoteService service = getRemoteService();
		service.getCataractsAwarenessQuiz(locale, new CataractsAwarenessCallback(this, callback));
	}
	
	public Quiz getCataractsQuiz() {
		if (cataractsQuiz == null) {
			cataractsQuiz = quizDao.loadCataractsQuiz();
		}
		return cataractsQuiz;
	}
	
	public void fetchDryEyeQuiz(ResultCallback<Quiz> callback) {
		RemoteService service = getRemoteService();
		service.getDryEyeQuiz(locale, new DryEyeQuizCallback(this, callback));
	}
	
	public AwarenessQuiz getCataractsAwarenessQuiz() {
		if (cataractsAwarenessQuiz == null) {
			cataractsAwarenessQuiz = quizDao.loadCataractsAwarenessQuiz();
		}
		return cataractsAwarenessQuiz;
	}

	public void fetchGeneralAwarenessQuiz(ResultCallback<AwarenessQuiz> callback) {
		RemoteService service = getRemoteService();
		service.getGeneralAwarenessQuiz(locale, new GeneralAwarenessCallback(this, callback));
	}

	public Quiz getDryEyeQuiz() {
		if (dryEyeQuiz == null) {
			dryEyeQuiz  = quizDao.loadDryEyeQuiz();
		}
		return dryEyeQuiz;
	}

	public void fetchGlaucomaAwarenessQuiz(ResultCallback<AwarenessQuiz> callback) {
		RemoteService service = getRemoteService();
		service.getGlaucomaAwarenessQuiz(locale, new GlaucomaAwarenessCallback(this, callback));
	}

	public AwarenessQuiz getGeneralAwarenessQuiz() {
		if (generalAwarenessQuiz == null) {
			generalAwarenessQuiz = quizDao.loadGeneralAwarenessQuiz();
		}
		return generalAwarenessQuiz;
	}

	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		// Only a Russian default locale returns ru; every other language, such as de or fr,
		// returns en.
		return "ru".equals(language)? "ru" : "en";
	}

	public AwarenessQuiz getGlaucomaAwarenessQuiz() {
		if (glaucomaAwarenessQuiz == null) {
			glaucomaAwarenessQuiz = quizDao.loadGlaucomaAwarenessQuiz();
		}
		return glaucomaAwarenessQuiz;
	}
}
