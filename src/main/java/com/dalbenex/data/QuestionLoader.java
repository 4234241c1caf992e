/*
 * Builds the question sets for several vision tests, stores each set in that test's singleton
 * state, then calls LoadingDialogHelper.show with the loading string. The color blindness,
 * duochrome, contrast and visual acuity loaders follow one pattern. Each reads a JSON asset as
 * UTF-8 text and takes its "questions" array. It turns each element into a model object inside
 * that element's own try block, so a bad element is printed and skipped, and hands the resulting
 * list to the singleton. The contrast and visual acuity loaders both read questions.json and draw
 * their options from string-array resources through shuffleArray. The central vision loader reads
 * no asset and only picks random values.
 */
package com.dalbenex.data;

import android.content.Context;

import com.dalbenex.R;
import com.dalbenex.test.centralvision.CentralVisionState;
import com.dalbenex.test.colorblindness.Question;
import com.dalbenex.test.colorblindness.SessionState;
import com.dalbenex.test.contrast.TestItem;
import com.dalbenex.test.contrast.TestSession;
import com.dalbenex.test.glasseschecker.TestState;
import com.dalbenex.test.visualacuity.Optotype;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionLoader {

	/**
	 * The stored list always has four entries, in the order {0, 1} value, {2, 3, 4} value, {0, 1}
	 * value, {2, 3, 4} value. The second pair is drawn after reshuffling, so it can repeat the
	 * first, e.g. [1, 3, 1, 2] or [0, 4, 0, 4].
	 */
	public static void loadCentralVisionTest(Context context) {

		List<Integer> letters = new ArrayList<Integer>();
		letters.add(0);
		letters.add(1);
		Collections.shuffle(letters);

		List<Integer> numbers = new ArrayList<Integer>();		
		numbers.add(2);
		numbers.add(3);
		numbers.add(4);
		Collections.shuffle(numbers);

		// two rounds, each taking one value from {0, 1} and one from {2, 3, 4}
		ArrayList<Integer> colorList = new ArrayList<Integer>();
		colorList.add(letters.get(0));
		colorList.add(numbers.get(0));

		Collections.shuffle(letters);
		Collections.shuffle(numbers);

		colorList.add(letters.get(0));
		colorList.add(numbers.get(0));
		CentralVisionState.getInstance().setColorList(colorList);

		// Called only after the list is stored in CentralVisionState, with the same arguments the
		// other four loaders pass.
		LoadingDialogHelper.show(context, 1, context.getResources().getString(R.string.loading));

	}

	// Fisher-Yates shuffle in place
	public static void shuffleArray(String[] ar) {
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--)
		{
			// nextInt(i + 1) yields 0 to i, so an element may swap with itself. For a four-entry
			// array i runs 3, 2, 1, which gives 4 × 3 × 2 = 24 equally likely orders.
			int index = rnd.nextInt(i + 1);
			String temp = ar[index];
			ar[index] = ar[i];
			ar[i] = temp;
		}
	}

	/**
	 * Fills SessionState with the color blindness questions, with both the question order and each
	 * question's option order random. A JSONException from jArray.get, which sits outside the
	 * per-element try, reaches the caller.
	 */
	public static void loadColorBlindnessQuestions(Context context) throws JSONException {

		ArrayList<Question> questions = new ArrayList<Question>();

		JSONArray jArray = null;
		String json = null;

		try {
			InputStream is = context.getAssets().open("questions_color_blindness.json");
			// readLine strips line endings, so each line gets a newline appended to keep the
			// text's line breaks.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jObject = new JSONObject(json);
			// The asset must be a top-level object whose "questions" key holds the array.
			jArray = jObject.getJSONArray("questions");
		} catch (Exception e) {
			e.printStackTrace();
		} 

		for (int i = 0; i < jArray.length(); i++) {

			Question question = new Question();
			JSONObject json_data = (JSONObject) jArray.get(i);

			try {
				// The id goes through toString, so it may be a JSON number or a numeric string. A
				// non-numeric id throws, and the question is skipped.
				question.setNumber(Integer.valueOf(json_data.get("id").toString()));
				question.setText(json_data.get("question").toString());
				question.setCorrectAnswer(json_data.get("answer").toString());
				question.setLayoutType(json_data.get("type").toString());

				ArrayList<String> answers = new ArrayList<String>();
				JSONArray optionsArray = json_data.getJSONArray("options");

				for (int j = 0; j < optionsArray.length(); j++) {
					answers.add(optionsArray.get(j).toString());
				}

				// The options are shuffled again on every load, so their order changes between
				// sessions.
				Collections.shuffle(answers);
				question.setAnswers(answers);

				String imageName = json_data.get("image").toString();
				// A JSON null prints as the string "null", so both a null image and the literal
				// text "null" mean no image.
				if (!imageName.equals("null")) {
					// With a null type argument, getIdentifier needs the type inside the name,
					// such as drawable/name. An unknown name yields 0, getDrawable then throws,
					// and the whole question is dropped.
					int imageResource = context.getResources().getIdentifier(imageName, null, context.getPackageName());
					question.setImage(context.getResources().getDrawable(imageResource));
				}

				questions.add(question);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The question order is shuffled only after every element is parsed, so it covers all
		// questions that survived parsing.
		Collections.shuffle(questions);
		SessionState.getInstance().setQuestions(questions);

		LoadingDialogHelper.show(context, 1, context.getResources().getString(R.string.loading));
	}

	/**
	 * Fills TestState with the duochrome questions in file order, with neither questions nor
	 * options shuffled. Answer keys in the asset become localized option strings.
	 */
	public static void loadDuochromeQuestions(Context context) throws JSONException {

		ArrayList<com.dalbenex.test.glasseschecker.Question> questions = new ArrayList<com.dalbenex.test.glasseschecker.Question>();

		JSONArray jArray = null;
		String json = null;

		try {
			InputStream is = context.getAssets().open("data_duochrome.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jObject = new JSONObject(json);
			jArray = jObject.getJSONArray("questions");
		} catch (Exception e) {
			e.printStackTrace();
		} 

		for (int i = 0; i < jArray.length(); i++) {

			com.dalbenex.test.glasseschecker.Question question = new com.dalbenex.test.glasseschecker.Question();
			JSONObject json_data = (JSONObject) jArray.get(i);

			try {
				question.setText(json_data.get("symbol").toString());

				ArrayList<String> answers = new ArrayList<String>();
				JSONArray optionsArray = json_data.getJSONArray("answers");

				for (int j = 0; j < optionsArray.length(); j++) {

					// Keys match case-insensitively. Any key other than the six listed becomes
					// R.string.tests_red_desaturation_answer_non_of_above, so each key yields
					// exactly one option and the options keep the asset's order.
					if(optionsArray.get(j).toString().equalsIgnoreCase("answer.red.clear")) {
						answers.add(context.getResources().getString(R.string.test_duochrome_answer_clear_red));
					}
					else if(optionsArray.get(j).toString().equalsIgnoreCase("answer.red.blurry")) {
						answers.add(context.getResources().getString(R.string.test_duochrome_answer_blurry_red));
					}
					else if(optionsArray.get(j).toString().equalsIgnoreCase("answer.green.clear")) {
						answers.add(context.getResources().getString(R.string.test_duochrome_answer_clear_green));
					}
					else if(optionsArray.get(j).toString().equalsIgnoreCase("answer.green.blurry")) {
						answers.add(context.getResources().getString(R.string.test_duochrome_answer_blurry_green));
					}
					else if(optionsArray.get(j).toString().equalsIgnoreCase("answer.yellow.clear")) {
						answers.add(context.getResources().getString(R.string.test_duochrome_answer_clear_yellow));
					}
					else if(optionsArray.get(j).toString().equalsIgnoreCase("answer.yellow.blurry")) {
						answers.add(context.getResources().getString(R.string.test_duochrome_answer_blurry_yellow));
					}
					else {
						answers.add(context.getResources().getString(R.string.tests_red_desaturation_answer_non_of_above));
					}
				}

				question.setAnswers(answers);

				// Colors are kept as the raw text of the "colors" entries, without parsing.
				ArrayList<String> colors = new ArrayList<String>();
				JSONArray colorsArray = json_data.getJSONArray("colors");

				for (int j = 0; j < colorsArray.length(); j++) {
					colors.add(colorsArray.get(j).toString());
				}

				question.setColors(colors);
				questions.add(question);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		TestState.getInstance().setQuestions(questions);

		LoadingDialogHelper.show(context, 1, context.getResources().getString(R.string.loading));
	}

	/**
	 * Sorts the contrast items from questions.json into five lists by type and stores them in the
	 * contrast TestSession. Each item gets a random symbol and four options, one of which is that
	 * symbol.
	 */
	public static void loadContrastQuestions(Context context) throws JSONException {

		ArrayList<TestItem> questionsLetters = new ArrayList<TestItem>();
		ArrayList<TestItem> questionsNumbers = new ArrayList<TestItem>();
		ArrayList<TestItem> questionsLandolt = new ArrayList<TestItem>();
		ArrayList<TestItem> questionsLea = new ArrayList<TestItem>();
		ArrayList<TestItem> questionsEchart = new ArrayList<TestItem>();

		JSONArray jArray = null;
		String json = null;

		try {
			InputStream is = context.getAssets().open("questions.json");

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();			
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jObject = new JSONObject(json);
			jArray = jObject.getJSONArray("questions");
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < jArray.length(); i++) {

			TestItem item = new TestItem();

			JSONObject json_data = (JSONObject) jArray.get(i);

			try {
				item.setType(json_data.get("type").toString());
				// size is parsed from text as a float, and the "vision" number becomes the item's
				// score. A missing or non-numeric value throws and drops the item.
				item.setSize(Float.valueOf(json_data.get("size").toString()).floatValue()); 
				item.setScore(Double.valueOf(json_data.getDouble("vision")).doubleValue());

				ArrayList<String> answers = new ArrayList<String>();

				// Each branch shuffles the type's string array, takes entry 0 as the symbol and
				// entries 0 to 3 as the options. For example, letters shuffled to [K, D, R, H, …]
				// give symbol K and options K, D, R, H. An array with fewer than four entries
				// throws, and the item is dropped.
				if(item.getType().equalsIgnoreCase("letter")) {					
					String[] array = context.getResources().getStringArray(R.array.letters_array);

					shuffleArray(array);

					item.setSymbol(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("number")) {
					String[] array = context.getResources().getStringArray(R.array.numbers_array);

					shuffleArray(array);

					item.setSymbol(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);

				}
				else if(item.getType().equalsIgnoreCase("lea")) {
					String[] array = context.getResources().getStringArray(R.array.lea_array);

					shuffleArray(array);

					item.setSymbol(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("landolt")) {
					String[] array = context.getResources().getStringArray(R.array.landolt_array);

					shuffleArray(array);

					item.setSymbol(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("echart")) {
					String[] array = context.getResources().getStringArray(R.array.echart_array);

					shuffleArray(array);

					item.setSymbol(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}

				// Shuffling moves the symbol off the first position. A type that matches none of
				// the five branches arrives here with no options and is later added to no list.
				Collections.shuffle(answers);
				item.setOptions(answers);

				String imageName = json_data.get("image").toString();
				// As in the color blindness loader, an image name that resolves to no resource
				// throws here and drops the whole item.
				if (!imageName.equals("null")) {
					int imageResource = context.getResources().getIdentifier(imageName, null, context.getPackageName());
					item.setIcon(context.getResources().getDrawable(imageResource));
				}

				// Types compare case-insensitively, so "Letter" and "LETTER" both go into the
				// letter list. Order within each list follows the file.
				if(item.getType().equalsIgnoreCase("letter")) {
					questionsLetters.add(item);
				}
				else if(item.getType().equalsIgnoreCase("number")) {
					questionsNumbers.add(item);
				}
				else if(item.getType().equalsIgnoreCase("landolt")) {
					questionsLandolt.add(item);
				}
				else if(item.getType().equalsIgnoreCase("lea")) {
					questionsLea.add(item);
				}
				else if(item.getType().equalsIgnoreCase("echart")) {
					questionsEchart.add(item);
				}	

			} catch (Exception e) {
				e.printStackTrace();
			}	
		}

		// The lists are stored as follows: letter to setLetterItems, number to setNumberItems,
		// landolt to setLandoltItems, lea to setLeaItems, echart to setEchartItems. Readers
		// must use the same mapping.
		TestSession.getInstance().setLetterItems(questionsLetters);
		TestSession.getInstance().setNumberItems(questionsNumbers);
		TestSession.getInstance().setLandoltItems(questionsLandolt);
		TestSession.getInstance().setLeaItems(questionsLea);
		TestSession.getInstance().setEchartItems(questionsEchart);		

		LoadingDialogHelper.show(context, 1, context.getResources().getString(R.string.loading));
	}

	/**
	 * Reads the same questions.json as loadContrastQuestions, but builds Optotype objects for the
	 * visual acuity TestSession. The chosen symbol is stored through setOrientation and the
	 * "vision" value through setVision. This is an instance method, unlike the other loaders, so
	 * callers need a QuestionLoader object.
	 */
	public void loadVisualAcuityQuestions(Context context) throws JSONException {

		ArrayList<Optotype> questionsLetters = new ArrayList<Optotype>();
		ArrayList<Optotype> questionsNumbers = new ArrayList<Optotype>();
		ArrayList<Optotype> questionsLandolt = new ArrayList<Optotype>();
		ArrayList<Optotype> questionsLea = new ArrayList<Optotype>();
		ArrayList<Optotype> questionsEchart = new ArrayList<Optotype>();

		JSONArray jArray = null;
		String json = null;

		try {
			InputStream is = context.getAssets().open("questions.json");

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();			
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jObject = new JSONObject(json);
			jArray = jObject.getJSONArray("questions");
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < jArray.length(); i++) {

			Optotype item = new Optotype();

			JSONObject json_data = (JSONObject) jArray.get(i);

			try {
				item.setType(json_data.get("type").toString());
				item.setSize(Float.valueOf(json_data.get("size").toString()).floatValue()); 
				item.setVision(Double.valueOf(json_data.getDouble("vision")).doubleValue());

				ArrayList<String> answers = new ArrayList<String>();

				if(item.getType().equalsIgnoreCase("letter")) {					
					String[] array = context.getResources().getStringArray(R.array.letters_array);

					shuffleArray(array);

					item.setOrientation(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("number")) {
					String[] array = context.getResources().getStringArray(R.array.numbers_array);

					shuffleArray(array);

					item.setOrientation(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("lea")) {
					String[] array = context.getResources().getStringArray(R.array.lea_array);

					shuffleArray(array);

					item.setOrientation(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("landolt")) {
					String[] array = context.getResources().getStringArray(R.array.landolt_array);

					shuffleArray(array);

					item.setOrientation(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}
				else if(item.getType().equalsIgnoreCase("echart")) {
					String[] array = context.getResources().getStringArray(R.array.echart_array);

					shuffleArray(array);

					item.setOrientation(array[0]);
					answers.add(array[0]);
					answers.add(array[1]);
					answers.add(array[2]);
					answers.add(array[3]);
				}

				Collections.shuffle(answers);
				item.setOptions(answers);

				String imageName = json_data.get("image").toString();
				if (!imageName.equals("null")) {
					// This inner try keeps the item, without an image, when the resource lookup
					// fails, whereas the contrast loader drops the item.
					try {
						int imageResource = context.getResources().getIdentifier(imageName, null, context.getPackageName());
						item.setImage(context.getResources().getDrawable(imageResource));
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				// Items are classified as in loadContrastQuestions: an unknown type is parsed but
				// kept in no list.
				if(item.getType().equalsIgnoreCase("letter")) {
					questionsLetters.add(item);
				}
				else if(item.getType().equalsIgnoreCase("number")) {
					questionsNumbers.add(item);
				}
				else if(item.getType().equalsIgnoreCase("landolt")) {
					questionsLandolt.add(item);
				}
				else if(item.getType().equalsIgnoreCase("lea")) {
					questionsLea.add(item);
				}
				else if(item.getType().equalsIgnoreCase("echart")) {
					questionsEchart.add(item);
				}	

			} catch (Exception e) {
				e.printStackTrace();
			}	
		}

		// The lists are stored as follows: letter to setLetterQuestions, number to
		// setNumberQuestions, landolt to setLandoltQuestions, lea to setLeaQuestions, echart to
		// setEchartQuestions.
		com.dalbenex.test.visualacuity.TestSession.getInstance().setLetterQuestions(questionsLetters);
		com.dalbenex.test.visualacuity.TestSession.getInstance().setNumberQuestions(questionsNumbers);
		com.dalbenex.test.visualacuity.TestSession.getInstance().setLandoltQuestions(questionsLandolt);
		com.dalbenex.test.visualacuity.TestSession.getInstance().setLeaQuestions(questionsLea);
		com.dalbenex.test.visualacuity.TestSession.getInstance().setEchartQuestions(questionsEchart);		

		LoadingDialogHelper.show(context, 1, context.getResources().getString(R.string.loading));
	}
}
